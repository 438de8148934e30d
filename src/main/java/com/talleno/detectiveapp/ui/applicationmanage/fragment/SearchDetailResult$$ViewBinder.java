/*
 * Connects a SearchDetailResult to its layout. bind looks up five views by id, casts each into the
 * matching field of the target, and gives the back row a debounced click listener that forwards to
 * target.onClick. unbind sets the same five fields back to null, so the fragment keeps no view
 * references afterwards.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class SearchDetailResult$$ViewBinder<T extends SearchDetailResult> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.mBackLinear, "field 'mBackLinear' and method 'onClick'");
    target.mBackLinear = finder.castView(view, R.id.mBackLinear, "field 'mBackLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
    target.mBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
    view = finder.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.mRecycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'mTvTotalCount'");
    target.mTvTotalCount = finder.castView(view, R.id.tv_total_count, "field 'mTvTotalCount'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
    target.mSrlRefresh = finder.castView(view, R.id.srl_refresh, "field 'mSrlRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the view.
    target.mBackLinear = null;
    target.mBackTitle = null;
    target.mRecycler = null;
    target.mTvTotalCount = null;
    target.mSrlRefresh = null;
  }
}
