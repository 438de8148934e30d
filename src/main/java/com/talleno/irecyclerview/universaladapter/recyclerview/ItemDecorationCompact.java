/*
 * Reserves a strip of mHeight pixels below every row except the one at the last adapter position,
 * then paints a filled rectangle in the paint's color into that strip for each attached child.
 * getItemOffsets and onDraw use the same last-item test, so the painted area matches the reserved
 * space. The Builder turns a color resource into a color value before the private constructor
 * runs.
 */
package com.talleno.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider line under each row of a vertical list except the last. Built with Builder.
 */
public class ItemDecorationCompact extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Paint mPaint = new Paint();

    private ItemDecorationCompact(int height, int color) {
        mHeight = height;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * With 5 items, positions 0 to 3 get a bottom offset of mHeight and position 4 gets 0, so no
     * line follows the last row.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Lines span the content width between the parent's left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        // Only children that are currently attached get a line, so drawing covers just the
        // laid-out rows.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the child, past its bottom margin, and adds its translationY so
            // the line moves with item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Lines are 1 pixel high when setDividerHeight is not called.
         */
        private int mHeight = 1;
        private int mColorId;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Height of the line in pixels.
         */
        public Builder setDividerHeight(int height) {
            mHeight = height;
            return this;
        }

        /**
         * Color resource of the line.
         */
        public Builder setColorId(int colorId) {
            mColorId = colorId;
            return this;
        }

        public ItemDecorationCompact build() {
            // Zero means no color resource was set; the paint then gets color 0, which is fully
            // transparent in ARGB, so space is reserved but nothing visible is drawn.
            int color = mColorId == 0 ? 0 : ContextCompat.getColor(mContext, mColorId);
            return new ItemDecorationCompact(mHeight, color);
        }
    }
}
