package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talleno.detectiveapp.R;

/**
 * 上传进度条: a bar filled from the left to the upload's percentage.
 */
public class UploadProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * volatile because uploads set it from a worker thread while onDraw reads it on the UI thread.
     */
    private volatile int mProgress;

    public UploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.widget_accent));
    }

    /**
     * progress runs 0-100; other values are clamped. Safe to call from any thread.
     */
    public void uploadProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill covers the content width times the percentage, e.g. 200 px wide with no padding
        // at 50 gives right = 100.
        float right = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * mProgress / 100f;
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), right, getHeight() - getPaddingBottom(), mPaint);
    }
}
