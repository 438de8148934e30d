/*
 * Binds HistoryDetectFragment's list and title views with required lookups, which throw when an id
 * is missing from the layout. The back row is not stored in a field; it only gets a debounced
 * listener that forwards to target.onClick. That is why unbind clears just the two stored fields.
 */
package com.talleno.detectiveapp.ui.detectivedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class HistoryDetectFragment$$ViewBinder<T extends com.talleno.detectiveapp.ui.detectivedetail.HistoryDetectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_history_detect, "field 'mRvHisDetect'");
    target.mRvHisDetect = finder.castView(view, R.id.rv_history_detect, "field 'mRvHisDetect'");
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mTvBackTitle'");
    target.mTvBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mTvBackTitle'");
    // The description names only the method, since this view is used solely as a click target and
    // nothing keeps a reference to it.
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRvHisDetect = null;
    target.mTvBackTitle = null;
  }
}
