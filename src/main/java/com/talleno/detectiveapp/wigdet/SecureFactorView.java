/*
 * Draws a safety level as a thick horizontal bar with round ends. A coloured segment runs from the
 * left to a cut point, and a gray track runs from that point to the right. setSecureFactor picks
 * the level (1 to 4) and redraws the bar; the level sets both the colour and the cut point.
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
 * 描述：安全系数
 */

public class SecureFactorView extends View {
    private Paint mPaint, mBgPaint;
    private int mSecureFactor = 2;
    public SecureFactorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSecureFactor(int secureFactor) {
        // Redrawn at once, so a view already on screen shows the new level.
        mSecureFactor = secureFactor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Despite its name, this variable holds the view height. It is used as the stroke width
        // and centres the line vertically, and the ends are inset by half of it so the round caps
        // stay inside the view.
        int width = getHeight();
        mPaint.setColor(Color.parseColor("#E75136"));
        //默认与不安全相同
        int stopX = getWidth() / 4;
        // Any level outside 1 to 4 keeps the red default and a quarter length. For example, a
        // 400×20 view at level 2 gives a cut point of 200, a yellow line from 10 to 200 and gray
        // from 200 to 390.
        switch (mSecureFactor) {
            case 1://非常安全
                mPaint.setColor(Color.parseColor("#4FF563"));
                // The width is divided by 4 before multiplying, so it truncates first: 402 gives
                // 100*3 = 300.
                stopX = getWidth() / 4 * 3;
                break;
            case 2://比较安全
                mPaint.setColor(Color.parseColor("#FBCE4C"));
                stopX = getWidth() / 4 * 2;
                break;
            case 3://不安全
                mPaint.setColor(Color.parseColor("#E75136"));
                stopX = getWidth() / 4;
                break;
            case 4://非常不安全
                mPaint.setColor(Color.parseColor("#717171"));
                stopX = 0;
                break;

        }
        mBgPaint.setStrokeWidth(width);
        mBgPaint.setColor(Color.parseColor("#717171"));
        canvas.drawLine(stopX, width / 2, getWidth() - width / 2, width / 2, mBgPaint);
        mPaint.setStrokeWidth(width);
        canvas.drawLine(width / 2, width / 2, stopX, width / 2, mPaint);
    }
}
