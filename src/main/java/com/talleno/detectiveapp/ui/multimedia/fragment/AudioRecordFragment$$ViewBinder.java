/*
 * Wires AudioRecordFragment's views and click handler for ButterKnife. bind looks up each required
 * view in the source by id, casts it to the field's type and stores it on the target. Four views
 * also get a debouncing listener that forwards the click to target.onClick. unbind clears the
 * fields again so the fragment does not keep views after its layout goes away.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class AudioRecordFragment$$ViewBinder<T extends com.talleno.detectiveapp.ui.multimedia.fragment.AudioRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block overwrites it before use.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // layout change that drops an id breaks binding here.
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.mBackTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_record_audio, "field 'mVRootRecordView'");
    // Stored without castView because the field is declared as a plain View.
    target.mVRootRecordView = view;
    view = finder.findRequiredView(source, R.id.iv_begin_record, "field 'mIvBeginRecord' and method 'onClick'");
    target.mIvBeginRecord = finder.castView(view, R.id.iv_begin_record, "field 'mIvBeginRecord'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_record_progress, "field 'mTvRecordProgress'");
    target.mTvRecordProgress = finder.castView(view, R.id.tv_record_progress, "field 'mTvRecordProgress'");
    view = finder.findRequiredView(source, R.id.rl_new_audio_file, "field 'mRlNewAudioFile'");
    target.mRlNewAudioFile = view;
    view = finder.findRequiredView(source, R.id.tv_record_click, "field 'mTvRecordClick'");
    target.mTvRecordClick = finder.castView(view, R.id.tv_record_click, "field 'mTvRecordClick'");
    view = finder.findRequiredView(source, R.id.tv_record_status, "field 'mTvRecordStatus'");
    target.mTvRecordStatus = finder.castView(view, R.id.tv_record_status, "field 'mTvRecordStatus'");
    view = finder.findRequiredView(source, R.id.tv_new_audio_file, "field 'mTvAudioFile'");
    target.mTvAudioFile = finder.castView(view, R.id.tv_new_audio_file, "field 'mTvAudioFile'");
    view = finder.findRequiredView(source, R.id.iv_cancel_recording, "field 'mIvCancel' and method 'onClick'");
    target.mIvCancel = finder.castView(view, R.id.iv_cancel_recording, "field 'mIvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_complete_recording, "field 'mIvComplete' and method 'onClick'");
    target.mIvComplete = finder.castView(view, R.id.iv_complete_recording, "field 'mIvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back container is bound only for its click, with no field on the target.
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the ten fields set in bind; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mVRootRecordView = null;
    target.mIvBeginRecord = null;
    target.mTvRecordProgress = null;
    target.mRlNewAudioFile = null;
    target.mTvRecordClick = null;
    target.mTvRecordStatus = null;
    target.mTvAudioFile = null;
    target.mIvCancel = null;
    target.mIvComplete = null;
  }
}
