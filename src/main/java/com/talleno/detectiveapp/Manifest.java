/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.talleno.detectiveapp;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.talleno.detectiveapp.permission.JPUSH_MESSAGE";
    }
}
