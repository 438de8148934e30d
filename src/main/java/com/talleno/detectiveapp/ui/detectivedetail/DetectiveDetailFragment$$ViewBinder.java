/*
 * Connects each view field of a DetectiveDetailFragment to its view in the inflated layout, and
 * wires five clickable views to the fragment's single onClick handler. bind looks views up one
 * after another through the Finder and source it is given. Every lookup is required, so a layout
 * that lacks any listed id stops binding with an exception that carries the field description
 * string. Fields declared as View are assigned directly, while typed fields go through castView
 * first. unbind later clears the same fields, but it leaves the click listeners in place on the
 * views.
 */
package com.talleno.detectiveapp.ui.detectivedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

/**
 * Typed on T, so the same binder serves DetectiveDetailFragment and any subclass. It writes
 * straight into the package-visible fields declared there.
 */
public class DetectiveDetailFragment$$ViewBinder<T extends DetectiveDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local view variable for every lookup. Each setOnClickListener call acts on the view
   * found just before it, so a listener must stay directly after its own lookup and before view is
   * reassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only text for the error message and does not affect which view is
    // found. castView raises an error naming the field when the view has a different type, instead
    // of a bare ClassCastException.
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
    target.mBackTitle = (TextView) finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
    // Each typed field follows the same two-step pattern: a required lookup by id, then a checked
    // cast to the field's declared widget type.
    view = finder.findRequiredView(source, R.id.iv_head_image, "field 'mIvHead'");
    target.mIvHead = (ImageView) finder.castView(view, R.id.iv_head_image, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_detect_grade, "field 'mTvDetGrade'");
    target.mTvDetGrade = (TextView) finder.castView(view, R.id.tv_detect_grade, "field 'mTvDetGrade'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_location_person, "field 'mTvLocPerson'");
    target.mTvLocPerson = (TextView) finder.castView(view, R.id.tv_location_person, "field 'mTvLocPerson'");
    view = finder.findRequiredView(source, R.id.tv_location_car, "field 'mTvLocCar'");
    target.mTvLocCar = (TextView) finder.castView(view, R.id.tv_location_car, "field 'mTvLocCar'");
    view = finder.findRequiredView(source, R.id.tv_location_crowd, "field 'mTvLocCrowd'");
    target.mTvLocCrowd = (TextView) finder.castView(view, R.id.tv_location_crowd, "field 'mTvLocCrowd'");
    view = finder.findRequiredView(source, R.id.tv_location_follow, "field 'mTvLocFollow'");
    target.mTvLocFollow = (TextView) finder.castView(view, R.id.tv_location_follow, "field 'mTvLocFollow'");
    view = finder.findRequiredView(source, R.id.tv_time_car, "field 'mTvCarShowTime'");
    target.mTvCarShowTime = (TextView) finder.castView(view, R.id.tv_time_car, "field 'mTvCarShowTime'");
    view = finder.findRequiredView(source, R.id.tv_time_follow, "field 'mTvFollowShowTime'");
    target.mTvFollowShowTime = (TextView) finder.castView(view, R.id.tv_time_follow, "field 'mTvFollowShowTime'");
    view = finder.findRequiredView(source, R.id.tv_time_person, "field 'mTvPersonShowTime'");
    target.mTvPersonShowTime = (TextView) finder.castView(view, R.id.tv_time_person, "field 'mTvPersonShowTime'");
    // This view is both stored in mBtnConfirm and given a click listener, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches onClick once. doClick passes the clicked view on, and the fragment tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Container views stay as plain View with no cast, because the fragment only switches their
    // visibility.
    view = finder.findRequiredView(source, R.id.view_person_detail, "field 'mViewPersonDetail'");
    target.mViewPersonDetail = view;
    view = finder.findRequiredView(source, R.id.view_around_alarm, "field 'mViewAroundAlarm'");
    target.mViewAroundAlarm = view;
    view = finder.findRequiredView(source, R.id.view_open_door_alarm, "field 'mViewOpenDoorAlarm'");
    target.mViewOpenDoorAlarm = view;
    view = finder.findRequiredView(source, R.id.tv_opendoor_age, "field 'mTvOpenDoorAge'");
    target.mTvOpenDoorAge = (TextView) finder.castView(view, R.id.tv_opendoor_age, "field 'mTvOpenDoorAge'");
    view = finder.findRequiredView(source, R.id.tv_opendoor_name, "field 'mTvOpenDoorName'");
    target.mTvOpenDoorName = (TextView) finder.castView(view, R.id.tv_opendoor_name, "field 'mTvOpenDoorName'");
    view = finder.findRequiredView(source, R.id.tv_opendoor_gender, "field 'mTvOpenDoorGender'");
    target.mTvOpenDoorGender = (TextView) finder.castView(view, R.id.tv_opendoor_gender, "field 'mTvOpenDoorGender'");
    view = finder.findRequiredView(source, R.id.tv_opendoor_type, "field 'mTvOpenDoorType'");
    target.mTvOpenDoorType = (TextView) finder.castView(view, R.id.tv_opendoor_type, "field 'mTvOpenDoorType'");
    view = finder.findRequiredView(source, R.id.tv_opendoor_location, "field 'mTvOpenDoorLocation'");
    target.mTvOpenDoorLocation = (TextView) finder.castView(view, R.id.tv_opendoor_location, "field 'mTvOpenDoorLocation'");
    view = finder.findRequiredView(source, R.id.tv_opendoor_id_card, "field 'mTvOpenDoorIdCard'");
    target.mTvOpenDoorIdCard = (TextView) finder.castView(view, R.id.tv_opendoor_id_card, "field 'mTvOpenDoorIdCard'");
    view = finder.findRequiredView(source, R.id.tv_opendoor_date_time, "field 'mTvOpenDoorDateTime'");
    target.mTvOpenDoorDateTime = (TextView) finder.castView(view, R.id.tv_opendoor_date_time, "field 'mTvOpenDoorDateTime'");
    view = finder.findRequiredView(source, R.id.tv_around_date_time, "field 'mTvAroundDateTime'");
    target.mTvAroundDateTime = (TextView) finder.castView(view, R.id.tv_around_date_time, "field 'mTvAroundDateTime'");
    view = finder.findRequiredView(source, R.id.tv_around_location, "field 'mTvAroundLocation'");
    target.mTvAroundLocation = (TextView) finder.castView(view, R.id.tv_around_location, "field 'mTvAroundLocation'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
    target.mTvGender = (TextView) finder.castView(view, R.id.tv_gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_id_card, "field 'mTvIdCard'");
    target.mTvIdCard = (TextView) finder.castView(view, R.id.tv_id_card, "field 'mTvIdCard'");
    view = finder.findRequiredView(source, R.id.view_follow_detail, "field 'mViewFollowDetail'");
    target.mViewFollowDetail = view;
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'mTvDateTime'");
    target.mTvDateTime = (TextView) finder.castView(view, R.id.tv_date_time, "field 'mTvDateTime'");
    view = finder.findRequiredView(source, R.id.view_car_detail, "field 'mViewCarDetail'");
    target.mViewCarDetail = view;
    view = finder.findRequiredView(source, R.id.tv_car_color, "field 'mTvColor'");
    target.mTvColor = (TextView) finder.castView(view, R.id.tv_car_color, "field 'mTvColor'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'");
    target.mTvCarType = (TextView) finder.castView(view, R.id.tv_car_type, "field 'mTvCarType'");
    view = finder.findRequiredView(source, R.id.tv_car_owner, "field 'mTvCarOwner'");
    target.mTvCarOwner = (TextView) finder.castView(view, R.id.tv_car_owner, "field 'mTvCarOwner'");
    view = finder.findRequiredView(source, R.id.tv_car_idcard, "field 'mTvCarIdCard'");
    target.mTvCarIdCard = (TextView) finder.castView(view, R.id.tv_car_idcard, "field 'mTvCarIdCard'");
    view = finder.findRequiredView(source, R.id.view_crowd_detail, "field 'mViewCrowdDetail'");
    target.mViewCrowdDetail = view;
    view = finder.findRequiredView(source, R.id.tv_show_history, "field 'mTvShowHistory'");
    target.mTvShowHistory = (TextView) finder.castView(view, R.id.tv_show_history, "field 'mTvShowHistory'");
    // Bound as EditText so the fragment can read, restore and watch the typed remark.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.tv_word_left, "field 'mTvWordLeft'");
    target.mTvWordLeft = (TextView) finder.castView(view, R.id.tv_word_left, "field 'mTvWordLeft'");
    // The add-remark text is both a field and a click target, so it gets a listener just like the
    // confirm button.
    view = finder.findRequiredView(source, R.id.tv_add_remark, "field 'mTvAddRemark' and method 'onClick'");
    target.mTvAddRemark = (TextView) finder.castView(view, R.id.tv_add_remark, "field 'mTvAddRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.tv_deal_name, "field 'mTvDealName'");
    target.mTvDealName = (TextView) finder.castView(view, R.id.tv_deal_name, "field 'mTvDealName'");
    view = finder.findRequiredView(source, R.id.tv_deal_time, "field 'mTvDealTime'");
    target.mTvDealTime = (TextView) finder.castView(view, R.id.tv_deal_time, "field 'mTvDealTime'");
    // Typed as RecyclerView so the fragment can give it a layout manager and an adapter for the
    // older remarks.
    view = finder.findRequiredView(source, R.id.rv_remarks, "field 'mRvRemarks'");
    target.mRvRemarks = (RecyclerView) finder.castView(view, R.id.rv_remarks, "field 'mRvRemarks'");
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'mTvTotalCount'");
    target.mTvTotalCount = (TextView) finder.castView(view, R.id.tv_total_count, "field 'mTvTotalCount'");
    // The show/hide icon is stored so the fragment can swap its image, and clicks on it toggle the
    // remark editor.
    view = finder.findRequiredView(source, R.id.iv_show_hide_edit, "field 'mIvShowHideEdit' and method 'onClick'");
    target.mIvShowHideEdit = (ImageView) finder.castView(view, R.id.iv_show_hide_edit, "field 'mIvShowHideEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two remark containers have different ids but both stay as plain View, shown and hidden
    // together by the fragment.
    view = finder.findRequiredView(source, R.id.rl_remark_area, "field 'mVRemarkArea'");
    target.mVRemarkArea = view;
    view = finder.findRequiredView(source, R.id.ll_remark_area, "field 'mVDisplayRemarkArea'");
    target.mVDisplayRemarkArea = view;
    // Typed as LinearLayout because the fragment adds and removes remark rows in it directly.
    view = finder.findRequiredView(source, R.id.ll_last_two_item, "field 'mLlLastTwoItem'");
    target.mLlLastTwoItem = (LinearLayout) finder.castView(view, R.id.ll_last_two_item, "field 'mLlLastTwoItem'");
    // The expand label is stored so the fragment can change its text, and clicking it toggles the
    // remark list.
    view = finder.findRequiredView(source, R.id.tv_show_all, "field 'mTvShowAll' and method 'onClick'");
    target.mTvShowAll = (TextView) finder.castView(view, R.id.tv_show_all, "field 'mTvShowAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mBackLinear has no field in the fragment, so only its listener is attached and unbind clears
    // nothing for it.
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field written in bind back to null, in the same order, so the fragment no longer
   * holds views once its layout is gone. Code that runs afterwards has to allow for null fields.
   */
  @Override
  public void unbind(T target) {
    target.mBackTitle = null;
    target.mIvHead = null;
    target.mTvDetGrade = null;
    target.mTvName = null;
    target.mTvLocPerson = null;
    target.mTvLocCar = null;
    target.mTvLocCrowd = null;
    target.mTvLocFollow = null;
    target.mTvCarShowTime = null;
    target.mTvFollowShowTime = null;
    target.mTvPersonShowTime = null;
    target.mBtnConfirm = null;
    target.mViewPersonDetail = null;
    target.mViewAroundAlarm = null;
    target.mViewOpenDoorAlarm = null;
    target.mTvOpenDoorAge = null;
    target.mTvOpenDoorName = null;
    target.mTvOpenDoorGender = null;
    target.mTvOpenDoorType = null;
    target.mTvOpenDoorLocation = null;
    target.mTvOpenDoorIdCard = null;
    target.mTvOpenDoorDateTime = null;
    target.mTvAroundDateTime = null;
    target.mTvAroundLocation = null;
    target.mTvGender = null;
    target.mTvAge = null;
    target.mTvIdCard = null;
    target.mViewFollowDetail = null;
    target.mTvDateTime = null;
    target.mViewCarDetail = null;
    target.mTvColor = null;
    target.mTvCarType = null;
    target.mTvCarOwner = null;
    target.mTvCarIdCard = null;
    target.mViewCrowdDetail = null;
    target.mTvShowHistory = null;
    target.mEtRemark = null;
    target.mTvWordLeft = null;
    target.mTvAddRemark = null;
    target.mTvHint = null;
    target.mTvDealName = null;
    target.mTvDealTime = null;
    target.mRvRemarks = null;
    target.mTvTotalCount = null;
    target.mIvShowHideEdit = null;
    target.mVRemarkArea = null;
    target.mVDisplayRemarkArea = null;
    target.mLlLastTwoItem = null;
    target.mTvShowAll = null;
  }
}
