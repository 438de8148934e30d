/*
 * Connects an UnSeenHisFragment to its title text view, its back container as a plain View, and
 * its recycler list. Any id missing from the source makes binding fail. No click listeners are set
 * here, since the fragment attaches the back click itself. unbind clears all three fields.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.detectiveapp.R;

public class UnSeenHisFragment$$ViewBinder<T extends com.talleno.detectiveapp.ui.applicationmanage.fragment.UnSeenHisFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mTvBackTitle'");
		target.mTvBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mTvBackTitle'");
		view = finder.findRequiredView(source, R.id.mBackLinear, "field 'mBackLinear'");
		target.mBackLinear = view;
		view = finder.findRequiredView(source, R.id.rv_unseen_infos, "field 'mRvInfos'");
		target.mRvInfos = finder.castView(view, R.id.rv_unseen_infos, "field 'mRvInfos'");
	}

	@Override public void unbind(T target) {
		target.mTvBackTitle = null;
		target.mBackLinear = null;
		target.mRvInfos = null;
	}
}
