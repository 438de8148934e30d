package com.talleno.detectiveapp.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.detectiveapp.R;

/**
 * 通用提示框: an optional title, a message, and either one button or a left and a right button,
 * with a close icon at the top right. Made by {@link Builder}. A button calls its
 * DialogOnClickListener and leaves dismissing to it; a button without a listener just closes.
 */
public class ControlDialog extends Dialog {

    private ControlDialog(Builder b) {
        super(b.mContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = b.mContext;
        boolean fixedHeight = b.mHeight > 0;

        LinearLayout root = panel(context, R.color.widget_dialog_bg);

        FrameLayout header = new FrameLayout(context);
        TextView title = text(context, b.mTitleText, 17);
        title.setPadding(dp(context, 40), dp(context, 14), dp(context, 40), 0);
        title.setVisibility(TextUtils.isEmpty(b.mTitleText) ? View.GONE : View.VISIBLE);
        header.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = text(context, "×", 22);
        close.setTextColor(ContextCompat.getColor(context, R.color.widget_text_gray));
        close.setVisibility(b.mHideCloseIcon ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> dismiss());
        header.addView(close, new FrameLayout.LayoutParams(dp(context, 40), dp(context, 40),
                Gravity.END | Gravity.TOP));
        root.addView(header);

        TextView content = text(context, b.mContentText, 15);
        boolean noHeader = TextUtils.isEmpty(b.mTitleText) && b.mHideCloseIcon;
        content.setPadding(dp(context, 20), dp(context, noHeader ? 20 : 8), dp(context, 20), dp(context, 20));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fixedHeight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, fixedHeight ? 1 : 0));

        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.widget_divider));
        root.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(context, 0.5f)));
        LinearLayout buttons = new LinearLayout(context);
        if (b.mSingleMode) {
            addButton(buttons, b.mSingleButtonText, b.mSingleListener);
        } else {
            addButton(buttons, b.mLeftButtonText, b.mLeftListener);
            View split = new View(context);
            split.setBackgroundColor(ContextCompat.getColor(context, R.color.widget_divider));
            buttons.addView(split, Math.max(1, dp(context, 0.5f)), ViewGroup.LayoutParams.MATCH_PARENT);
            addButton(buttons, b.mRightButtonText, b.mRightListener);
        }
        root.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 46));

        setContentView(root);
        setCanceledOnTouchOutside(b.mTouchOutside);
        fit(this, b.mWidth, b.mHeight);
    }

    /**
     * The dialogs' rounded vertical panel in the colour bgColorRes.
     */
    static LinearLayout panel(Context context, int bgColorRes) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(context, bgColorRes));
        bg.setCornerRadius(dp(context, 6));
        root.setBackground(bg);
        return root;
    }

    /**
     * Sizes the dialog's window: width and height are fractions of the screen; no height wraps the content.
     */
    static void fit(Dialog dialog, float width, float height) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
            window.setLayout((int) (dm.widthPixels * width),
                    height > 0 ? (int) (dm.heightPixels * height) : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addButton(LinearLayout parent, String label, DialogOnClickListener listener) {
        TextView button = text(getContext(), label, 16);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickButtonListener(this, v);
            } else {
                dismiss();
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private static TextView text(Context context, String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(ContextCompat.getColor(context, R.color.widget_text_dark));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Collects the texts, listeners and size; {@link #build()} makes the dialog.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitleText;
        private String mContentText;
        private boolean mSingleMode;
        private String mSingleButtonText = "确定";
        private String mLeftButtonText = "取消";
        private String mRightButtonText = "确定";
        private DialogOnClickListener mSingleListener;
        private DialogOnClickListener mLeftListener;
        private DialogOnClickListener mRightListener;
        private float mWidth = 0.75f;
        private float mHeight;
        private boolean mTouchOutside = true;
        private boolean mHideCloseIcon;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * No title (the default) leaves only the close icon above the message.
         */
        public Builder setTitleText(String text) {
            mTitleText = text;
            return this;
        }

        public Builder setContentText(String text) {
            mContentText = text;
            return this;
        }

        /**
         * true shows the single button, false (the default) the left and right ones.
         */
        public Builder setSingleMode(boolean singleMode) {
            mSingleMode = singleMode;
            return this;
        }

        public Builder setSingleButtonText(String text) {
            mSingleButtonText = text;
            return this;
        }

        public Builder setSingleListener(DialogOnClickListener listener) {
            mSingleListener = listener;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            mLeftButtonText = text;
            return this;
        }

        public Builder setRightButtonText(String text) {
            mRightButtonText = text;
            return this;
        }

        public Builder setLeftButtonListener(DialogOnClickListener listener) {
            mLeftListener = listener;
            return this;
        }

        public Builder setRightButtonListener(DialogOnClickListener listener) {
            mRightListener = listener;
            return this;
        }

        /**
         * Fraction of the screen width; 0.75 by default.
         */
        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        /**
         * Fraction of the screen height; unset, the dialog wraps its content.
         */
        public Builder setHeight(float height) {
            mHeight = height;
            return this;
        }

        /**
         * false keeps the dialog open on a touch outside it; true by default.
         */
        public Builder setTouchOutside(boolean touchOutside) {
            mTouchOutside = touchOutside;
            return this;
        }

        public Builder setHideCloseIcon(boolean hide) {
            mHideCloseIcon = hide;
            return this;
        }

        public ControlDialog build() {
            return new ControlDialog(this);
        }
    }
}
