/*
 * Wires AppManageFragment to its layout. bind looks up the toolbar and its title view by id and
 * stores them in the target's fields. It then gives each of seven entry views a click listener,
 * and every listener forwards to the single target.onClick, which tells the entries apart by view
 * id. unbind clears only the two view fields; the listeners stay on the views.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class AppManageFragment$$ViewBinder<T extends AppManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // a layout lacking any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.mNormalToolBar, "field 'mBackToolBar'");
    target.mBackToolBar = finder.castView(view, R.id.mNormalToolBar, "field 'mBackToolBar'");
    view = finder.findRequiredView(source, R.id.mNormalToolBarTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mNormalToolBarTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.v_community_manage, "method 'onClick'");
    // Each listener is debounced, so rapid repeated taps are not all delivered; all seven
    // listeners call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_cars_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_people_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_face_recognize, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_video_evidence, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_audio_evidence, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_multi_file, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views that are gone; any use of
    // mBackToolBar or mTvTitle after this throws a NullPointerException.
    target.mBackToolBar = null;
    target.mTvTitle = null;
  }
}
