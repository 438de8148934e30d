/*
 * Finds the search page's views in the given source by resource id, stores eight of them in the
 * fragment's fields, and gives four (the back layout, the plate prefix label, and the reset and
 * search buttons) a click listener that forwards to target.onClick. bind needs the fragment layout
 * to already exist, because findRequiredView reports the quoted description when an id is missing.
 * unbind clears only the stored fields and leaves the listeners on the views.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class SearchCarsFragment$$ViewBinder<T extends SearchCarsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mBackLinear, "field 'mBackLinear' and method 'onClick'");
    target.mBackLinear = finder.castView(view, R.id.mBackLinear, "field 'mBackLinear'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap cannot run onClick twice, for example pushing two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
    target.mBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
    view = finder.findRequiredView(source, R.id.mBackToolBar, "field 'mBackToolBar'");
    target.mBackToolBar = finder.castView(view, R.id.mBackToolBar, "field 'mBackToolBar'");
    view = finder.findRequiredView(source, R.id.tv_plate, "field 'mTvPlate' and method 'onClick'");
    target.mTvPlate = finder.castView(view, R.id.tv_plate, "field 'mTvPlate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_plate, "field 'mEtPlateNumber'");
    target.mEtPlateNumber = finder.castView(view, R.id.et_plate, "field 'mEtPlateNumber'");
    view = finder.findRequiredView(source, R.id.et_car_owner, "field 'mEtCarOwner'");
    target.mEtCarOwner = finder.castView(view, R.id.et_car_owner, "field 'mEtCarOwner'");
    view = finder.findRequiredView(source, R.id.et_tel_num, "field 'mEtTelNum'");
    target.mEtTelNum = finder.castView(view, R.id.et_tel_num, "field 'mEtTelNum'");
    view = finder.findRequiredView(source, R.id.et_brand, "field 'mEtBrand'");
    target.mEtBrand = finder.castView(view, R.id.et_brand, "field 'mEtBrand'");
    // The reset and search buttons get only a listener and no field, so onClick recognises them by
    // view id alone.
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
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
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views that have been torn down; any later
    // use of them before the next bind would throw a NullPointerException.
    target.mBackLinear = null;
    target.mBackTitle = null;
    target.mBackToolBar = null;
    target.mTvPlate = null;
    target.mEtPlateNumber = null;
    target.mEtCarOwner = null;
    target.mEtTelNum = null;
    target.mEtBrand = null;
  }
}
