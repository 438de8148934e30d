package com.talleno.common.commonwidget.viewpager.viewpagertransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Base of the page transformers: each page is first reset to a plain state, then onTransform
 * applies the effect. position is the page's offset from the centre page, in page widths.
 */
public abstract class ABMyBaseTransformer implements ViewPager.PageTransformer {

    /**
     * Applies the effect to a page already reset by transformPage.
     */
    protected abstract void onTransform(View view, float position);

    /**
     * True keeps the pager's own sliding; false (the default) holds every page in place so only
     * onTransform moves it.
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View view, float position) {
        // Reset first, because view properties persist from the previous call.
        onPreTransform(view, position);
        onTransform(view, position);
    }

    private void onPreTransform(View view, float position) {
        ViewHelper.setRotationX(view, 0f);
        ViewHelper.setRotationY(view, 0f);
        ViewHelper.setRotation(view, 0f);
        ViewHelper.setScaleX(view, 1f);
        ViewHelper.setScaleY(view, 1f);
        // Pivot at the top-left corner. An onTransform that rotates or scales about another point
        // sets its own pivot.
        ViewHelper.setPivotX(view, 0f);
        ViewHelper.setPivotY(view, 0f);
        ViewHelper.setTranslationY(view, 0f);
        // Cancels the pager's sliding: a page at position 1 is moved back by its own width, so
        // every page lies at the centre.
        ViewHelper.setTranslationX(view, isPagingEnabled() ? 0f : -view.getWidth() * position);
        ViewHelper.setAlpha(view, 1f);
    }
}
