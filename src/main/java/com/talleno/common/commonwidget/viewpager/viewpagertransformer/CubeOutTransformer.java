/*
 * Turns each page about its vertical axis with the pivot halfway down: negative positions hinge on
 * the right edge, others on the left, at 90 degrees per unit of position.
 */
package com.talleno.common.commonwidget.viewpager.viewpagertransformer;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 *   立方体旋出
 */
public class CubeOutTransformer extends ABMyBaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		ViewHelper.setPivotX(view, position < 0f ? view.getWidth() : 0f);
		ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
		// The sign is opposite to CubeInTransformer: position -0.5 gives -45 degrees about the
		// right edge.
		ViewHelper.setRotationY(view, 90f * position);
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}
