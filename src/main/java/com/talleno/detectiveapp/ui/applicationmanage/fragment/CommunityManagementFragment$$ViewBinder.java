/*
 * Binds the fragment's view fields and click handlers from a layout source. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. It then attaches
 * debouncing click listeners that send both the back control and the range selector to the
 * target's single onClick. unbind clears the six view fields, so bind must run before those fields
 * are read.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.wigdet.SearchBarView;

// Generated code from Butter Knife. Do not modify!
public class CommunityManagementFragment$$ViewBinder<T extends CommunityManagementFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife's findRequiredView fails at bind time when the id is absent, instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.mRecycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
    target.mBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
    view = finder.findRequiredView(source, R.id.rl_zone_select, "field 'mVZoneSelect'");
    // The zone-select area is stored as a plain View with no cast, because the target field is
    // declared as View.
    target.mVZoneSelect = view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.search_bar_view, "field 'mSBarView'");
    target.mSBarView = finder.castView(view, R.id.search_bar_view, "field 'mSBarView'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
    target.mSrlRefresh = finder.castView(view, R.id.srl_refresh, "field 'mSrlRefresh'");
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on back pops only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_select_range, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to their views.
    target.mRecycler = null;
    target.mBackTitle = null;
    target.mVZoneSelect = null;
    target.mTvLocation = null;
    target.mSBarView = null;
    target.mSrlRefresh = null;
  }
}
