/*
 * Static helpers that resolve color and drawable resources through the application context, so
 * callers need no Activity; values come from the application's resources and theme rather than an
 * activity's.
 */
package com.talleno.detectiveapp.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.talleno.detectiveapp.app.MyApplication;

/**
 * 文件描述：资源获取工具类
 */

public class ResUtils {

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(MyApplication.getAppContext(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(MyApplication.getAppContext(), id);
    }
}
