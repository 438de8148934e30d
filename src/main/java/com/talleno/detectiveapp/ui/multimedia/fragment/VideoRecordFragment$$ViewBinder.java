/*
 * Binds the record screen's views to a VideoRecordFragment. bind looks up each required view by
 * id, stores the four views the fragment keeps as fields, and sends clicks from five views to the
 * one target.onClick, which then branches on the view id. unbind clears only those stored fields,
 * so it must follow bind, and it leaves the click listeners in place.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class VideoRecordFragment$$ViewBinder<T extends VideoRecordFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing, so a layout
    // without any of these views fails here at bind time.
    view = finder.findRequiredView(source, R.id.sv_record, "field 'mSurfaceView' and method 'onClick'");
    target.mSurfaceView = finder.castView(view, R.id.sv_record, "field 'mSurfaceView'");
    // Every listener forwards to the same onClick; the debouncing base drops a further click that
    // arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_begin_record, "field 'mIvBeginRecord' and method 'onClick'");
    target.mIvBeginRecord = finder.castView(view, R.id.iv_begin_record, "field 'mIvBeginRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recording, "field 'mTvRecording'");
    target.mTvRecording = finder.castView(view, R.id.tv_recording, "field 'mTvRecording'");
    view = finder.findRequiredView(source, R.id.iv_turn_on_off_light, "field 'mIvTurnOnOff' and method 'onClick'");
    target.mIvTurnOnOff = finder.castView(view, R.id.iv_turn_on_off_light, "field 'mIvTurnOnOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel and camera switch only get a listener and no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.iv_cancel_recording, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_facing, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSurfaceView = null;
    target.mIvBeginRecord = null;
    target.mTvRecording = null;
    target.mIvTurnOnOff = null;
  }
}
