/*
 * Wraps Android runtime permission checks. The acquire methods request only the permissions not
 * yet granted and return true when nothing needs asking. Otherwise they return false, and the
 * answer arrives later under PERMISSION_REQUEST_CODE. The overlay permission is not requested that
 * way: the user is sent to the system settings screen with SPECIAL_REQUEST_CODE.
 * hasAllPermissionsGranted rechecks a set of permissions.
 */
package com.talleno.detectiveapp.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PermissionUtils
 */
public class PermissionUtils {
    //打开系统权限的请求码
    public static final int PERMISSION_REQUEST_CODE = 2;
    //打开特殊权限，如悬浮窗
    public static final int SPECIAL_REQUEST_CODE = 4;

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean acquirePermissions(Activity act, List<String> permissions) {
        // For [CAMERA, RECORD_AUDIO] with only CAMERA granted, pList becomes [RECORD_AUDIO], a
        // request is made and false is returned. An empty input, or one where all are granted,
        // returns true without a request.
        List<String> permissionList = new ArrayList<>();
        for (String p : permissions) {
            if (permissionMissing(act, p)) {
                permissionList.add(p);
            }
        }
        String[] pList = new String[permissionList.size()];
        permissionList.toArray(pList);
        if (pList.length > 0) {
            ActivityCompat.requestPermissions(act, pList, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean acquireSpecialPermission(Activity act) {
        boolean canPermitted = Settings.canDrawOverlays(act);
        if (canPermitted) {
            return true;
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + act.getPackageName()));
            // The screen is started for result, so the caller's onActivityResult sees
            // SPECIAL_REQUEST_CODE and has to check canDrawOverlays again.
            act.startActivityForResult(intent, SPECIAL_REQUEST_CODE);
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean acquirePermissions(Fragment fragment, List<String> permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String p : permissions) {
            // The fragment must be attached, since its activity is used for the checks.
            if (permissionMissing(fragment.getActivity(), p)) {
                permissionList.add(p);
            }
        }
        String[] pList = new String[permissionList.size()];
        permissionList.toArray(pList);
        if (pList.length > 0) {
            // Requesting through the fragment routes the result to the fragment's own
            // onRequestPermissionsResult.
            fragment.requestPermissions(pList, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    // 返回 true 表示该权限尚未授予
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean permissionMissing(Activity act, String permission) {
        return ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasAllPermissionsGranted(Activity act, String[] permissions) {
        // Stops at the first permission not granted; an empty array gives true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
