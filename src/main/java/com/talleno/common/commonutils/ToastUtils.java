package com.talleno.common.commonutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talleno.common.baseapp.BaseApplication;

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
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int strResId) {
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
        int padding = DisplayUtil.dip2px(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DisplayUtil.dip2px(8));
        layout.setBackground(bg);

        ImageView image = new ImageView(context);
        image.setImageResource(imgResId);
        layout.addView(image);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, DisplayUtil.dip2px(8), 0, 0);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
