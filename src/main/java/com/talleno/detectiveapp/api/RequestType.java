/*
 * Two integer request-type constants, each set to 1.
 */
package com.talleno.detectiveapp.api;

public class RequestType {


    public static final int URL_HEAD=1;
    public static final int TYPE_COUNT=1;
}
