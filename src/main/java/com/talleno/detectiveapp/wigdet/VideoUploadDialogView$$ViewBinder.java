/*
 * Connects the six view fields of VideoUploadDialogView to children of the inflated layout by id,
 * and clears them again. bind looks up each id in source, and findRequiredView fails with an error
 * naming the field when an id is absent. ButterKnife.bind finds this class by the $$ViewBinder
 * suffix on the target's name.
 */
package com.talleno.detectiveapp.wigdet;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.detectiveapp.R;

// Generated code from Butterknife. Do not modify!
public class VideoUploadDialogView$$ViewBinder<T extends com.talleno.detectiveapp.wigdet.VideoUploadDialogView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first three fields are plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.rl_video_record_root, "field 'mVRootRecordUpload'");
    target.mVRootRecordUpload = view;
    view = finder.findRequiredView(source, R.id.ll_video_record_success, "field 'mVRecordSuccess'");
    target.mVRecordSuccess = view;
    view = finder.findRequiredView(source, R.id.ll_video_begin_upload, "field 'mVBeginUpload'");
    target.mVBeginUpload = view;
    view = finder.findRequiredView(source, R.id.et_upload_video_name, "field 'mEtUploadVideoName'");
    // castView fails with the field name in its message if the found view is not the field's
    // declared type.
    target.mEtUploadVideoName = finder.castView(view, R.id.et_upload_video_name, "field 'mEtUploadVideoName'");
    view = finder.findRequiredView(source, R.id.tv_video_opt_left, "field 'mTvOptLeft'");
    target.mTvOptLeft = finder.castView(view, R.id.tv_video_opt_left, "field 'mTvOptLeft'");
    view = finder.findRequiredView(source, R.id.tv_video_opt_right, "field 'mTvOptRight'");
    target.mTvOptRight = finder.castView(view, R.id.tv_video_opt_right, "field 'mTvOptRight'");
  }

  @Override
  public void unbind(T target) {
    // After unbind each of the six fields is null, so the view must not be used until bound again.
    target.mVRootRecordUpload = null;
    target.mVRecordSuccess = null;
    target.mVBeginUpload = null;
    target.mEtUploadVideoName = null;
    target.mTvOptLeft = null;
    target.mTvOptRight = null;
  }
}
