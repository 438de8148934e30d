package com.talleno.detectiveapp.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
        // Must come before setContentView; the window feature cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's own layout size is dropped and fit sets the
        // window size instead.
        View root = LayoutInflater.from(b.mContext).inflate(R.layout.dialog_control, null);

        TextView title = (TextView) root.findViewById(R.id.tv_dialog_title);
        title.setText(b.mTitleText);
        title.setVisibility(TextUtils.isEmpty(b.mTitleText) ? View.GONE : View.VISIBLE);
        View close = root.findViewById(R.id.tv_dialog_close);
        close.setVisibility(b.mHideCloseIcon ? View.GONE : View.VISIBLE);
        // The close icon always just dismisses; it has no listener of its own.
        close.setOnClickListener(v -> dismiss());

        TextView content = (TextView) root.findViewById(R.id.tv_dialog_content);
        content.setText(b.mContentText);
        if (TextUtils.isEmpty(b.mTitleText) && b.mHideCloseIcon) {
            // With no header above it the message gets the same space at the top as at the bottom.
            content.setPadding(content.getPaddingLeft(), content.getPaddingBottom(),
                    content.getPaddingRight(), content.getPaddingBottom());
        }
        // With a fixed height, weight 1 lets the message fill whatever the header and buttons
        // leave.
        if (b.mHeight > 0) {
            content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        TextView left = (TextView) root.findViewById(R.id.tv_dialog_left);
        if (b.mSingleMode) {
            // Single mode reuses the left button view and hides the divider and the right button.
            setButton(left, b.mSingleButtonText, b.mSingleListener);
            root.findViewById(R.id.v_dialog_split).setVisibility(View.GONE);
            root.findViewById(R.id.tv_dialog_right).setVisibility(View.GONE);
        } else {
            setButton(left, b.mLeftButtonText, b.mLeftListener);
            setButton((TextView) root.findViewById(R.id.tv_dialog_right), b.mRightButtonText, b.mRightListener);
        }

        setContentView(root);
        setCanceledOnTouchOutside(b.mTouchOutside);
        fit(this, b.mWidth, b.mHeight);
    }

    /**
     * Sizes the dialog's window: width and height are fractions of the screen; no height wraps the content.
     */
    static void fit(Dialog dialog, float width, float height) {
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(R.color.transparent);
            DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
            // Width and height are fractions of the screen, e.g. 0.75 of 1080 px is 810 px. A
            // height of 0 or less wraps the content.
            window.setLayout((int) (dm.widthPixels * width),
                    height > 0 ? (int) (dm.heightPixels * height) : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setButton(TextView button, String label, DialogOnClickListener listener) {
        button.setText(label);
        button.setOnClickListener(v -> {
            if (listener != null) {
                // The dialog is not dismissed here; the listener must do it.
                listener.onClickButtonListener(this, v);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Collects the texts, listeners and size; {@link #build()} makes the dialog.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitleText;
        private String mContentText;
        private boolean mSingleMode;
        /**
         * Default button labels, used unless the setters replace them.
         */
        private String mSingleButtonText = "确定";
        private String mLeftButtonText = "取消";
        private String mRightButtonText = "确定";
        private DialogOnClickListener mSingleListener;
        private DialogOnClickListener mLeftListener;
        private DialogOnClickListener mRightListener;
        /**
         * Fraction of the screen width.
         */
        private float mWidth = 0.75f;
        /**
         * 0 (unset) or less means wrap content.
         */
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
