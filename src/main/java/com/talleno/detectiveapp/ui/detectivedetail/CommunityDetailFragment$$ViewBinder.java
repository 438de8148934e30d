/*
 * Connects each annotated view field of CommunityDetailFragment to its view in the fragment's
 * layout, and clears those fields again. bind looks up every id with findRequiredView, casts the
 * view to the field's declared type and stores it on the target. The back row and the address text
 * also get click listeners that forward to target.onClick, so one method on the fragment handles
 * both. unbind nulls the same eighteen fields that bind sets, so the two lists must be changed
 * together when a view is added or removed.
 */
package com.talleno.detectiveapp.ui.detectivedetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.wigdet.SecureFactorView;

/**
 * T is bounded by CommunityDetailFragment so bind and unbind can read and write its
 * package-visible fields directly from the same package.
 */
public class CommunityDetailFragment$$ViewBinder<T extends com.talleno.detectiveapp.ui.detectivedetail.CommunityDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent instead of returning null, and the description
    // names both the field and the click method so that error says which binding failed.
    view = finder.findRequiredView(source, R.id.mBackLinear, "field 'mBackLinear' and method 'onClick'");
    // castView checks the found view against the field's type, so a layout that puts another
    // widget class under mBackLinear fails here rather than later at a use site.
    target.mBackLinear = finder.castView(view, R.id.mBackLinear, "field 'mBackLinear'");
    // DebouncingOnClickListener ignores further clicks until the first one's handling has been
    // posted, so a quick double tap on the back row calls onClick once and does not pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed as is; onClick tells the two sources apart by switching on
        // its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
    target.mBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
    view = finder.findRequiredView(source, R.id.mBackToolBar, "field 'mBackToolBar'");
    target.mBackToolBar = finder.castView(view, R.id.mBackToolBar, "field 'mBackToolBar'");
    view = finder.findRequiredView(source, R.id.iv_head_image, "field 'mIvHeadImage'");
    target.mIvHeadImage = finder.castView(view, R.id.iv_head_image, "field 'mIvHeadImage'");
    view = finder.findRequiredView(source, R.id.tv_com_name, "field 'mTvComName'");
    target.mTvComName = finder.castView(view, R.id.tv_com_name, "field 'mTvComName'");
    // The view under sfv_factor_view must be a SecureFactorView, otherwise the cast check fails
    // and bind throws.
    view = finder.findRequiredView(source, R.id.sfv_factor_view, "field 'mSfvFactor'");
    target.mSfvFactor = finder.castView(view, R.id.sfv_factor_view, "field 'mSfvFactor'");
    view = finder.findRequiredView(source, R.id.tv_secure_factor, "field 'mTvSecureFactor'");
    target.mTvSecureFactor = finder.castView(view, R.id.tv_secure_factor, "field 'mTvSecureFactor'");
    // The address text is both a field and a click target; tapping it reaches onClick, which
    // starts map navigation.
    view = finder.findRequiredView(source, R.id.tv_com_address, "field 'mTvComAddress' and method 'onClick'");
    target.mTvComAddress = finder.castView(view, R.id.tv_com_address, "field 'mTvComAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'mTvTotalCount'");
    target.mTvTotalCount = finder.castView(view, R.id.tv_total_count, "field 'mTvTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_household_count, "field 'mTvHouseCount'");
    target.mTvHouseCount = finder.castView(view, R.id.tv_household_count, "field 'mTvHouseCount'");
    view = finder.findRequiredView(source, R.id.tv_building_count, "field 'mTvBuildingCount'");
    target.mTvBuildingCount = finder.castView(view, R.id.tv_building_count, "field 'mTvBuildingCount'");
    view = finder.findRequiredView(source, R.id.tv_owner_count, "field 'mTvOwnerCount'");
    target.mTvOwnerCount = finder.castView(view, R.id.tv_owner_count, "field 'mTvOwnerCount'");
    view = finder.findRequiredView(source, R.id.tv_renter_count, "field 'mRenterCount'");
    target.mRenterCount = finder.castView(view, R.id.tv_renter_count, "field 'mRenterCount'");
    view = finder.findRequiredView(source, R.id.tv_resident_count, "field 'mTvResidentCount'");
    target.mTvResidentCount = finder.castView(view, R.id.tv_resident_count, "field 'mTvResidentCount'");
    view = finder.findRequiredView(source, R.id.tv_migration_count, "field 'mTvMigraCount'");
    target.mTvMigraCount = finder.castView(view, R.id.tv_migration_count, "field 'mTvMigraCount'");
    view = finder.findRequiredView(source, R.id.tv_special_count, "field 'mTvSpecialCount'");
    target.mTvSpecialCount = finder.castView(view, R.id.tv_special_count, "field 'mTvSpecialCount'");
    view = finder.findRequiredView(source, R.id.tv_suspect_warn_count, "field 'mTvSuspectWarnCount'");
    target.mTvSuspectWarnCount = finder.castView(view, R.id.tv_suspect_warn_count, "field 'mTvSuspectWarnCount'");
    view = finder.findRequiredView(source, R.id.tv_crowd_warn_count, "field 'mTvCrowdWarnCount'");
    target.mTvCrowdWarnCount = finder.castView(view, R.id.tv_crowd_warn_count, "field 'mTvCrowdWarnCount'");
  }

  @Override
  public void unbind(T target) {
    target.mBackLinear = null;
    target.mBackTitle = null;
    target.mBackToolBar = null;
    target.mIvHeadImage = null;
    target.mTvComName = null;
    target.mSfvFactor = null;
    target.mTvSecureFactor = null;
    target.mTvComAddress = null;
    target.mTvTotalCount = null;
    target.mTvHouseCount = null;
    target.mTvBuildingCount = null;
    target.mTvOwnerCount = null;
    target.mRenterCount = null;
    target.mTvResidentCount = null;
    target.mTvMigraCount = null;
    target.mTvSpecialCount = null;
    target.mTvSuspectWarnCount = null;
    target.mTvCrowdWarnCount = null;
  }
}
