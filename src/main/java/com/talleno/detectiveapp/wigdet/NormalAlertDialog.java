package com.talleno.detectiveapp.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.detectiveapp.R;

import static com.talleno.detectiveapp.wigdet.ControlDialog.dp;

/**
 * 提示框 on a dark panel: a title, a close icon and, in single mode, one button across the bottom.
 * Made by {@link Builder}; the button and the close icon call their View.OnClickListener, and the
 * close icon without one just closes.
 */
public class NormalAlertDialog extends Dialog {

    private NormalAlertDialog(Builder b) {
        super(b.mContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = b.mContext;
        boolean fixedHeight = b.mHeight > 0;

        LinearLayout root = ControlDialog.panel(context, R.color.widget_dialog_dark_bg);

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(22);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(b.mCloseListener != null ? b.mCloseListener : v -> dismiss());
        FrameLayout header = new FrameLayout(context);
        header.addView(close, new FrameLayout.LayoutParams(dp(context, 40), dp(context, 40), Gravity.END));
        root.addView(header);

        TextView title = new TextView(context);
        title.setText(b.mTitleText);
        title.setTextSize(b.mTitleTextSize);
        title.setTextColor(b.mTitleTextColor != 0 ? ContextCompat.getColor(context, b.mTitleTextColor) : Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setPadding(dp(context, 20), 0, dp(context, 20), dp(context, 16));
        title.setVisibility(b.mTitleVisible ? View.VISIBLE : View.INVISIBLE);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fixedHeight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, fixedHeight ? 1 : 0));

        if (b.mSingleMode) {
            TextView button = new TextView(context);
            button.setText(b.mSingleButtonText);
            button.setTextSize(16);
            button.setTextColor(b.mSingleButtonTextColor != 0
                    ? ContextCompat.getColor(context, b.mSingleButtonTextColor) : Color.WHITE);
            button.setGravity(Gravity.CENTER);
            GradientDrawable buttonBg = new GradientDrawable();
            buttonBg.setColor(ContextCompat.getColor(context, R.color.widget_accent));
            float r = dp(context, 6);
            buttonBg.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
            button.setBackground(buttonBg);
            button.setOnClickListener(b.mSingleListener);
            root.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44));
        }

        setContentView(root);
        setCanceledOnTouchOutside(b.mCanceledOnTouchOutside);
        ControlDialog.fit(this, b.mWidth, b.mHeight);
    }

    /**
     * Collects the texts, colours, listeners and size; {@link #build()} makes the dialog.
     */
    public static class Builder {
        private final Context mContext;
        private float mWidth = 0.75f;
        private float mHeight;
        private boolean mTitleVisible = true;
        private String mTitleText;
        private int mTitleTextColor;
        private int mTitleTextSize = 16;
        private boolean mSingleMode;
        private String mSingleButtonText = "确定";
        private int mSingleButtonTextColor;
        private View.OnClickListener mSingleListener;
        private View.OnClickListener mCloseListener;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Fraction of the screen height; unset, the dialog wraps its content.
         */
        public Builder setHeight(float height) {
            mHeight = height;
            return this;
        }

        /**
         * Fraction of the screen width; 0.75 by default.
         */
        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public Builder setTitleText(String text) {
            mTitleText = text;
            return this;
        }

        /**
         * A colour resource id; white by default.
         */
        public Builder setTitleTextColor(int colorRes) {
            mTitleTextColor = colorRes;
            return this;
        }

        /**
         * Size in sp; 16 by default.
         */
        public Builder setTitleTextSize(int sp) {
            mTitleTextSize = sp;
            return this;
        }

        /**
         * true shows the single button under the title; false shows no button.
         */
        public Builder setSingleMode(boolean singleMode) {
            mSingleMode = singleMode;
            return this;
        }

        public Builder setSingleButtonText(String text) {
            mSingleButtonText = text;
            return this;
        }

        /**
         * A colour resource id; white by default.
         */
        public Builder setSingleButtonTextColor(int colorRes) {
            mSingleButtonTextColor = colorRes;
            return this;
        }

        public Builder setSingleListener(View.OnClickListener listener) {
            mSingleListener = listener;
            return this;
        }

        public Builder setImgCloseListener(View.OnClickListener listener) {
            mCloseListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
