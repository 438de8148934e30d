/*
 * Wires UserProtocolFragment to its layout: bind stores the title and version text views in the
 * target's fields and forwards clicks on the back container to the fragment's onClick; unbind
 * clears those two fields.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class UserProtocolFragment$$ViewBinder<T extends UserProtocolFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws at bind time, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mTvBackTitle'");
    target.mTvBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mTvBackTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    // The debouncing listener drops clicks that come too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvBackTitle = null;
    target.mTvVersion = null;
  }
}
