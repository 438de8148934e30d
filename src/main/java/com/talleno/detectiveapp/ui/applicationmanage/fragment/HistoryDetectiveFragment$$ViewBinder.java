/*
 * Wires a HistoryDetectiveFragment to its layout. bind looks up each required view in the source
 * by resource id, casts it to the type of the matching fragment field and stores it. It also
 * attaches debouncing click listeners that all call the fragment's single onClick(View). unbind
 * clears the stored fields again. bind must run once the fragment's view hierarchy exists, and the
 * fragment must not touch these fields after unbind, because they are null from then on.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

/**
 * The type parameter lets the same binder serve HistoryDetectiveFragment or any subclass of it,
 * since every field is written through target.
 */
public class HistoryDetectiveFragment$$ViewBinder<T extends HistoryDetectiveFragment> implements ButterKnife.ViewBinder<T> {

 public HistoryDetectiveFragment$$ViewBinder() {

 }

 /**
  * Each lookup goes through findRequiredView, which fails with an error naming the quoted field or
  * method if the id is absent from source. A layout missing any of these ids therefore makes bind
  * throw rather than leave a field null. castView fails the same way when the found view is not of
  * the field's declared type. The quoted text only appears in those error messages.
  */
 public void bind(final ButterKnife.Finder finder, final T target, Object source) {

  // The single local view is reused for every lookup, so each find is paired with its cast under
  // the same id before view is reassigned to the next one.
  View view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mTvBackTitle'");
  target.mTvBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mTvBackTitle'");
  view = finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'");
  target.mDrawerLayout = finder.castView(view, R.id.mDrawerLayout, "field 'mDrawerLayout'");
  view = finder.findRequiredView(source, R.id.mHistoryRecycler, "field 'mHistoryRecycler'");
  target.mHistoryRecycler = finder.castView(view, R.id.mHistoryRecycler, "field 'mHistoryRecycler'");
  view = finder.findRequiredView(source, R.id.mBackLinear, "field 'mBackLinear'");
  target.mBackLinear = finder.castView(view, R.id.mBackLinear, "field 'mBackLinear'");
  view = finder.findRequiredView(source, R.id.iv_detective_time, "field 'mIvDetTimeSort'");
  target.mIvDetTimeSort = finder.castView(view, R.id.iv_detective_time, "field 'mIvDetTimeSort'");
  view = finder.findRequiredView(source, R.id.tv_upload_name, "field 'mTvUploadName'");
  target.mTvUploadName = finder.castView(view, R.id.tv_upload_name, "field 'mTvUploadName'");
  view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince' and method 'onClick'");
  target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
  // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
  // listener is still pending on the main thread. doClick passes the clicked view through, so
  // onClick must tell province, city, zone and the other controls apart by the view's id.
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
  target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.tv_zone, "field 'mTvZone' and method 'onClick'");
  target.mTvZone = finder.castView(view, R.id.tv_zone, "field 'mTvZone'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
  target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
  view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
  target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
  view = finder.findRequiredView(source, R.id.srl_refresh, "field 'mSrlRefresh'");
  target.mSrlRefresh = finder.castView(view, R.id.srl_refresh, "field 'mSrlRefresh'");
  view = finder.findRequiredView(source, R.id.grg_warn_event, "field 'mGrgWarnEvent'");
  target.mGrgWarnEvent = finder.castView(view, R.id.grg_warn_event, "field 'mGrgWarnEvent'");
  view = finder.findRequiredView(source, R.id.rb_all, "field 'mCbAllType'");
  target.mCbAllType = finder.castView(view, R.id.rb_all, "field 'mCbAllType'");
  view = finder.findRequiredView(source, R.id.search_bar_view, "field 'mSBarView'");
  target.mSBarView = finder.castView(view, R.id.search_bar_view, "field 'mSBarView'");
  view = finder.findRequiredView(source, R.id.rl_auto_upload, "field 'mVAutoUpload'");
  // mVAutoUpload is declared as a plain View, so no cast is needed and the found view is stored
  // directly.
  target.mVAutoUpload = view;
  view = finder.findRequiredView(source, R.id.tv_confirm_status, "field 'mTvConfirmStatus'");
  target.mTvConfirmStatus = finder.castView(view, R.id.tv_confirm_status, "field 'mTvConfirmStatus'");
  view = finder.findRequiredView(source, R.id.tv_detect_type, "field 'mTvDetectType'");
  target.mTvDetectType = finder.castView(view, R.id.tv_detect_type, "field 'mTvDetectType'");
  view = finder.findRequiredView(source, R.id.tv_upload_success, "field 'mTvUploadSuccess'");
  target.mTvUploadSuccess = finder.castView(view, R.id.tv_upload_success, "field 'mTvUploadSuccess'");
  view = finder.findRequiredView(source, R.id.cdv_count_down, "field 'mCdvCountDown'");
  target.mCdvCountDown = finder.castView(view, R.id.cdv_count_down, "field 'mCdvCountDown'");
  view = finder.findRequiredView(source, R.id.tv_cancel_upload, "field 'mTvCancelUpload' and method 'onClick'");
  target.mTvCancelUpload = finder.castView(view, R.id.tv_cancel_upload, "field 'mTvCancelUpload'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  // From here on the views only need a click listener. They are still required to exist but are
  // not stored on the fragment, so unbind has nothing to clear for them.
  view = finder.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.ll_pick_start_time, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.ll_pick_end_time, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.ll_unconfirmed, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.ll_all_detective, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
  view = finder.findRequiredView(source, R.id.ll_detective_time, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {

   public void doClick(View clicked) {

    target.onClick(clicked);
   }
  });
 }

 /**
  * Nulls every field that bind stored, in the same order, so the fragment no longer references its
  * views. The click listeners stay on the views themselves and still point at target.
  */
 public void unbind(T target) {

  target.mTvBackTitle = null;
  target.mDrawerLayout = null;
  target.mHistoryRecycler = null;
  target.mBackLinear = null;
  target.mIvDetTimeSort = null;
  target.mTvUploadName = null;
  target.mTvProvince = null;
  target.mTvCity = null;
  target.mTvZone = null;
  target.mTvStartTime = null;
  target.mTvEndTime = null;
  target.mSrlRefresh = null;
  target.mGrgWarnEvent = null;
  target.mCbAllType = null;
  target.mSBarView = null;
  target.mVAutoUpload = null;
  target.mTvConfirmStatus = null;
  target.mTvDetectType = null;
  target.mTvUploadSuccess = null;
  target.mCdvCountDown = null;
  target.mTvCancelUpload = null;
 }
}
