/*
 * Writes info and error messages to the Android log under one fixed tag, only once init() has set
 * sEnabled.
 */
package com.talleno.common.commonutils;

import android.util.Log;

/**
 * Log shorthand. Nothing is logged until init() is called.
 */
public class L {

    private static final String TAG = "detectiveapp";
    private static boolean sEnabled;

    private L() {
    }

    public static void init() {
        sEnabled = true;
    }

    public static void i(String msg) {
        if (sEnabled) {
            // String.valueOf turns a null message into the text "null".
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sEnabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
