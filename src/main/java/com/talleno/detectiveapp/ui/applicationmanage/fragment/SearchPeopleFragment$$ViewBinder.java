/*
 * Connects the views of a SearchPeopleFragment to its fields and its click handling. bind looks up
 * each required view in source by resource id and casts it into the matching target field. For six
 * clickable views it installs a DebouncingOnClickListener that forwards to target.onClick. unbind
 * nulls the eight view fields again, so those fields hold views only between a bind and the
 * following unbind.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class SearchPeopleFragment$$ViewBinder<T extends SearchPeopleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The description passed with each id names the field or
    // method that needs that view, and is used in the failure message when the view is missing
    // from source.
    View view;
    view = finder.findRequiredView(source, R.id.mBackLinear, "field 'mBackLinear' and method 'onClick'");
    target.mBackLinear = finder.castView(view, R.id.mBackLinear, "field 'mBackLinear'");
    // Every listener calls the same target.onClick, which tells the views apart by their id. The
    // debouncing base class drops a click that follows too closely after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
    target.mBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'mEtIdCard'");
    target.mEtIdCard = finder.castView(view, R.id.et_id_card, "field 'mEtIdCard'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'mEtNumber'");
    target.mEtNumber = finder.castView(view, R.id.et_phone_number, "field 'mEtNumber'");
    view = finder.findRequiredView(source, R.id.rg_gender, "field 'mRgGender'");
    target.mRgGender = finder.castView(view, R.id.rg_gender, "field 'mRgGender'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate' and method 'onClick'");
    target.mTvStartDate = finder.castView(view, R.id.tv_start_date, "field 'mTvStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'mTvEndDate' and method 'onClick'");
    target.mTvEndDate = finder.castView(view, R.id.tv_end_date, "field 'mTvEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only get click handling and are stored in no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_people_compare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the eight fields assigned in bind so the fragment stops referencing its views.
   * The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mBackLinear = null;
    target.mBackTitle = null;
    target.mEtName = null;
    target.mEtIdCard = null;
    target.mEtNumber = null;
    target.mRgGender = null;
    target.mTvStartDate = null;
    target.mTvEndDate = null;
  }
}
