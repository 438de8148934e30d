/*
 * Turns each page about its vertical axis, hinging it on its left edge when position is positive
 * and its right edge otherwise, with the pivot at the top.
 */
package com.talleno.common.commonwidget.viewpager.viewpagertransformer;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 立方体旋入
 */
public class CubeInTransformer extends ABMyBaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		ViewHelper.setPivotX(view, position>0? 0 : view.getWidth());
		ViewHelper.setPivotY(view, 0);
		// The angle is -90 degrees per unit of position: position 0.5 gives -45 degrees about the
		// left edge.
		ViewHelper.setRotationY(view, -90f * position);
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}
