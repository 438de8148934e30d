/*
 * Connects the compare-result fragment's view fields to views in its inflated layout, looked up by
 * ID. It also routes clicks on the back control to the fragment's onClick. ButterKnife calls bind
 * once the view exists and unbind when it is torn down, so the fields hold views only between
 * those two calls. unbind clears each field that bind set.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class PicCompareFragment$$ViewBinder<T extends PicCompareFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the ID is absent from source, and the quoted string names the
   * field or method in that error, so the layout must contain every ID listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two panels stay plain View with no cast, because the fragment only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.v_pic_compare_success, "field 'mVPicCompareSucc'");
    target.mVPicCompareSucc = view;
    view = finder.findRequiredView(source, R.id.rl_pic_compare_fail, "field 'mVPicCompareFail'");
    target.mVPicCompareFail = view;
    view = finder.findRequiredView(source, R.id.iv_pic_capture_success, "field 'mIvPicCaptureSucc'");
    // castView converts the found view to the field's declared type (ImageView or TextView) and
    // reports the same description if the cast fails.
    target.mIvPicCaptureSucc = finder.castView(view, R.id.iv_pic_capture_success, "field 'mIvPicCaptureSucc'");
    view = finder.findRequiredView(source, R.id.iv_pic_capture_fail, "field 'mIvPicCaptureFail'");
    target.mIvPicCaptureFail = finder.castView(view, R.id.iv_pic_capture_fail, "field 'mIvPicCaptureFail'");
    view = finder.findRequiredView(source, R.id.iv_pic_result, "field 'mIvPicResult'");
    target.mIvPicResult = finder.castView(view, R.id.iv_pic_result, "field 'mIvPicResult'");
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mTvBackTitle'");
    target.mTvBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mTvBackTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
    target.mTvGender = finder.castView(view, R.id.tv_gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.tv_id_card, "field 'mTvIdCard'");
    target.mTvIdCard = finder.castView(view, R.id.tv_id_card, "field 'mTvIdCard'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_fail_reason, "field 'mTvFailReason'");
    target.mTvFailReason = finder.castView(view, R.id.tv_fail_reason, "field 'mTvFailReason'");
    view = finder.findRequiredView(source, R.id.tv_similarity, "field 'mTvSimilarity'");
    target.mTvSimilarity = finder.castView(view, R.id.tv_similarity, "field 'mTvSimilarity'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    // The back container is looked up only to attach a listener; no field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    // The debouncing listener ignores clicks that follow too quickly, so a double tap does not
    // trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener on the back view is left in place.
   */
  @Override public void unbind(T target) {
    target.mVPicCompareSucc = null;
    target.mVPicCompareFail = null;
    target.mIvPicCaptureSucc = null;
    target.mIvPicCaptureFail = null;
    target.mIvPicResult = null;
    target.mTvBackTitle = null;
    target.mTvName = null;
    target.mTvGender = null;
    target.mTvIdCard = null;
    target.mTvAddress = null;
    target.mTvFailReason = null;
    target.mTvSimilarity = null;
    target.mTvDescription = null;
  }
}
