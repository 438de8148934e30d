/*
 * Edits push-notification settings: it loads a settings bean through the presenter, shows it in
 * checkboxes and area lists, and sends the edited bean back as JSON. onPushSettingsLoaded fills
 * mPushSettingBean and records a digest of its toString as the baseline. onClick and onAreaChange
 * then change that one bean in place. Checkbox state stays only in the widgets until
 * initWarnLevelNEvent folds it into the bean as bit masks. The back and save actions rehash the
 * bean and compare it with the baseline, so they can either close without a request or call
 * setPushSettings. onFinishSettings closes the screen only on success.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.push.PushSettingBean;
import com.talleno.detectiveapp.ui.main.contract.PushSettingContract;
import com.talleno.detectiveapp.ui.main.model.PushSettingModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.PushSettingPresenterImpl;
import com.talleno.detectiveapp.utils.EncodeUtils;
import com.talleno.detectiveapp.wigdet.ControlDialog;

import java.util.ArrayList;

public class PushSettingFragment extends BaseFragment<PushSettingPresenterImpl, PushSettingModelImpl>
        implements PushSettingContract.View {

    @Bind(R.id.mBackTitle)
    TextView mBackTitle;
    /**
     * Typed as View, not TextView, because it is only shown and clicked, never given text.
     */
    @Bind(R.id.tv_save)
    View mVSave;

    @Bind(R.id.iv_part_area_ic)
    ImageView mIvPartArea;

    @Bind(R.id.iv_all_area_ic)
    ImageView mIvAllArea;

    @Bind(R.id.iv_area_except_ic)
    ImageView mIvExceptArea;

    @Bind(R.id.cb_first_detect_grade)
    CheckBox mCbFirstGrade;

    @Bind(R.id.cb_second_detect_grade)
    CheckBox mCbSecondGrade;

    @Bind(R.id.cb_third_detect_grade)
    CheckBox mCbThirdGrade;

    @Bind(R.id.cb_fourth_detect_grade)
    CheckBox mCbFourthGrade;

    @Bind(R.id.cb_people_black_list)
    CheckBox mCbPeopleBlackList;

    @Bind(R.id.cb_car_black_list)
    CheckBox mCbCarBlackList;

    @Bind(R.id.cb_crowd_warn)
    CheckBox mCbCrowdWarn;

    @Bind(R.id.cb_follow_warn)
    CheckBox mCbFollowWarn;

    @Bind(R.id.ll_part_area)
    LinearLayout mLlPartArea;

    @Bind(R.id.ll_exception_area)
    LinearLayout mLlExceptionArea;

    /**
     * The only copy of the edited settings. It is null until onPushSettingsLoaded assigns it, and
     * every branch of onClick past the null guard and all of onAreaChange dereference it.
     */
    private PushSettingBean mPushSettingBean;
    /**
     * Digest of mPushSettingBean.toString() taken at load time. A later digest that matches means
     * nothing changed, so back and save just pop.
     */
    private String mMd5OfSetting;

    public static PushSettingFragment newInstance(){
        return new PushSettingFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_push_setting;
    }

    /**
     * Connects the presenter to this view, the model and the RxManager before initView issues the
     * load request.
     */
    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override
    protected void initView() {
        mBackTitle.setText("推送设置");
        // The save button is made visible here rather than in the layout.
        mVSave.setVisibility(View.VISIBLE);
        // The request result arrives in onPushSettingsLoaded, and mPushSettingBean stays null
        // until then (or for good when the request fails); onClick then only lets back close.
        mPresenter.getPushSettings();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    // Encodes the checkboxes as bit flags: first item is bit 3, fourth item is bit 0
    private void initWarnLevelNEvent(){
        // The mask is rebuilt from zero each time, so an unchecked box clears its bit. For
        // example, first and third checked gives 8 + 2 = 10.
        mPushSettingBean.levelStatus = 0;
        if(mCbFirstGrade.isChecked()){
            mPushSettingBean.levelStatus += 1<<3;
        }
        if(mCbSecondGrade.isChecked()){
            mPushSettingBean.levelStatus += 1<<2;
        }
        if(mCbThirdGrade.isChecked()){
            mPushSettingBean.levelStatus += 1<<1;
        }
        if(mCbFourthGrade.isChecked()){
            mPushSettingBean.levelStatus += 1;
        }
        // Same layout for events: people blacklist is bit 3, car blacklist bit 2, crowd bit 1 and
        // follow bit 0. For example, only follow checked gives 1.
        mPushSettingBean.eventStatus = 0;
        if(mCbPeopleBlackList.isChecked()){
            mPushSettingBean.eventStatus += 1<<3;
        }
        if(mCbCarBlackList.isChecked()){
            mPushSettingBean.eventStatus += 1<<2;
        }
        if(mCbCrowdWarn.isChecked()){
            mPushSettingBean.eventStatus += 1<<1;
        }
        if(mCbFollowWarn.isChecked()){
            mPushSettingBean.eventStatus += 1;
        }
    }

    @OnClick({R.id.mBackLinear, R.id.tv_save,R.id.rl_part_area,R.id.tv_part_area_change,
            R.id.rl_all_area, R.id.rl_except_area,R.id.tv_exception_area_change})
    public void onClick(View view) {
        // No settings loaded: there is nothing to fold in, compare or save.
        if (mPushSettingBean == null) {
            if (view.getId() == R.id.mBackLinear) {
                pop();
            }
            return;
        }
        switch (view.getId()) {
            case R.id.mBackLinear:
                // The checkboxes are folded in before hashing; otherwise a checkbox-only edit
                // would hash the same as the baseline and be lost without a prompt.
                initWarnLevelNEvent();
                String md5OfSetting = EncodeUtils.md5Of(mPushSettingBean.toString());
                // A match means nothing changed and the screen closes directly. Otherwise the
                // dialog offers to discard (left, pops) or save (right).
                if (TextUtils.equals(mMd5OfSetting, md5OfSetting)){
                    pop();
                }else{
                    new ControlDialog.Builder(getContext())
                            .setContentText("是否保存所做修改？")
                            .setLeftButtonText("放弃")
                            .setLeftButtonListener((dialog, buttonView) -> {
                                dialog.dismiss();
                                pop();
                            })
                            .setRightButtonText("保存")
                            .setRightButtonListener((dialog, buttonView) -> {
                                dialog.dismiss();
                                // Partial mode with no area codes would save a setting that
                                // matches no area, so a second confirmation precedes the request.
                                // The test counts codes, not names.
                                if (mPushSettingBean.addressStatus == 1 && mPushSettingBean.partAddressCode.size() == 0){
                                    new ControlDialog.Builder(getContext())
                                            .setContentText("若不选地区，您将不会接收到任何推送消息")
                                            .setLeftButtonText("返回")
                                            .setRightButtonText("确定")
                                            .setLeftButtonListener((innerDialog, innerView) -> innerDialog.dismiss())
                                            .setRightButtonListener((innerDialog, innerView) -> {
                                                innerDialog.dismiss();
                                                String setBody = JSON.toJSONString(mPushSettingBean);
                                                // The screen does not pop here; it closes in
                                                // onFinishSettings once the presenter reports
                                                // success.
                                                mPresenter.setPushSettings(setBody);
                                            }).build().show();
                                }else {
                                    String setBody = JSON.toJSONString(mPushSettingBean);
                                    mPresenter.setPushSettings(setBody);
                                }
                            }).build().show();
                }
                break;
            case R.id.tv_save:
                // Save checks for an empty partial area list first. Only after that warning is
                // confirmed does it fold the checkboxes and compare digests, so an unchanged bean
                // pops without sending.
                if (mPushSettingBean.addressStatus == 1 && mPushSettingBean.partAddressCode.size() == 0){
                    new ControlDialog.Builder(getContext())
                            .setContentText("若不选地区，您将不会接收到任何推送消息")
                            .setLeftButtonText("返回")
                            .setRightButtonText("确定")
                            .setLeftButtonListener((dialog, buttonView) -> dialog.dismiss())
                            .setRightButtonListener((dialog, buttonView) -> {
                                dialog.dismiss();
                                initWarnLevelNEvent();
                                String md5OfEdited = EncodeUtils.md5Of(mPushSettingBean.toString());
                                if (TextUtils.equals(mMd5OfSetting, md5OfEdited)){
                                    pop();
                                }else{
                                    String setBody = JSON.toJSONString(mPushSettingBean);
                                    mPresenter.setPushSettings(setBody);
                                }
                            }).build()
                            .show();
                }else{
                    initWarnLevelNEvent();
                    String md5OfEdited = EncodeUtils.md5Of(mPushSettingBean.toString());
                    if (TextUtils.equals(mMd5OfSetting, md5OfEdited)){
                        pop();
                    }else{
                        String setBody = JSON.toJSONString(mPushSettingBean);
                        mPresenter.setPushSettings(setBody);
                    }
                }
                break;
            case R.id.rl_all_area:
                // 0 selects all areas: only the all-area icon shows and both area panels collapse.
                mPushSettingBean.addressStatus = 0;
                mIvPartArea.setVisibility(View.INVISIBLE);
                mIvExceptArea.setVisibility(View.INVISIBLE);
                mIvAllArea.setVisibility(View.VISIBLE);
                mLlPartArea.setVisibility(View.GONE);
                mLlExceptionArea.setVisibility(View.GONE);
                break;
            case R.id.rl_part_area:
                // 1 selects listed areas. A second tap on this row collapses its panel again,
                // because the panel's visibility is toggled rather than set.
                mPushSettingBean.addressStatus = 1;
                mIvPartArea.setVisibility(View.VISIBLE);
                mIvExceptArea.setVisibility(View.INVISIBLE);
                mIvAllArea.setVisibility(View.INVISIBLE);
                if(mLlPartArea.getVisibility()==View.VISIBLE){
                    mLlPartArea.setVisibility(View.GONE);
                } else{
                    mLlPartArea.setVisibility(View.VISIBLE);
                }
                mLlExceptionArea.setVisibility(View.GONE);
                break;
            case R.id.tv_part_area_change:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_part", true);
                // The bean's lists must be ArrayList instances for this cast to succeed; the
                // selection screen receives them together with is_part.
                bundle.putStringArrayList("areas", (ArrayList<String>) mPushSettingBean.partAddressName);
                bundle.putStringArrayList("codes", (ArrayList<String>) mPushSettingBean.partAddressCode);
                start(PushAreaSelectionFragment.newInstance(bundle));
                break;
            case R.id.rl_except_area:
                // 2 selects all areas except the listed ones, toggling the exception panel the
                // same way the partial row does.
                mPushSettingBean.addressStatus = 2;
                mIvPartArea.setVisibility(View.INVISIBLE);
                mIvExceptArea.setVisibility(View.VISIBLE);
                mIvAllArea.setVisibility(View.INVISIBLE);
                mLlPartArea.setVisibility(View.GONE);
                if(mLlExceptionArea.getVisibility()==View.VISIBLE){
                    mLlExceptionArea.setVisibility(View.GONE);
                } else{
                    mLlExceptionArea.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_exception_area_change:
                Bundle exceptBundle = new Bundle();
                exceptBundle.putBoolean("is_part", false);
                exceptBundle.putStringArrayList("areas", (ArrayList<String>) mPushSettingBean.exceptAddressName);
                exceptBundle.putStringArrayList("codes", (ArrayList<String>) mPushSettingBean.exceptAddressCode);
                start(PushAreaSelectionFragment.newInstance(exceptBundle));
                break;
        }
    }

    @Override
    public void onPushSettingsLoaded(PushSettingBean bean) {
        if(bean == null){
            // A null result closes the screen, so no edit ever runs against a missing bean.
            pop();
        } else {
            // A code list whose name list is empty is cleared. This keeps the baseline digest and
            // the empty-codes check in onClick in line with the areas shown, since only names are
            // displayed.
            if (bean.exceptAddressName.isEmpty()) bean.exceptAddressCode.clear();
            if (bean.partAddressName.isEmpty()) bean.partAddressCode.clear();
            mPushSettingBean = bean;
            // The baseline is hashed before the widgets are filled, so it reflects the bean
            // exactly as the server returned it, after the clearing above.
            mMd5OfSetting = EncodeUtils.md5Of(mPushSettingBean.toString());

            int grade = bean.levelStatus;
            int event = bean.eventStatus;
            // Each box tests one bit. With grade 10 (binary 1010), 10&8=8 checks the first box,
            // 10&4=0 leaves the second unchecked, 10&2=2 checks the third, and 10&1=0 leaves the
            // fourth unchecked.
            mCbFirstGrade.setChecked((grade&1<<3)>0);
            mCbSecondGrade.setChecked((grade&1<<2)>0);
            mCbThirdGrade.setChecked((grade&1<<1)>0);
            mCbFourthGrade.setChecked((grade&1)>0);

            mCbPeopleBlackList.setChecked((event&1<<3)>0);
            mCbCarBlackList.setChecked((event&1<<2)>0);
            mCbCrowdWarn.setChecked((event&1<<1)>0);
            mCbFollowWarn.setChecked((event&1)>0);

            String area;
            TextView tv;
            // Items are inserted at index i from 0, so they keep list order and come before any
            // children the layout itself places in the panel. The tag holds the area name, which
            // onAreaChange later matches against.
            for (int i = 0; i < bean.partAddressName.size(); i++) {
                tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_push_setting_area, mLlPartArea, false);
                area = bean.partAddressName.get(i);
                tv.setText(area);
                tv.setTag(area);
                mLlPartArea.addView(tv, i);
            }
            for (int i = 0; i < bean.exceptAddressName.size(); i++) {
                tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_push_setting_area, mLlExceptionArea, false);
                area = bean.exceptAddressName.get(i);
                tv.setText(area);
                tv.setTag(area);
                mLlExceptionArea.addView(tv, i);
            }

            // Reuses the row click handler to set the icons and panels. The guard in onClick
            // passes because mPushSettingBean is already assigned. Any status other than 0 or 1
            // takes the exception branch, which rewrites it to 2.
            if (bean.addressStatus == 0){
                onClick(rootView.findViewById(R.id.rl_all_area));
            }else if (bean.addressStatus == 1){
                onClick(rootView.findViewById(R.id.rl_part_area));
            }else {
                onClick(rootView.findViewById(R.id.rl_except_area));
            }
        }
    }

    @Override
    public void onFinishSettings(boolean success, String msg) {
        // On failure the screen stays open with the message text, so the user can retry the save.
        if (success){
            ToastUtils.showLong("保存成功");
            pop();
        }else{
            ToastUtils.showLong(msg);
        }
    }

    /**
     * Applies a single area change to both the bean's name and code lists and to the matching
     * panel, keeping the panel's items in step with partAddressName or exceptAddressName.
     */
    public void onAreaChange(boolean isAdd, boolean isPart, String area, String codes){
        if(!isAdd) {
            if (isPart) {
                View view;
                // A removal finds the view by its tag, which is the area name. It stops at the
                // first match, and an unknown name changes nothing.
                int count = mLlPartArea.getChildCount();
                for (int i = 0; i < count; i++) {
                    view = mLlPartArea.getChildAt(i);
                    String s = (String) view.getTag();
                    if (TextUtils.equals(s, area)) {
                        // List.remove(Object) drops only the first equal entry, so with duplicate
                        // names one name and one code are removed per call.
                        mPushSettingBean.partAddressName.remove(area);
                        mPushSettingBean.partAddressCode.remove(codes);
                        mLlPartArea.removeView(view);
                        return;
                    }
                }
            } else {
                View view;
                int count = mLlExceptionArea.getChildCount();
                for (int i = 0; i < count; i++) {
                    view = mLlExceptionArea.getChildAt(i);
                    String s = (String) view.getTag();
                    if (TextUtils.equals(s, area)) {
                        mPushSettingBean.exceptAddressName.remove(area);
                        mPushSettingBean.exceptAddressCode.remove(codes);
                        mLlExceptionArea.removeView(view);
                        return;
                    }
                }
            }
        }else{
            if (isPart) {
                mPushSettingBean.partAddressName.add(area);
                mPushSettingBean.partAddressCode.add(codes);
                TextView tv;
                tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_push_setting_area, mLlPartArea, false);
                tv.setText(area);
                tv.setTag(area);
                // Inserting at getChildCount() - 1 puts the new item just before the panel's last
                // child. In an empty panel the index is -1, which appends.
                mLlPartArea.addView(tv, mLlPartArea.getChildCount() - 1);
            } else {
                mPushSettingBean.exceptAddressName.add(area);
                mPushSettingBean.exceptAddressCode.add(codes);
                TextView tv;
                tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_push_setting_area, mLlExceptionArea, false);
                tv.setText(area);
                tv.setTag(area);
                mLlExceptionArea.addView(tv, mLlExceptionArea.getChildCount() - 1);
            }
        }
    }
}
