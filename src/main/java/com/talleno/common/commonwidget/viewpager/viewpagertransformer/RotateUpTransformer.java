/*
 * Tilts each page in the screen plane around its top centre by a fixed angle per unit of position,
 * after clearing its horizontal translation.
 */
package com.talleno.common.commonwidget.viewpager.viewpagertransformer;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 旋转左右翻
 */
public class RotateUpTransformer extends ABMyBaseTransformer {

	/**
	 * Degrees of rotation per unit of position; negative, so position 1 gives -15 degrees and
	 * position -1 gives 15.
	 */
	private static final float ROT_MOD = -15f;

	@Override
	protected void onTransform(View view, float position) {
		final float width = view.getWidth();
		final float rotation = ROT_MOD * position;

		ViewHelper.setPivotX(view, 0.5f * width);
		ViewHelper.setPivotY(view, 0.0f);
		// Resetting translationX leaves the rotation as the only displacement this transformer
		// sets.
		ViewHelper.setTranslationX(view, 0.0f);
		ViewHelper.setRotation(view, rotation);
	}

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}
}
