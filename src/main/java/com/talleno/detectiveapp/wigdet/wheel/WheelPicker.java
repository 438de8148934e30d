/*
 * Draws a five-row vertical wheel in which the pixel scroll mOffset decides which item sits in the
 * middle row. A drag changes mOffset directly; a fast release hands it to a Scroller fling, and
 * computeScroll copies the scroller's position back on each frame. When motion stops, settle
 * either starts a short scroll onto the nearest item or, once aligned, commits mSelected and calls
 * the listener. mMoving joins these steps: computeScroll calls settle only while it is true, so
 * scrolls started by setSelectedItemPosition end without a report.
 */
package com.talleno.detectiveapp.wigdet.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.talleno.detectiveapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical wheel of items (shown by toString) with the selected one in the middle
 * row between two lines. A drag or fling moves it, it snaps to the nearest item and, when that
 * differs from the selection before, reports it to the OnItemSelectedListener. Setting the
 * position in code reports nothing.
 */
public class WheelPicker extends View implements IDebug {

    /**
     * Rows used for the measured height; onDraw draws VISIBLE_ITEMS / 2 + 1 = 3 items on each side
     * of the middle, so partly shown rows appear at the edges while scrolling.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    /**
     * 40dp in px, e.g. 80 at density 2; at rest mOffset is a multiple of it.
     */
    private final int mItemHeight;
    private final int mMinFling;
    private final int mMaxFling;
    private final int mTextColor;
    private final int mSelectedTextColor;

    /**
     * Raw list, drawn with String.valueOf, so a null item shows as "null".
     */
    private List mData = new ArrayList();
    private int mSelected;
    /**
     * Scroll in px: item i is in the middle row when mOffset is i * mItemHeight.
     */
    private int mOffset;
    /**
     * true from a touch until the wheel has snapped and reported.
     */
    private boolean mMoving;
    /**
     * Y of the last movement already applied to mOffset.
     */
    private float mLastY;
    private VelocityTracker mTracker;
    private boolean mDebug;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.widget_divider));
        mLinePaint.setStrokeWidth(Math.max(1, density));
        mTextColor = ContextCompat.getColor(context, R.color.widget_text_gray);
        mSelectedTextColor = ContextCompat.getColor(context, R.color.widget_text_dark);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Shows data; the selection stays where it was if the new list is long enough, else it moves
     * to the last item.
     */
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        mScroller.forceFinished(true);
        mMoving = false;
        // On an empty list mData.size() - 1 is -1, and the outer max turns the result into 0.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        mOffset = mSelected * mItemHeight;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The selected index; 0 on an empty wheel.
     */
    public int getCurrentItemPosition() {
        return mSelected;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /**
     * Selects position (clamped to the data) at once; animated only scrolls the wheel smoothly to
     * it. The listener is not called.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        // Clamped, e.g. position 7 on five items gives 4.
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        mMoving = false;
        int target = mSelected * mItemHeight;
        // mMoving was cleared above, so when this scroll ends computeScroll does not call settle.
        if (animated && target != mOffset) {
            mScroller.startScroll(0, mOffset, 0, target - mOffset);
        } else {
            mOffset = target;
        }
        invalidate();
    }

    @Override
    public void setDebug(boolean debug) {
        mDebug = debug;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, (int) mTextPaint.measureText(String.valueOf(item)));
        }
        // The widest text plus one row height of side room.
        int width = textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * mItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so this moves the baseline down by half the glyph height and centres
        // the text on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Nearest item to the middle row, e.g. mOffset 100 with mItemHeight 80 gives round(1.25) =
        // 1.
        int middle = Math.round((float) mOffset / mItemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, middle - half); i <= Math.min(mData.size() - 1, middle + half); i++) {
            float y = centerY + i * mItemHeight - mOffset;
            // Items fade with their distance from the middle row.
            float rows = Math.abs(y - centerY) / mItemHeight;
            mTextPaint.setColor(i == middle ? mSelectedTextColor : mTextColor);
            // Alpha drops 70 per row from the middle: 185 at one row, 115 at two, 45 at three,
            // never below 40.
            mTextPaint.setAlpha(Math.max(40, (int) (255 - rows * 70)));
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baseline, mTextPaint);
            if (mDebug) {
                mLinePaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(left, y - mItemHeight / 2f, right, y + mItemHeight / 2f, mLinePaint);
            }
        }
        // The two lines are drawn after the clip is removed, so they mark the middle row's edges
        // in full.
        canvas.restore();
        canvas.drawLine(left, centerY - mItemHeight / 2f, right, centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(left, centerY + mItemHeight / 2f, right, centerY + mItemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to scroll the event goes to View and no velocity tracking starts.
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mMoving = true;
                mLastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (mLastY - event.getY());
                // dy is truncated, so mLastY moves only by the whole pixels used and the fraction
                // carries over, e.g. mLastY 100 and y 97.6 give dy 2 and mLastY 98.
                mLastY -= dy;
                // Clamped to the first and last item.
                mOffset = Math.max(0, Math.min(mOffset + dy, maxOffset()));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000, mMaxFling);
                int velocity = (int) mTracker.getYVelocity();
                mTracker.recycle();
                // Nulled after recycling so the next gesture obtains a fresh tracker.
                mTracker = null;
                if (Math.abs(velocity) > mMinFling) {
                    // A finger moving up gives a negative velocity but must raise mOffset, hence
                    // -velocity; the fling stays within 0 and maxOffset().
                    mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            // settle may start a snap scroll; when that ends this runs again and settle, now
            // aligned, clears mMoving and reports.
            if (mScroller.isFinished() && mMoving) {
                settle();
            }
            invalidate();
        }
    }

    /**
     * Scrolls to the nearest item, or, when there, selects it and reports a change.
     */
    private void settle() {
        // Nearest item, clamped to the data.
        int target = Math.max(0, Math.min(Math.round((float) mOffset / mItemHeight), mData.size() - 1));
        int dy = target * mItemHeight - mOffset;
        if (dy != 0) {
            // A 200 ms snap; the report waits for its end in computeScroll.
            mScroller.startScroll(0, mOffset, 0, dy, 200);
            invalidate();
            return;
        }
        mMoving = false;
        // Landing back on the same item reports nothing.
        if (target != mSelected) {
            mSelected = target;
            if (mListener != null) {
                mListener.onItemSelected(this, mData.get(target), target);
            }
        }
    }

    private int maxOffset() {
        // Offset of the last item, e.g. five items at 80 px give 320; an empty list gives 0.
        return Math.max(0, mData.size() - 1) * mItemHeight;
    }

    /**
     * Told when the user has moved the wheel to another item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
