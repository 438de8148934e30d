/*
 * Shrinks pages on both axes as position moves away from zero, pivoting at the vertical middle of
 * the edge on the side chosen by the sign of position.
 */
package com.talleno.common.commonwidget.viewpager.viewpagertransformer;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 缩放入缩放 出 ViewPager切换
 */
public class ScaleInOutTransformer extends ABMyBaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		// Pages with negative position shrink toward their left edge, the others toward their
		// right edge.
		ViewHelper.setPivotX(view, position < 0f ? 0f : view.getWidth());
		ViewHelper.setPivotY(view, view.getHeight() / 2.0f);
		// Equals 1 minus the absolute position: -0.25 gives 0.75, 0.4 gives 0.6, and 0 leaves full
		// size.
		float scale = position < 0f ? position + 1f : 1f - position;
		ViewHelper.setScaleX(view, scale);
		ViewHelper.setScaleY(view, scale);
	}

}
