/*
 * Draws a seconds countdown such as "5s", redrawing itself once a second until it reaches "0s" or
 * is cancelled, and then calls the listener. The draw pass itself drives the count: each onDraw
 * paints the current value, decrements it and schedules the next draw. Text size, color and
 * starting count come from layout attributes. reset and cancel only change the fields that onDraw
 * reads.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.talleno.detectiveapp.R;

/**
 * Description 倒计时View<br/>
 */
public class CountDownView extends View {

    private OnCompleteListener mOnCompleteListener;
    private Paint mPaint;
    /**
     * 5 unless the layout gives cdv_beginCount.
     */
    private int mBeginCount = 5;
    /**
     * This stays 0 unless the layout sets cdv_textSize.
     */
    private float mTextSize;
    private int mTextColor;
    private boolean mIsCancel = false;

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);

        // Only attributes actually set in the layout are visited, so the defaults passed to the
        // getters do not apply here.
        int count = ta.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);

            switch (attr) {
                case R.styleable.CountDownView_cdv_textSize:
                    mTextSize = ta.getDimensionPixelSize(attr, 18);
                    break;

                case R.styleable.CountDownView_cdv_textColor:
                    mTextColor = ta.getColor(attr, ContextCompat.getColor(context, R.color.colorPrimary));
                    break;

                case R.styleable.CountDownView_cdv_beginCount:
                    mBeginCount = ta.getInteger(R.styleable.CountDownView_cdv_beginCount, 5);
                    break;
            }
        }

        ta.recycle();

        mPaint = new TextPaint();
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits the starting text plus horizontal padding. For example, a count of 5
        // measures "5s".
        int width = (int) mPaint.measureText(mBeginCount + "s");
        width += (getPaddingLeft() + getPaddingRight());
        // The parent's measure mode is kept, and only the size is replaced.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));

        // The height is the text size plus vertical padding.
        int height = (int) (mTextSize + getPaddingTop() + getPaddingBottom());
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setTextAlign(Paint.Align.CENTER);

        float top = mPaint.getFontMetrics().top;
        float bottom = mPaint.getFontMetrics().bottom;

        canvas.drawText(
                mBeginCount + "s",
                getMeasuredWidth() / 2,
                getMeasuredHeight() / 2 - top / 2 - bottom / 2,
                mPaint);

        // Starting at 5, the draws show 5s, 4s, 3s, 2s, 1s and 0s. After 0s the count becomes -1
        // and the listener fires.
        mBeginCount--;

        // The cancel flag is checked only after a draw. After cancel(), the next draw still paints
        // and decrements, then calls onComplete instead of scheduling another redraw.
        if (mBeginCount > -1 && !this.mIsCancel) {
            this.postInvalidateDelayed(1000);
        } else {
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onComplete();
            }
        }
    }

    public void reset() {
        // reset does not trigger a redraw, so the view needs to be invalidated for the countdown
        // to start again.
        this.mBeginCount = 5;
        this.mIsCancel = false;
    }

    public void cancel() {
        this.mIsCancel = true;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        mOnCompleteListener = onCompleteListener;
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
