/*
 * Reads screen width and height in pixels from a caller's context and converts between dp and px.
 * The conversions take no context because density() reads it from BaseApplication, so they work
 * only after that application's onCreate has run.
 */
package com.talleno.common.commonutils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.talleno.common.baseapp.BaseApplication;

/**
 * Screen size and dp/px conversion. The conversions use the application's display density.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * density() + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / density() + 0.5f);
    }

    private static float density() {
        // getAppContext returns null until BaseApplication.onCreate has stored the instance.
        DisplayMetrics dm = BaseApplication.getAppContext().getResources().getDisplayMetrics();
        return dm.density;
    }
}
