/*
 * Looks up the main layout's tab bar by id and stores it in the fragment's field, failing if the
 * id is missing; unbind sets the field back to null.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.talleno.detectiveapp.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mMainTabLayout, "field 'mMainTabLayout'");
    target.mMainTabLayout = finder.castView(view, R.id.mMainTabLayout, "field 'mMainTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mMainTabLayout = null;
  }
}
