package com.talleno.common.commonutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talleno.common.baseapp.BaseApplication;
import com.talleno.common.commonwidget.LoadingDialog;

/**
 * Toasts on the application context; call them on the main thread.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * A message without text (an error that carries none) shows no toast.
     */
    public static void showShort(CharSequence message) {
        // A null message counts as empty too.
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int strResId) {
        // strResId must name a string resource; an unknown id throws Resources.NotFoundException.
        Toast.makeText(BaseApplication.getAppContext(), strResId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence message) {
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * A centred toast with the image imgResId above the message.
     */
    public static void showToastWithImg(String message, int imgResId) {
        Context context = BaseApplication.getAppContext();
        ImageView image = new ImageView(context);
        image.setImageResource(imgResId);
        // Built with the loading dialog's box, so the two look alike.
        LinearLayout layout = LoadingDialog.messageBox(context, image, message);

        Toast toast = new Toast(context);
        toast.setView(layout);
        // Centred, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
