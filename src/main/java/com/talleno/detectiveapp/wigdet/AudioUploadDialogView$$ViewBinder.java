/*
 * Binds the upload view's layout children to its four package-private fields and clears them
 * again. bind looks up each id in the source and assigns it to the target field. unbind sets every
 * bound field to null.
 */
package com.talleno.detectiveapp.wigdet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talleno.detectiveapp.R;

public class AudioUploadDialogView$$ViewBinder<T extends AudioUploadDialogView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.ll_audio_upload, "field 'mRootAudioUpload'");
    target.mRootAudioUpload = view;
    view = finder.findRequiredView(source, R.id.et_audio_name, "field 'mEtAudioName'");
    // castView converts the found view to the field's declared type, again naming the field if the
    // cast fails.
    target.mEtAudioName = finder.castView(view, R.id.et_audio_name, "field 'mEtAudioName'");
    view = finder.findRequiredView(source, R.id.tv_audio_delete, "field 'mTvAudioDelete'");
    target.mTvAudioDelete = finder.castView(view, R.id.tv_audio_delete, "field 'mTvAudioDelete'");
    view = finder.findRequiredView(source, R.id.tv_audio_upload, "field 'mTvAudioUpload'");
    target.mTvAudioUpload = finder.castView(view, R.id.tv_audio_upload, "field 'mTvAudioUpload'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to its child views.
    target.mRootAudioUpload = null;
    target.mEtAudioName = null;
    target.mTvAudioDelete = null;
    target.mTvAudioUpload = null;
  }
}
