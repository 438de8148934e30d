/*
 * Draws a similarity percentage as a row of 5dp blocks with 1dp gaps on a dark background, with
 * the leftover width drawn as one partial block. setSimilarity clamps the value and redraws;
 * onMeasure supplies a 281×25dp default size.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：相似度View
 */

public class SimilarityView extends View {

    private int mSimilarity = 1;
    private Paint mPaint;
    /**
     * dip2px can run in field initializers because they execute after the View constructor has set
     * up the resources.
     */
    private int mBlockWidth = dip2px(5);
    private int mGapWidth = dip2px(1);
    private int mBlockHeight = dip2px(18);
    public SimilarityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#2C5588"));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setSimilarity(int similarity) {
        if (similarity < 0) {
            similarity = 0;
        }
        // Values are clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mSimilarity = similarity > 100 ? 100 : similarity;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = getSizeWithSpec(true, widthMeasureSpec);
        int measureHeight = getSizeWithSpec(false, heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }
    private int getSizeWithSpec(boolean isWidth, int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        // Any mode other than EXACTLY, AT_MOST included, uses the fixed default size.
        if (specMode == MeasureSpec.EXACTLY) {
            result = MeasureSpec.getSize(measureSpec);
        } else {
            if (isWidth) {
                result = dip2px(281);//281 * density
            } else {
                result = dip2px(25);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#021b33"));
        // The 3dp inset on both sides plus the 275dp bar make up the 281dp default width.
        canvas.translate(dip2px(3), dip2px(3));
        //画成功进度
        int successWidth = dip2px(275) * mSimilarity / 100;
        // Block count and remainder use the step that places the blocks (block plus gap). With
        // 275px and a 12px step there are 22 full blocks and 11px left over, drawn as a partial block.
        int blockCount = successWidth / (mBlockWidth + mGapWidth);
        int lastBlock = successWidth % (mBlockWidth + mGapWidth);
        for (int i = 0; i < blockCount; i ++) {
            canvas.drawRect((mBlockWidth + mGapWidth) * i,
                    0, (mBlockWidth + mGapWidth) * i + mBlockWidth, mBlockHeight, mPaint);
        }
        //最后不足一个矩形单位的进度
        canvas.drawRect((mBlockWidth + mGapWidth) * blockCount,
                0, (mBlockWidth + mGapWidth) * blockCount + lastBlock, mBlockHeight, mPaint);
    }
    private int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 is 7.5,
        // which gives 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
