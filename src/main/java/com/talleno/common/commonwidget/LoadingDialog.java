package com.talleno.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talleno.common.commonutils.DisplayUtil;

/**
 * One loading dialog at a time: a spinner with a message. Call on the main thread.
 */
public class LoadingDialog {

    /**
     * The last dialog shown, so cancelDialogForLoading needs no argument.
     */
    private static Dialog sDialog;

    private LoadingDialog() {
    }

    /**
     * Shows the dialog over activity, replacing one still showing; cancelable lets Back close it.
     */
    public static Dialog showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        // Closes any dialog still showing, so at most one is open.
        cancelDialogForLoading();
        LinearLayout layout = messageBox(activity, new ProgressBar(activity), msg);

        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, since a window feature requested after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // The window is transparent, so only the rounded box of messageBox shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // A touch outside never closes it; when cancelable, only Back does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sDialog = dialog;
        return dialog;
    }

    /**
     * The dark rounded box of the loading dialog and the image toast: top view above a white message.
     */
    public static LinearLayout messageBox(Context context, View top, CharSequence msg) {
        int padding = DisplayUtil.dip2px(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DisplayUtil.dip2px(8));
        layout.setBackground(bg);
        layout.addView(top);
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, DisplayUtil.dip2px(10), 0, 0);
        layout.addView(text);
        return layout;
    }

    public static void cancelDialogForLoading() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.cancel();
            }
            // Reset even when the dialog is no longer showing, e.g. after Back closed it.
            sDialog = null;
        }
    }
}
