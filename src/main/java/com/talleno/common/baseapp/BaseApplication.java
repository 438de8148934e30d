package com.talleno.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context for code that has no context of its own.
 */
public class BaseApplication extends Application {

    private static BaseApplication sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return sApp;
    }
}
