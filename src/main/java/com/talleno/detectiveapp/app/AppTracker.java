package com.talleno.detectiveapp.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The process-wide activity lifecycle listener that MyApplication registers. Nothing in the app
 * reads activity state from it yet, so it keeps none.
 */
public class AppTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Every callback here is empty. They run on the main thread for each activity event in the
     * process, so any work added here must be short.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
