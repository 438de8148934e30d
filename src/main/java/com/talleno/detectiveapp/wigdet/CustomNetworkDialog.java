/*
 * Shows a dialog saying the network cannot be reached, with one button that opens the device's
 * wireless settings and a close icon. Each call builds and shows a new dialog and stores it in the
 * static field. Touching outside the dialog does not close it.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.talleno.detectiveapp.R;

public class CustomNetworkDialog {


    /**
     * This field holds the dialog from the most recent call, and a later call replaces it.
     */
    private static NormalAlertDialog dialog;

    public static void showNetworkDialog(final Context context) {
        // The close icon dismisses its own dialog, even when a later call has replaced the field.
        final NormalAlertDialog[] own = new NormalAlertDialog[1];
        own[0] = dialog = new NormalAlertDialog.Builder(context)
                .setHeight(0.23f)  //屏幕高度*0.23
                .setWidth(0.7f)   //屏幕宽度*0.7
                .setTitleVisible(true)
                .setTitleText("无法连接网络，请检查您的网络连接并重试")
                .setTitleTextColor(R.color.white)
                .setTitleTextSize(16)
                .setSingleMode(true)
                .setSingleButtonText("检查网络")
                .setSingleButtonTextColor(R.color.white)
                .setSingleListener((View v) -> {
                    Intent intent = null;
                    //判断手机系统的版本  即API大于10 就是3.0或以上版本
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    } else {
                        intent = new Intent();
                        intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                    }
                    // The settings screen is started from the context passed in. The dialog stays
                    // open underneath it.
                    context.startActivity(intent);
                })
                .setImgCloseListener((View v) -> {
                    own[0].dismiss();
                })
                .setCanceledOnTouchOutside(false)
                .build();
        dialog.show();
    }
}
