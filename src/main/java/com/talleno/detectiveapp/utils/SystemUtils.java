package com.talleno.detectiveapp.utils;

import com.talleno.detectiveapp.BuildConfig;

/**
 * Facts about the installed app.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * The app's versionName, e.g. "1.1.2".
     */
    public static String getVersionName() {
        // Fixed at build time, so no PackageManager lookup is needed.
        return BuildConfig.VERSION_NAME;
    }
}
