/*
 * Scales each page about its centre by a factor that falls off with distance from position 0, and
 * hides pages lying beyond one unit from it.
 */
package com.talleno.common.commonwidget.viewpager.viewpagertransformer;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ZoomInTransformer extends ABMyBaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		// Position -0.3 gives 0.7 and 0.3 gives 0.7; above 1 the absolute value applies, so 1.5
		// gives 0.5.
		final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
		ViewHelper.setScaleX(view,scale);
		ViewHelper.setScaleY(view,scale);
		ViewHelper.setPivotX(view,view.getWidth() * 0.5f);
		ViewHelper.setPivotY(view,view.getHeight() * 0.5f);
		// Outside the range -1 to 1 alpha is 0; inside it alpha is 2 minus scale, so the page at
		// position 0, with scale 1, gets alpha 1.
		ViewHelper.setAlpha(view,position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
	}
}
