package com.talleno.detectiveapp.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.detectiveapp.R;

/**
 * 提示框 on a dark panel: a title, a close icon and, in single mode, one button across the bottom.
 * Made by {@link Builder}; the button and the close icon call their View.OnClickListener, and the
 * close icon without one just closes.
 */
public class NormalAlertDialog extends Dialog {

    private NormalAlertDialog(Builder b) {
        super(b.mContext);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = b.mContext;
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_normal_alert, null);

        root.findViewById(R.id.tv_alert_close)
                .setOnClickListener(b.mCloseListener != null ? b.mCloseListener : v -> dismiss());

        TextView title = (TextView) root.findViewById(R.id.tv_alert_title);
        title.setText(b.mTitleText);
        // setTextSize(float) takes sp.
        title.setTextSize(b.mTitleTextSize);
        // 0 means unset and keeps the layout's colour. Any other value is a colour resource id,
        // resolved here.
        if (b.mTitleTextColor != 0) {
            title.setTextColor(ContextCompat.getColor(context, b.mTitleTextColor));
        }
        // INVISIBLE keeps the title's space, so hiding it does not shift the rest of the layout.
        title.setVisibility(b.mTitleVisible ? View.VISIBLE : View.INVISIBLE);
        // With a fixed height, weight 1 lets the title take the space left over.
        if (b.mHeight > 0) {
            title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        // The button is only made visible here; otherwise it stays as the layout has it.
        if (b.mSingleMode) {
            TextView button = (TextView) root.findViewById(R.id.tv_alert_button);
            button.setText(b.mSingleButtonText);
            if (b.mSingleButtonTextColor != 0) {
                button.setTextColor(ContextCompat.getColor(context, b.mSingleButtonTextColor));
            }
            // Unlike the close icon, the button has no dismiss fallback; its listener must close
            // the dialog.
            button.setOnClickListener(b.mSingleListener);
            button.setVisibility(View.VISIBLE);
        }

        setContentView(root);
        setCanceledOnTouchOutside(b.mCanceledOnTouchOutside);
        // Same sizing as ControlDialog: fractions of the screen, wrap when no height is given.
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
        /**
         * Text size in sp.
         */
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
