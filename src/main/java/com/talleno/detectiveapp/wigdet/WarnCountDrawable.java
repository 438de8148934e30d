/*
 * Draws an icon bitmap centred in the canvas, with a red circle badge on the icon's top-right
 * corner that shows a number. setCount and decrement only change the number and do not redraw, so
 * the holder must trigger a redraw for a new value to appear. decrement stops at zero, while
 * setCount stores any value unchanged.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;

import com.talleno.detectiveapp.R;

public class WarnCountDrawable extends Drawable {


    private Bitmap mBitmap;
    private int mCount;
    /**
     * Badge circle radius in pixels; it also sets the text size.
     */
    private int radius = 14;

    public WarnCountDrawable(Context context) {
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_unseen_detecinfo);
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getCount() {
        return mCount;
    }

    public void decrement() {
        if (mCount > 0) {
            mCount--;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Centring uses the canvas size, not the drawable's bounds.
        int bitmapLeft = (canvas.getWidth() / 2) - (mBitmap.getWidth() / 2);
        int bitmapTop = (canvas.getHeight() / 2) - (mBitmap.getHeight() / 2);
        // Saved here and restored at the end, so the canvas is handed back as it came.
        canvas.save();
        canvas.drawBitmap(mBitmap, bitmapLeft, bitmapTop, null);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#F62929"));
        paint.setAntiAlias(true);
        // The circle's centre is the bitmap's top-right corner.
        canvas.drawCircle(mBitmap.getWidth() + bitmapLeft, bitmapTop, radius, paint);
        // With radius 14 the text size is 26 up to a count of 10, and 18 (14 × 1.3, truncated)
        // above 10.
        int textSize = radius * 2 - 2;
        if (mCount > 10) {
            textSize = (int) (radius * 1.3);
        }
        TextPaint tp = new TextPaint();
        tp.setTextSize(textSize);
        tp.setColor(Color.WHITE);
        Paint.FontMetrics fm = tp.getFontMetrics();
        String text = String.valueOf(mCount);
        /**
         *  计算文字横坐标（以图标右边缘为中心）
         */
        int textLeft = Math.round((canvas.getWidth() / 2) + (mBitmap.getWidth() / 2)
                - (tp.measureText(text) / 2));
        /** 计算文字基线纵坐标（以图标上边缘为中心）
         *
         */
        int textTop = Math.round((canvas.getHeight() / 2) - (mBitmap.getHeight() / 2)
                - (fm.descent + fm.ascent) / 2);
        // Text is centred horizontally on the bitmap's right edge. Subtracting half of ascent plus
        // descent (ascent is negative) lowers the baseline so that the glyphs' middle sits on the
        // top edge, which is the circle's centre.
        canvas.drawText(text, textLeft, textTop, tp);
        canvas.restore();

    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the bitmap and the circle leave transparent areas around
        // them.
        return PixelFormat.TRANSLUCENT;
    }



}
