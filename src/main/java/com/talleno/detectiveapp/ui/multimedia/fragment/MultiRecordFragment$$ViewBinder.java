/*
 * Connects MultiRecordFragment to its inflated layout. bind looks up each view by resource id,
 * casts it to the declared field type and stores it on the target. The two record tabs, the
 * play/pause icon and the back bar also get click listeners, and each of these forwards to the
 * target's single onClick. unbind only nulls the fields again, so bind must run before the
 * fragment touches any of them.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.wigdet.SelectMenuView;

public class  MultiRecordFragment$$ViewBinder<T extends MultiRecordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails at bind
   * time rather than leaving a null field; the quoted text names the field or method in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mTvBackTitle'");
    target.mTvBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mTvBackTitle'");
    // The clickable views route to the same target.onClick, which tells them apart by view id. A
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled.
    view = finder.findRequiredView(source, R.id.tv_video_record, "field 'mTvVideoRecord' and method 'onClick'");
    target.mTvVideoRecord = finder.castView(view, R.id.tv_video_record, "field 'mTvVideoRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View view) {
      target.onClick(view);
    }});
    view = finder.findRequiredView(source, R.id.tv_audio_record, "field 'mTvAudioRecord' and method 'onClick'");
    target.mTvAudioRecord = finder.castView(view, R.id.tv_audio_record, "field 'mTvAudioRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View view) {
      target.onClick(view);
    }});
    view = finder.findRequiredView(source, R.id.rv_audio_media, "field 'mRvAudioMedia'");
    target.mRvAudioMedia = finder.castView(view, R.id.rv_audio_media, "field 'mRvAudioMedia'");
    // This container is stored as a plain View with no cast, because the target only toggles its
    // visibility.
    view = finder.findRequiredView(source, R.id.rl_audio_media, "field 'mVAudioMedia'");
    target.mVAudioMedia = view;
    view = finder.findRequiredView(source, R.id.rv_video_media, "field 'mRvVideoMedia'");
    target.mRvVideoMedia = finder.castView(view, R.id.rv_video_media, "field 'mRvVideoMedia'");
    view = finder.findRequiredView(source, R.id.smv_menu, "field 'mSmvMenu'");
    target.mSmvMenu = finder.castView(view, R.id.smv_menu, "field 'mSmvMenu'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
    target.mSrlRefresh = finder.castView(view, R.id.srl_refresh, "field 'mSrlRefresh'");
    view = finder.findRequiredView(source, R.id.tv_multi_media_mount, "field 'mTvMediaMount'");
    target.mTvMediaMount = finder.castView(view, R.id.tv_multi_media_mount, "field 'mTvMediaMount'");
    view = finder.findRequiredView(source, R.id.rl_audio_progress, "field 'mParentAudioProgress'");
    target.mParentAudioProgress = view;
    view = finder.findRequiredView(source, R.id.sb_audio_progress, "field 'mSbAudioProgress'");
    target.mSbAudioProgress = finder.castView(view, R.id.sb_audio_progress, "field 'mSbAudioProgress'");
    view = finder.findRequiredView(source, R.id.iv_play_and_pause, "field 'mIvPlayAndPause' and method 'onClick'");
    target.mIvPlayAndPause = finder.castView(view, R.id.iv_play_and_pause, "field 'mIvPlayAndPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View view) {
      target.onClick(view);
    }});
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'mTvTotalTime'");
    target.mTvTotalTime = finder.castView(view, R.id.tv_total_time, "field 'mTvTotalTime'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'mTvCurrentTime'");
    // The back bar gets a click listener but no field, so nothing in unbind refers to it.
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View view) {
      target.onClick(view);
    }});
  }

  /**
   * Clears the 14 bound fields so the fragment stops holding views. The click listeners set in
   * bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTvBackTitle = null;
    target.mTvVideoRecord = null;
    target.mTvAudioRecord = null;
    target.mRvAudioMedia = null;
    target.mVAudioMedia = null;
    target.mRvVideoMedia = null;
    target.mSmvMenu = null;
    target.mSrlRefresh = null;
    target.mTvMediaMount = null;
    target.mParentAudioProgress = null;
    target.mSbAudioProgress = null;
    target.mIvPlayAndPause = null;
    target.mTvTotalTime = null;
    target.mTvCurrentTime = null;
  }
}
