/*
 * Applies no transform of its own in onTransform and reports paging as enabled.
 */
package com.talleno.common.commonwidget.viewpager.viewpagertransformer;

import android.view.View;

/**
 * 默认切换ViewPager
 */
public class DefaultTransformer extends ABMyBaseTransformer {

	@Override
	protected void onTransform(View view, float position) {

	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}

}
