/*
 * Process-wide access to one private SharedPreferences file, with typed get and put helpers and
 * key constants. The logged-in user is stored as fastjson-serialized UserInfoEntity text under
 * Account.USER_INFO. Token, user id and permission are parsed from it on first use and then cached
 * in static fields. Writing new user info does not refresh those caches: only
 * clearTokenAndPermission resets them, and it also blanks the stored JSON.
 */
package com.talleno.detectiveapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talleno.detectiveapp.app.MyApplication;
import com.talleno.detectiveapp.bean.UserInfoEntity;

/**
 * SharePreference工具类
 */
public class PreferenceUtils {
    private static volatile PreferenceUtils INSTANCE;
    private static final String PREF_NAME = "talleno_share";
    private SharedPreferences mSharePref;
    private static String sToken;
    private static Long sUserId;
    /**
     * -1 marks the permission as not yet read, so a stored permission of -1 is parsed again on
     * every call.
     */
    private static int sPermission = -1;

    public static PreferenceUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (PreferenceUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PreferenceUtils();
                }
            }
        }
        return INSTANCE;
    }

    private PreferenceUtils() {
        // The first getInstance call needs MyApplication's context to be available.
        mSharePref = MyApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        mSharePref.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        mSharePref.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, which the user-info getters treat as having no
        // stored user.
        return mSharePref.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return mSharePref.getBoolean(key, false);
    }

    /********************* 保存一些常用的信息 ******************/

    public String getToken() {
        // With no stored user info the token stays null and is looked up again on the next call.
        if (sToken == null) {
            String json = getString(Account.USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                UserInfoEntity userInfo = JSON.parseObject(json, UserInfoEntity.class);
                sToken = userInfo.token;
            }
        }
        return sToken;
    }

    public Long getUserId() {
        if (sUserId == null) {
            String json = getString(Account.USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                UserInfoEntity userInfo = JSON.parseObject(json, UserInfoEntity.class);
                sUserId = userInfo.userId;
            }
        }
        return sUserId;
    }

    /**
     * Parsed anew on each call and not cached; returns null when no user info is stored.
     */
    public UserInfoEntity getUserInfo() {
        String json = getString(Account.USER_INFO);
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseObject(json, UserInfoEntity.class);
        } else {
            return null;
        }
    }

    public int getPermission() {
        if (sPermission == -1) {
            String json = getString(Account.USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                UserInfoEntity userInfo = JSON.parseObject(json, UserInfoEntity.class);
                sPermission = userInfo.permission;
            }
        }
        return sPermission;
    }

    /**
     * 清空token和权限字段
     */
    public void clearTokenAndPermission() {
        // The user id is dropped too, so the next login's id is read from its own user info.
        sToken = null;
        sUserId = null;
        sPermission = -1;
        // With the empty string stored, the getters above find no user info: getToken and
        // getUserId return null, and getPermission returns -1.
        putString(Account.USER_INFO, "");
    }

    /**
     * These nested classes hold only key-name constants for the preference file.
     */
    public class Setting {
        public static final String SOUND_NOTIFY = "sound_notify";
        public static final String AREA = "area";
        public static final String LOCATION = "location";
        public static final String IS_GD_MAP = "is_gd_map";
    }

    public class Account {
        public static final String USER_INFO = "user_info";
    }

    public class Community {
        public static final String AREA = "community_area";
    }

    public class HisFilter {
        public static final String FILTER_BEAN = "filter_bean";
    }
}
