/*
 * Shows a forced-logout dialog and, whatever the user picks, ends by logging the device out and
 * returning to SplashActivity. A super admin gets one exit button. Anyone else chooses between
 * exiting and freezing the account. Freezing needs a second confirmation and a frozenAccount
 * request for the stored user id before the logout. The shared afterFinish step clears the push
 * alias and tags, the stored token and the user info, then starts SplashActivity in a new task and
 * finishes the calling activity.
 */
package com.talleno.detectiveapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.ui.main.activity.SplashActivity;
import com.talleno.detectiveapp.wigdet.ControlDialog;

public class DialogUtils {

    /**
     * The activity must stay usable until a button is pressed, since every button path ends by
     * starting SplashActivity from it and finishing it.
     */
    public static void showForceExitDialog(final Activity activity, String alertMessage, boolean isSuperAdmin) {
        if (isSuperAdmin) {
            new ControlDialog.Builder(activity)
                    .setContentText(alertMessage)
                    .setSingleMode(true)
                    .setSingleButtonText("确认退出")
                    .setSingleListener((dialog, dialogView) -> DialogUtils.afterFinish(activity)).build().show();
        } else {
            new ControlDialog.Builder(activity)
                    .setContentText(alertMessage)
                    .setLeftButtonText("封禁帐号")
                    .setRightButtonText("确认退出")
                    .setWidth(0.6888889f)
                    .setHeight(0.23125f)
                    .setSingleMode(false).setLeftButtonListener((dialog, dialogView) -> {
                // The first dialog is closed before the single-button confirmation opens, so the
                // two dialogs never stack.
                dialog.dismiss();
                new ControlDialog.Builder(activity).setContentText("请再次确认是否禁封帐号").setSingleMode(true)
                        .setSingleButtonText("确认").setSingleListener((confirmDialog, confirmView) -> {
                    confirmDialog.dismiss();
                    // getUserId returns the cached or stored id. If no user info is stored it is
                    // null, and the string concatenation then sends the text null.
                    Long userId = PreferenceUtils.getInstance().getUserId();
                    NetworkApi.from(ApiService.class).frozenAccount(userId + "")
                            .compose(Transformer.<ConfirmBean>transformer())
                            .compose(Transformer.<ConfirmBean>switchSchedulers())
                            .subscribe(new RxSubscriber<ConfirmBean>() {
                                @Override
                                public boolean showDialog() {
                                    return true;
                                }

                                @Override
                                public Context activity() {
                                    return activity;
                                }

                                @Override
                                public String showMessage() {
                                    return "正在禁封帐号...";
                                }

                                @Override
                                public void onNextResult(ConfirmBean o) {
                                    // A requestType of failed shows the server's result text, and
                                    // any other value counts as success. Both outcomes log out
                                    // below.
                                    if (TextUtils.equals(o.requestType, "failed")) {
                                        ToastUtils.showLong(o.result);
                                    } else {
                                        ToastUtils.showLong("封禁帐号成功");
                                    }
                                    DialogUtils.afterFinish(activity);
                                }

                                @Override
                                public void onErrorOccur(String message) {
                                    // A failed request still logs out, so the user is signed out
                                    // whether or not the freeze went through.
                                    ToastUtils.showLong(message);
                                    DialogUtils.afterFinish(activity);
                                }
                            });
                }).build().show();
            }).setRightButtonListener((dialog, dialogView) -> {
                dialog.dismiss();
                DialogUtils.afterFinish(activity);
            }).build().show();
        }
    }

    private static void afterFinish(Activity activity) {
        //清空推送绑定
        PushUtils.getInstance().clearPushAliasAndTag();
        //不再保存信息
        PreferenceUtils.getInstance().clearTokenAndPermission();
        // Push binding and credentials are already cleared when this launch happens. The
        // from_logout extra is set to true on the SplashActivity start, and finishing the current
        // activity takes it off the back stack.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_logout", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
