/*
 * Leaves pages with negative position unmoved and shifts the others left in proportion to their
 * position and width.
 */
package com.talleno.common.commonwidget.viewpager.viewpagertransformer;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * StackVIewPager切换
 */
public class StackTransformer extends ABMyBaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		// Example: position 0.5 on a 400-pixel-wide page gives translationX -200.
		ViewHelper.setTranslationX(view,
				position < 0f ? 0f : -view.getWidth() * position);
	}

}
