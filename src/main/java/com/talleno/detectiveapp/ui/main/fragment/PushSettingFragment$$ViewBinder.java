/*
 * Connects PushSettingFragment's annotated fields and click handler to the views of its layout.
 * bind looks up each view by id in the source, casts it to the field's type, and stores it on the
 * target. Seven views get a debouncing listener that forwards to target.onClick, which then tells
 * them apart by view id. unbind nulls the same fifteen fields but leaves the click listeners on
 * the views. Both methods must name the same ids and fields as the @Bind and @OnClick annotations
 * on the fragment.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class PushSettingFragment$$ViewBinder<T extends PushSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails at bind time rather than
   * leaving a null field. The quoted description names the field or method in that failure
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
    target.mBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
    // mVSave is declared as a plain View, so it is stored without castView. The same view also
    // gets the click listener, which is why its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mVSave' and method 'onClick'");
    target.mVSave = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread. This keeps a fast double tap from running onClick twice, for example saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_part_area_ic, "field 'mIvPartArea'");
    target.mIvPartArea = finder.castView(view, R.id.iv_part_area_ic, "field 'mIvPartArea'");
    view = finder.findRequiredView(source, R.id.iv_all_area_ic, "field 'mIvAllArea'");
    target.mIvAllArea = finder.castView(view, R.id.iv_all_area_ic, "field 'mIvAllArea'");
    view = finder.findRequiredView(source, R.id.iv_area_except_ic, "field 'mIvExceptArea'");
    target.mIvExceptArea = finder.castView(view, R.id.iv_area_except_ic, "field 'mIvExceptArea'");
    view = finder.findRequiredView(source, R.id.cb_first_detect_grade, "field 'mCbFirstGrade'");
    target.mCbFirstGrade = finder.castView(view, R.id.cb_first_detect_grade, "field 'mCbFirstGrade'");
    view = finder.findRequiredView(source, R.id.cb_second_detect_grade, "field 'mCbSecondGrade'");
    target.mCbSecondGrade = finder.castView(view, R.id.cb_second_detect_grade, "field 'mCbSecondGrade'");
    view = finder.findRequiredView(source, R.id.cb_third_detect_grade, "field 'mCbThirdGrade'");
    target.mCbThirdGrade = finder.castView(view, R.id.cb_third_detect_grade, "field 'mCbThirdGrade'");
    view = finder.findRequiredView(source, R.id.cb_fourth_detect_grade, "field 'mCbFourthGrade'");
    target.mCbFourthGrade = finder.castView(view, R.id.cb_fourth_detect_grade, "field 'mCbFourthGrade'");
    view = finder.findRequiredView(source, R.id.cb_people_black_list, "field 'mCbPeopleBlackList'");
    target.mCbPeopleBlackList = finder.castView(view, R.id.cb_people_black_list, "field 'mCbPeopleBlackList'");
    view = finder.findRequiredView(source, R.id.cb_car_black_list, "field 'mCbCarBlackList'");
    target.mCbCarBlackList = finder.castView(view, R.id.cb_car_black_list, "field 'mCbCarBlackList'");
    view = finder.findRequiredView(source, R.id.cb_crowd_warn, "field 'mCbCrowdWarn'");
    target.mCbCrowdWarn = finder.castView(view, R.id.cb_crowd_warn, "field 'mCbCrowdWarn'");
    view = finder.findRequiredView(source, R.id.cb_follow_warn, "field 'mCbFollowWarn'");
    target.mCbFollowWarn = finder.castView(view, R.id.cb_follow_warn, "field 'mCbFollowWarn'");
    view = finder.findRequiredView(source, R.id.ll_part_area, "field 'mLlPartArea'");
    target.mLlPartArea = finder.castView(view, R.id.ll_part_area, "field 'mLlPartArea'");
    view = finder.findRequiredView(source, R.id.ll_exception_area, "field 'mLlExceptionArea'");
    target.mLlExceptionArea = finder.castView(view, R.id.ll_exception_area, "field 'mLlExceptionArea'");
    // mBackLinear and the four area rows and change buttons below have no field. They exist only
    // to route clicks into onClick.
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_part_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_all_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_except_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_part_area_change, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exception_area_change, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the fragment drop its view references once its view is destroyed. Any
   * code that reads these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.mBackTitle = null;
    target.mVSave = null;
    target.mIvPartArea = null;
    target.mIvAllArea = null;
    target.mIvExceptArea = null;
    target.mCbFirstGrade = null;
    target.mCbSecondGrade = null;
    target.mCbThirdGrade = null;
    target.mCbFourthGrade = null;
    target.mCbPeopleBlackList = null;
    target.mCbCarBlackList = null;
    target.mCbCrowdWarn = null;
    target.mCbFollowWarn = null;
    target.mLlPartArea = null;
    target.mLlExceptionArea = null;
  }
}
