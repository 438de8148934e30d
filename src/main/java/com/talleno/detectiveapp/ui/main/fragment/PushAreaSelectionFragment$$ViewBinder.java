/*
 * Binds six view fields of the fragment from its layout, and routes clicks on five views
 * (province, city, zone, the back row and the add row) to the fragment's single onClick method,
 * which tells them apart by view id. bind must run after the layout is inflated, because
 * findRequiredView fails when an id is missing. unbind clears the fields again.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class PushAreaSelectionFragment$$ViewBinder<T extends PushAreaSelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the field or method in the error raised when the view is not
    // found.
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
    target.mBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
    view = finder.findRequiredView(source, R.id.rv_selected_area, "field 'mRvSelectedArea'");
    target.mRvSelectedArea = finder.castView(view, R.id.rv_selected_area, "field 'mRvSelectedArea'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince' and method 'onClick'");
    target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
    // DebouncingOnClickListener ignores clicks that arrive right after another, so a quick double
    // tap does not request two lists or add an area twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zone, "field 'mTvZone' and method 'onClick'");
    target.mTvZone = finder.castView(view, R.id.tv_zone, "field 'mTvZone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    // The back row and the add row get listeners but no fields, because the fragment never reads
    // them.
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_area_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared here; the click listeners stay on the views and still hold
    // the target.
    target.mBackTitle = null;
    target.mRvSelectedArea = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvZone = null;
    target.mTvBack = null;
  }
}
