/*
 * Shows a paged list of alarm records and lets the user narrow it by search text, a side drawer
 * filter (area, event types, date range), a confirmation status, a grade and a time order. The
 * current query is held in fields that every loadNextPage call hands to the presenter, which
 * answers through onPageLoaded or onPageLoadFail. The drawer's choices live in mFilterBean, which
 * is saved as JSON in preferences under "filter_bean" and restored in initPresenter before
 * initView fills the drawer from it. On start the view also asks for a version check, offers to
 * resume uploads stored in the local database and loads the unseen-alarm count. The first page
 * loads only after the enter animation ends.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.common.commonwidget.recycler.LoadMoreRecyclerViewAdapter;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.bean.push.HisFilterBean;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.AreaRecyAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.AreaRecyMulti;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.HistoryRecyMulti;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.HistoryRecyclerAdapter;
import com.talleno.detectiveapp.ui.detectivedetail.DetectiveDetailFragment;
import com.talleno.detectiveapp.ui.main.contract.HisWarnContract;
import com.talleno.detectiveapp.ui.main.contract.IConfirmHisDetect;
import com.talleno.detectiveapp.ui.main.model.HisWarnModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.HisWarnPresenterImpl;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.utils.QiniuFileManager;
import com.talleno.detectiveapp.wigdet.ControlDialog;
import com.talleno.detectiveapp.wigdet.CountDownView;
import com.talleno.detectiveapp.wigdet.DatePickerView;
import com.talleno.detectiveapp.wigdet.GridRadioGroup;
import com.talleno.detectiveapp.wigdet.SearchBarView;
import com.talleno.irecyclerview.universaladapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import rx.Observable;

/**
 * Serves as the presenter's view through HisWarnContract.HisWarnView, as the click listener for
 * list rows, and as the IConfirmHisDetect receiver that marks a shown row as confirmed. The
 * presenter and model are typed through the BaseFragment generics.
 */
public class HistoryDetectiveFragment extends BaseFragment<HisWarnPresenterImpl, HisWarnModelImpl>
        implements OnItemClickListener<HistoryWarnInfoBean>
        , HisWarnContract.HisWarnView, IConfirmHisDetect {

    /**
     * Stays null until initRecycler runs from onEnterAnimationEnd. It is wrapped in a
     * LoadMoreRecyclerViewAdapter, so callbacks that touch it assume the first page has already
     * been requested.
     */
    private HistoryRecyclerAdapter mMainAdapter;
    @Bind(R.id.mBackTitle)
    TextView mTvBackTitle;
    @Bind(R.id.search_bar_view)
    SearchBarView mSBarView;
    @Bind(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.mHistoryRecycler)
    RecyclerView mHistoryRecycler;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout mSrlRefresh;
    @Bind(R.id.mBackLinear)
    LinearLayout mBackLinear;
    @Bind(R.id.tv_confirm_status)
    TextView mTvConfirmStatus;
    @Bind(R.id.tv_detect_type)
    TextView mTvDetectType;
    @Bind(R.id.iv_detective_time)
    ImageView mIvDetTimeSort;
    //    high-定位选择
    @Bind(R.id.tv_province)
    TextView mTvProvince;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.tv_zone)
    TextView mTvZone;
    //    high-告警类型
    @Bind(R.id.rb_all)
    CheckBox mCbAllType;
    @Bind(R.id.grg_warn_event)
    GridRadioGroup mGrgWarnEvent;
    //    high-时间
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    //    high-自动上传
    @Bind(R.id.rl_auto_upload)
    View mVAutoUpload;
    @Bind(R.id.tv_upload_name)
    TextView mTvUploadName;
    @Bind(R.id.tv_upload_success)
    TextView mTvUploadSuccess;
    @Bind(R.id.tv_cancel_upload)
    TextView mTvCancelUpload;
    @Bind(R.id.cdv_count_down)
    CountDownView mCdvCountDown;

    /**
     * The query fields from here through mEndDate are reused by onRefresh and by loadNextPage for
     * later pages, so every page after the first follows the same query as page 1.
     */
    private String mAddressCode;
    private Integer mEventType;
    private String mName;
    private String mStartDate;
    private String mEndDate;
    /**
     * Passed as the first argument of loadNextPage. The search bar and the drawer's ensure button
     * set it to true, and onRefresh recomputes it.
     */
    private boolean mIsSearch = false;
    private int mEnsureStatus = -1;//-1-all;0--not confirmed;1-confirmed
    private int mDetGrade = 0;//0-all ; other
    /**
     * Starts as descending while the sort icon is unselected, which matches how the time-sort
     * click reads the icon's state.
     */
    private int mTimeSort = 1;//0-asc;1-desc;

    /**
     * Holds the drawer's choices: area codes and names, an event selection from GridRadioGroup,
     * and start/end year-month-day. An area code of "000000" means nothing is chosen at that
     * level, and a year of 0 means that end of the date range is unset.
     */
    private HisFilterBean mFilterBean;
    //    high-移动终端的地址
    private List<AreaBean> mAreas;
    //    high-未读数量
    private int mUnReadCount;
    /**
     * Passes the full six-bit mask to the event group when checked and 0 when unchecked. initEvent
     * detaches this listener while it mirrors the group's state back onto the box.
     */
    private CompoundButton.OnCheckedChangeListener mAllCheckedChangeListener = (buttonView, isChecked) -> {//检测所有
        if (isChecked) {
            mGrgWarnEvent.setChildSelected(0b111111);
        } else {
            mGrgWarnEvent.setChildSelected(0);
        }
    };
    //    high-未查看的数据
    private List<HistoryWarnInfoBean> mUnseenInfos = new ArrayList<>();

    public static HistoryDetectiveFragment newInstance() {
        return new HistoryDetectiveFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detective_history;
    }

    @Override
    protected void initPresenter() {
        // Links the presenter to this view, the model and the Rx manager. This must happen before
        // initView makes its presenter calls.
        mPresenter.setVM(this, mModel, mRxManager);
        // If no filter has been saved, a new default HisFilterBean is used, so later code can read
        // mFilterBean without a null check.
        String f = PreferenceUtils.getInstance().getString("filter_bean");
        if (!TextUtils.isEmpty(f)) {
            mFilterBean = JSON.parseObject(f, HisFilterBean.class);
        } else {
            mFilterBean = new HisFilterBean();
        }
    }

    @Override
    protected void initView() {
        mTvBackTitle.setText("当前告警");
        mBackLinear.setVisibility(View.INVISIBLE);
        // Pull-to-refresh is routed to onRefresh, which reloads page 1 with the current query.
        mSrlRefresh.setOnRefreshListener(this);
        initRxBus();
        initEvent();
        // Fills the drawer from the mFilterBean restored in initPresenter.
        initFilter();
        //        high-检查版本
        mPresenter.checkNewVersion(getVersionName());
        //        high-检查是否有未成功上传的视频文件
        checkUnUploadFile();
        //        high-加载未查看的告警数
        mPresenter.loadUnSeenHisInfos();
    }

    //    high-查询没有上传成功的视频文件
    private void checkUnUploadFile() {
        // Opens a new DAO session and reads every pending upload record. The dialog only appears
        // when at least one record exists.
        List<UploadInfoBean> beans = DbUtils.getInstance()
                .getDaoMaster().newSession().getUploadInfoBeanDao().loadAll();
        if (beans.size() > 0) {
            new ControlDialog.Builder(getContext())
                    .setContentText("检测到您有尚未上传成功的视频，是否重新上传")
                    .setLeftButtonText("取消").setRightButtonText("上传")
                    .setLeftButtonListener((dialog, view) -> dialog.dismiss())
                    .setRightButtonListener((dialog, view) -> {
                        dialog.dismiss();
                        showUploadingView(true, "");
                        mVAutoUpload.setVisibility(View.VISIBLE);
                        // Only the first pending record is re-uploaded. The presenter reports the
                        // result through onUploadFileSuccess or onUploadFileFail.
                        UploadInfoBean bean = beans.get(0);
                        // Shows the part of the file name before the first underscore, so a name
                        // like "abc_1.mp4" is shown as "abc". A name with no underscore is shown
                        // whole.
                        mTvUploadName.setText(String.format("正在自动上传视频文件：%s", bean.file_name.split("_")[0]));
                        mPresenter.uploadFile(bean);
                    })
                    .build().show();
        }
    }

    /**
     * Switches the upload bar between two states. While uploading, it shows the name and a cancel
     * button. When finished, it shows a status text and a countdown that hides the bar when it
     * completes.
     */
    private void showUploadingView(boolean isUploading, String uploadStatus) {
        if (isUploading) {
            mVAutoUpload.setVisibility(View.VISIBLE);
            mTvUploadName.setVisibility(View.VISIBLE);
            mTvCancelUpload.setVisibility(View.VISIBLE);
            // Stops any countdown from an earlier result so it cannot hide the bar while a new
            // upload is in progress.
            mCdvCountDown.cancel();
            mCdvCountDown.setVisibility(View.GONE);
            mTvUploadSuccess.setVisibility(View.GONE);
        } else {
            mVAutoUpload.setVisibility(View.VISIBLE);
            mTvUploadName.setVisibility(View.GONE);
            mTvCancelUpload.setVisibility(View.GONE);
            mCdvCountDown.setVisibility(View.VISIBLE);
            // The listener is set before reset restarts the countdown, so that the bar closes when
            // this countdown ends.
            mCdvCountDown.setOnCompleteListener(() -> mVAutoUpload.setVisibility(View.GONE));
            mCdvCountDown.reset();
            mTvUploadSuccess.setVisibility(View.VISIBLE);
            mTvUploadSuccess.setText(uploadStatus);
        }
    }

    /**
     * Copies the saved area names, event selection and date texts into the drawer views. A null
     * start or end time is shown as an empty string.
     */
    private void initFilter() {
        if (null != mFilterBean) {
//            high-定位
            mTvProvince.setText(mFilterBean.pname);
            mTvCity.setText(mFilterBean.cname);
            mTvZone.setText(mFilterBean.tname);
//            high-检测类型
            mGrgWarnEvent.setChildSelected(mFilterBean.event);
//            high-时间
            mTvStartTime.setText(mFilterBean.getStartTime() == null ? "" : mFilterBean.getStartTime());
            mTvEndTime.setText(mFilterBean.getEndTime() == null ? "" : mFilterBean.getEndTime());
        }
    }

    private void initEvent() {
        // A text search drops every drawer value and keeps only the name. Status, grade and sort
        // order still apply, and page 1 is loaded with a page size of 10.
        mSBarView.setOnSearchListener(name -> {
            mIsSearch = true;
            mAddressCode = null;
            mEventType = null;
            mName = name;
            mStartDate = null;
            mEndDate = null;
            mPresenter.loadNextPage(true, null, null, name, null, null, 1, 10
            ,mEnsureStatus,mDetGrade,mTimeSort);
        });
        mSBarView.setOnFilterListener(v -> {
            // Area settings are parsed from preferences the first time the drawer opens. The
            // province, city and zone callbacks read them later.
            if (null == mAreas) {
                initArea();
            }
            mDrawerLayout.openDrawer(Gravity.END);
        });
        // The group reports whether all of its children are checked. The box is updated with its
        // listener removed, so that setChecked does not call setChildSelected and overwrite a
        // partial selection.
        mGrgWarnEvent.setOnAllChildCheckedCallback(all -> {
            mCbAllType.setOnCheckedChangeListener(null);
            mCbAllType.setChecked(all);
            mCbAllType.setOnCheckedChangeListener(mAllCheckedChangeListener);
        });
        mCbAllType.setOnCheckedChangeListener(mAllCheckedChangeListener);
    }

    private void initArea() {
        // Parses the "area" preference into a list. Later code reads entries 0, 1 and 2 for the
        // province code, city code and town code, so the list must hold at least three entries.
        String settingArea = PreferenceUtils.getInstance().getString("area");
        mAreas = JSON.parseArray(settingArea, AreaBean.class);
    }

    private void initRxBus() {
        // Another screen can close the drawer by posting "close_drawer_layout" on the Rx bus.
        mRxManager.on("close_drawer_layout", o -> mDrawerLayout.closeDrawer(Gravity.END));
    }

    /**
     * Runs once the enter animation ends. It creates the adapter, attaches the scroll listener
     * that drives paging, and requests page 1 as a non-search query with the current status, grade
     * and sort order.
     */
    private void initRecycler() {
        mMainAdapter = new HistoryRecyclerAdapter(getContext(), new HistoryRecyMulti());
        mHistoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mHistoryRecycler.setAdapter(new LoadMoreRecyclerViewAdapter(mMainAdapter));
        mHistoryRecycler.addOnScrollListener(getOnScrollListener());
        mMainAdapter.setOnItemClickListener(this);
        mPresenter.loadNextPage(false, null, null, null, null, null, 1, 10
        ,mEnsureStatus,mDetGrade,mTimeSort);
    }

    @OnClick({R.id.tv_cancel_upload, R.id.ll_unconfirmed, R.id.ll_all_detective,
            R.id.ll_detective_time, R.id.tv_province, R.id.tv_city, R.id.tv_zone,
            R.id.ll_pick_start_time, R.id.ll_pick_end_time,
            R.id.tv_reset, R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_upload:
                // Cancels the upload in progress and hides the bar. No countdown or status text
                // follows.
                QiniuFileManager.getInstance().cancel(true);
                mVAutoUpload.setVisibility(View.GONE);
                break;
            case R.id.ll_unconfirmed:
                showPopupView(getUnConfirmedWindow(), R.id.ll_unconfirmed);
                break;
            case R.id.ll_all_detective:
                showPopupView(getDetectiveType(), R.id.ll_all_detective);
                break;
            case R.id.ll_detective_time:
                // The icon's selected state is the current direction: selected means ascending. It
                // is flipped first, then the list is reloaded in the other order.
                boolean up = mIvDetTimeSort.isSelected();
                mIvDetTimeSort.setSelected(!up);
                // Was ascending, so sort descending. mTimeSort 1 matches the "1-desc" note on the
                // field; page 1 is reloaded so the list and the pages after it come in that order.
                mTimeSort = up ? 1 : 0;
                onRefresh();
                break;
            case R.id.tv_province:
                mPresenter.getProvinceList();
                break;
            case R.id.tv_city:
                // A province code of "000000" means no province has been chosen yet, so there is
                // no list of cities to ask for. The zone case checks the city code the same way.
                if (!TextUtils.equals(mFilterBean.pcode, "000000")) {
                    mPresenter.getCitiesByCode(mFilterBean.pcode);
                } else {
                    ToastUtils.showLong("请先选择省份");
                }
                break;
            case R.id.tv_zone:
                if (!TextUtils.equals(mFilterBean.ccode, "000000")) {
                    mPresenter.getZoneByCode(mFilterBean.ccode);
                } else {
                    ToastUtils.showLong("请先选择城市");
                }
                break;
            case R.id.rb_all:
                mGrgWarnEvent.setChildSelected(0b111111);
                break;
            case R.id.ll_pick_start_time:
                // The date picker opens at the bottom of the activity window. A picked date
                // changes only mFilterBean and the date text; the query changes only when ensure
                // is tapped.
                PopupWindow sw = getDatePopupWindow(true);
                sw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_pick_end_time:
                PopupWindow ew = getDatePopupWindow(false);
                ew.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_reset:
                // Resets the filter from the area settings, then clears the drawer views.
                // setChecked(true) fires mAllCheckedChangeListener, which selects every event
                // type.
                mFilterBean.initFilter(mAreas);
                mTvProvince.setText(mFilterBean.pname);
                mTvCity.setText(mFilterBean.cname);
                mTvZone.setText(mFilterBean.tname);
                mCbAllType.setChecked(true);
                mTvStartTime.setText("");
                mTvEndTime.setText("");
                //!!! high-注意没有break
            case R.id.tv_ensure:
                // Reached from ensure and, by falling through, from reset, so a reset is saved and
                // applied right away. The group's current selection is stored as the event before
                // the bean is saved.
                mFilterBean.event = mGrgWarnEvent.getSelectedChildIndex();
                PreferenceUtils.getInstance().putString("filter_bean", JSON.toJSONString(mFilterBean));
                mDrawerLayout.closeDrawer(Gravity.END);
                // The filter icon reflects isDirty, which compares the drawer views with the
                // filter that was just saved.
                mSBarView.setFilterView(isDirty());
                mIsSearch = true;
                // A drawer query replaces any text search: the name is set to null, and the area
                // code, event and dates come from the saved filter.
                mAddressCode = mFilterBean.getAddressCode();
                mEventType = mFilterBean.event;
                mName = null;
                mStartDate = mFilterBean.getStartTime();
                mEndDate = mFilterBean.getEndTime();
                mPresenter.loadNextPage(true, mAddressCode, mEventType, mName, mStartDate, mEndDate, 1, 10
                ,mEnsureStatus,mDetGrade,mTimeSort);
                break;
        }
    }

    //    high-判断当前view与Filter是否有区别,以更新图标
    private boolean isDirty() {
        boolean isDirty = false;
//        high-定位是否有选择
        if (!TextUtils.equals(mTvProvince.getText().toString(), mFilterBean.pname)
                || !TextUtils.equals(mTvCity.getText().toString(), mFilterBean.cname)
                || !TextUtils.equals(mTvZone.getText().toString(), mFilterBean.tname)) {
            isDirty = true;
        }
//        high-警告类型是否有选择
        if (!mGrgWarnEvent.isAllSelected()) {
            isDirty = true;
        }
//        high-时间是否有选择
        if (!TextUtils.equals(mTvStartTime.getText().toString(), "")
                || !TextUtils.equals(mTvEndTime.getText().toString(), "")) {
            isDirty = true;
        }
        return isDirty;
    }


    /**
     * The popup is sized to the measured width of the tab it drops from, which overrides the
     * MATCH_PARENT width set when it was built.
     */
    private void showPopupView(PopupWindow pw, int viewId) {
        View view = rootView.findViewById(viewId);
        pw.setWidth(view.getMeasuredWidth());
        pw.showAsDropDown(view);
    }

    //    high--检测类型
    private PopupWindow getDetectiveType() {
        // Builds a new grade popup on each tap. Each entry sets mDetGrade (0 for all, or 1 to 4),
        // updates the tab label, reloads page 1 and dismisses the popup.
        PopupWindow pw = new PopupWindow(getActivity());
        LinearLayout viewGroup = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_detective_type_view, null);
        // Marks the entry for the current grade before the popup is shown.
        showSelectedType(viewGroup);
        viewGroup.findViewById(R.id.tv_all_detective).setOnClickListener(v -> {
            switchSelectedState(viewGroup, v.getId());
            mTvDetectType.setText("全部级别");
            mDetGrade = 0;
            onRefresh();
            pw.dismiss();
        });
        viewGroup.findViewById(R.id.tv_grade_one_detective).setOnClickListener(v -> {
            switchSelectedState(viewGroup, v.getId());
            mTvDetectType.setText("红色告警");
            mDetGrade = 1;
            onRefresh();
            pw.dismiss();
        });
        viewGroup.findViewById(R.id.tv_grade_two_detective).setOnClickListener(v -> {
            switchSelectedState(viewGroup, v.getId());
            mTvDetectType.setText("橙色告警");
            mDetGrade = 2;
            onRefresh();
            pw.dismiss();
        });
        viewGroup.findViewById(R.id.tv_grade_three_detective).setOnClickListener(v -> {
            switchSelectedState(viewGroup, v.getId());
            mTvDetectType.setText("黄色告警");
            mDetGrade = 3;
            onRefresh();
            pw.dismiss();
        });
        viewGroup.findViewById(R.id.tv_grade_four_detective).setOnClickListener(v -> {
            switchSelectedState(viewGroup, v.getId());
            mTvDetectType.setText("蓝色告警");
            mDetGrade = 4;
            onRefresh();
            pw.dismiss();
        });
        pw.setContentView(viewGroup);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        return pw;
    }

    /**
     * Maps mEnsureStatus to its entry in the popup: 0 selects the unconfirmed row, 1 selects
     * confirmed, and any other value, including -1, selects all.
     */
    private void showSelectedStatus(ViewGroup vg) {
        int viewId;
        switch (mEnsureStatus) {
            case 0:
                viewId = R.id.rl_unconfirmed;
                break;
            case 1:
                viewId = R.id.tv_confirmed;
                break;
            default:
                viewId = R.id.tv_all_confirmed;
                break;
        }
        switchSelectedState(vg, viewId);
    }

    /**
     * Maps grades 1 to 4 to their entries. Any other value, including 0, marks the "all" entry.
     */
    private void showSelectedType(ViewGroup vg) {
        int viewId;
        switch (mDetGrade) {
            case 1:
                viewId = R.id.tv_grade_one_detective;
                break;
            case 2:
                viewId = R.id.tv_grade_two_detective;
                break;
            case 3:
                viewId = R.id.tv_grade_three_detective;
                break;
            case 4:
                viewId = R.id.tv_grade_four_detective;
                break;
            default:
                viewId = R.id.tv_all_detective;
                break;
        }
        switchSelectedState(vg, viewId);
    }

    //    switch点击状态-唯一性切换
    private void switchSelectedState(ViewGroup viewGroup, int viewId) {
        // Only direct children are checked, and exactly the one with a matching id is selected.
        // Views nested deeper keep their state, which is why the status popup sets tv_unconfirmed
        // by hand.
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getId() == viewId) {
                L.i("switchSelectedState " + viewId);
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    //    确认状态
    private PopupWindow getUnConfirmedWindow() {
        PopupWindow pw = new PopupWindow(getActivity());
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_detective_status_view, null);
        showSelectedStatus(viewGroup);
        TextView tvUnReadCountView = viewGroup.findViewById(R.id.v_unread_count);
        String text = String.valueOf(mUnReadCount);
        // Counts above 99 are capped in the label. For example, 150 is shown as "(99+)" and 7 as
        // "(7)".
        if (mUnReadCount > 99) {
            text = "99+";
        }
        tvUnReadCountView.setText(String.format(Locale.getDefault(), "(%s)", text));
        viewGroup.findViewById(R.id.tv_confirmed).setOnClickListener(v -> {
            switchSelectedState(viewGroup, v.getId());
            viewGroup.findViewById(R.id.tv_unconfirmed).setSelected(false);
            mTvConfirmStatus.setText("已处置");
            mEnsureStatus = 1;
            onRefresh();
            pw.dismiss();
        });
        viewGroup.findViewById(R.id.rl_unconfirmed).setOnClickListener(v -> {
            switchSelectedState(viewGroup, v.getId());
            viewGroup.findViewById(R.id.tv_unconfirmed).setSelected(true);
            mTvConfirmStatus.setText("未处置");
            mEnsureStatus = 0;
            onRefresh();
            pw.dismiss();
        });
        viewGroup.findViewById(R.id.tv_all_confirmed).setOnClickListener(v -> {
            switchSelectedState(viewGroup, v.getId());
            viewGroup.findViewById(R.id.tv_unconfirmed).setSelected(false);
            mTvConfirmStatus.setText("全部状态");
            mEnsureStatus = -1;
            onRefresh();
            pw.dismiss();
        });
        pw.setContentView(viewGroup);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        return pw;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Sets the soft input mode to ADJUST_PAN so that the keyboard pans the window instead of
        // resizing it. The list is then set up, so the first page request waits until the
        // animation has finished.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initRecycler();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        // An open drawer takes the back press and closes; otherwise the press is passed on to the
        // default handling.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, HistoryWarnInfoBean o, int position) {
        Bundle bundle = new Bundle();
        // The detail screen receives the row and an address code built from area entries 0, 1 and
        // 2 as "pcode,ccode,tcode". It is opened by posting to "start_brother" on the Rx bus.
        bundle.putParcelable("HistoryWarnInfoBean", o);
        if (mAreas == null) {
            initArea();
        }
//        high-地址编码
        bundle.putString("addrCode", mAreas.get(0).pcode + "," + mAreas.get(1).ccode
                + "," + mAreas.get(2).tcode);
        mRxManager.post("start_brother", DetectiveDetailFragment.newInstance(bundle));
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, HistoryWarnInfoBean o, int position) {
        return false;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads page 1 with the last filter values. It counts as a search when the bar
        // still holds text or a drawer filter is in force, so clearing the text drops the name filter.
        mName = mSBarView.getSearchText();
        mIsSearch = !TextUtils.isEmpty(mName) || mEventType != null;
        mPresenter.loadNextPage(mIsSearch, mAddressCode, mEventType, mName, mStartDate, mEndDate, 1, 10
        ,mEnsureStatus,mDetGrade,mTimeSort);
    }

    /**
     * Shared by the province, city and zone lists. A tap on an item acts according to its level,
     * and a choice at one level resets every level below it to "000000" with a null name, so a
     * city or zone can never outlive the province it belonged to.
     */
    private PopupWindow getAreasPopupWindow(List<AreaBean> areaBeen) {
        PopupWindow pw = new PopupWindow(getActivity());
        RecyclerView rv = new RecyclerView(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        AreaRecyAdapter areaAdapter = new AreaRecyAdapter(getContext(), areaBeen, new AreaRecyMulti());
        rv.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new OnItemClickListener<AreaBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, AreaBean o, int position) {
                if (o.isProvince()) {
                    mTvProvince.setText(o.name);
                    mFilterBean.pcode = o.pcode;
                    mFilterBean.pname = o.name;
                    mFilterBean.ccode = "000000";
                    mFilterBean.cname = null;
                    mFilterBean.tcode = "000000";
                    mFilterBean.tname = null;
                    mTvCity.setText("");
                    mTvZone.setText("");
                } else if (o.isCity()) {
                    mTvCity.setText(o.name);
                    mFilterBean.ccode = o.ccode;
                    mFilterBean.cname = o.name;
                    mFilterBean.tcode = "000000";
                    mFilterBean.tname = null;
                    mTvZone.setText("");
                } else if (o.isTown()) {
                    mTvZone.setText(o.name);
                    mFilterBean.tcode = o.tcode;
                    mFilterBean.tname = o.name;
                }
                pw.dismiss();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, AreaBean o, int position) {
                return false;
            }
        });
        pw.setContentView(rv);
        // The popup takes the province view's width. Its height is the province view's height
        // times the item count, capped at 230dp. For example, three items with a row height of
        // 40px give a height of 120px.
        pw.setWidth(mTvProvince.getMeasuredWidth());
        pw.setHeight(Math.min(DisplayUtil.dip2px(230), mTvProvince.getMeasuredHeight() * areaBeen.size()));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return pw;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only reacts to request code 100 with RESULT_OK and a non-null bundle. A successful
        // confirmation removes the matching id from mUnseenInfos.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            boolean success = data.getBoolean("confirm_result");
            if (success) {
                final int id = data.getInt("his_warn_id");
                Observable.from(mUnseenInfos)
                        .filter(bean -> bean.id == id)
                        .subscribe(bean -> mUnseenInfos.remove(bean));
            }
        }
    }

    @Override
    public void loadNextPage(int pageNumber, int pageSize) {
        mPresenter.loadNextPage(mIsSearch, mAddressCode, mEventType, mName, mStartDate, mEndDate,
                pageNumber, pageSize ,mEnsureStatus,mDetGrade,mTimeSort);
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

    @Override
    public void onProvinceListLoaded(List<AreaBean> ps) {
        // If the terminal's own province code (area entry 0) is "000000", every province is
        // offered. Otherwise only the matching province is offered. mAreas must be loaded first,
        // which happens when the drawer is opened.
        String pcode = mAreas.get(0).pcode;
        List<AreaBean> abs = new ArrayList<>();
        if (TextUtils.equals(pcode, "000000")) {
            abs.addAll(ps);
        } else {
            Observable<AreaBean> o = Observable.from(ps)
                    .filter(areaBean -> TextUtils.equals(areaBean.pcode, pcode));
            o.subscribe(bean -> abs.add(bean));
        }
        PopupWindow window = getAreasPopupWindow(abs);
        window.showAsDropDown(mTvProvince);
    }

    @Override
    public void onCitiesLoaded(List<AreaBean> cs) {
        // Applies the same rule at city level, using the city code of area entry 1.
        String ccode = mAreas.get(1).ccode;
        List<AreaBean> cities = new ArrayList<>();
        if (TextUtils.equals(ccode, "000000")) {
            cities.addAll(cs);
        } else {
            Observable<AreaBean> o = Observable.from(cs)
                    .filter(areaBean -> TextUtils.equals(ccode, areaBean.ccode));
            o.subscribe(bean -> cities.add(bean));
        }
        PopupWindow cityWindow = getAreasPopupWindow(cities);
        cityWindow.showAsDropDown(mTvCity);
    }

    @Override
    public void onZonesLoaded(List<AreaBean> zs) {
        // Uses the town code of area entry 2 to decide between the full town list and the single
        // matching town.
        String tcode = mAreas.get(2).tcode;
        List<AreaBean> towns = new ArrayList<>();
        // With no fixed town an "all" entry from AreaBean.allArea(TOWN) is put first, so the zone
        // can be set back to all.
        if (TextUtils.equals(tcode, "000000")) {
            towns.add(AreaBean.allArea(AreaBean.TOWN));
            towns.addAll(zs);
        } else {
            Observable<AreaBean> o = Observable.from(zs)
                    .filter(areaBean -> TextUtils.equals(tcode, areaBean.tcode));
            o.subscribe(bean -> towns.add(bean));
        }
        PopupWindow townWindow = getAreasPopupWindow(towns);
        townWindow.showAsDropDown(mTvZone);
    }

    @Override
    public void onUnSeenHisInfosLoaded(int count) {
        // Stored only for the label in the status popup. onConfirmHisDetect lowers it when a shown
        // row is confirmed.
        mUnReadCount = count;
    }

    @Override
    public void onUploadFileSuccess() {
        showUploadingView(false, "上传成功");
    }

    @Override
    public void onUploadFileFail(String msg) {
        // A failed upload shows its status text in the same finished state as a success, so the
        // countdown then hides the bar.
        showUploadingView(false, "上传失败，你可以在取证媒体库中手动上传");
    }

    @Override
    public void onCheckNewVersion(NewVersionInfoBean bean) {
        // With force_update equal to 1, a single-button dialog is shown; it cannot be closed by an
        // outside touch and hides its close icon. Its button opens bean.url with ACTION_VIEW and
        // leaves the dialog open. Otherwise the dialog offers cancel and upgrade.
        if (bean.hasNewVersion()) {
            if (bean.force_update == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append("发现新版本：").append("\n");
                if (null != bean.info) {
                    // Each line of bean.info is placed on its own line under the heading. A null
                    // info array leaves only the heading.
                    for (String s : bean.info) {
                        sb.append(s).append("\n");
                    }
                }

                new ControlDialog.Builder(getContext())
                        .setTitleText("发现新版本")
                        .setSingleMode(true)
                        .setContentText(sb.toString())
                        .setSingleButtonText("确定")
                        .setTouchOutside(false)
                        .setHideCloseIcon(true)
                        .setSingleListener((dialog, view) -> {
                            Intent download = new Intent(Intent.ACTION_VIEW);
                            download.setData(Uri.parse(bean.url));
                            startActivity(download);
                        }).build().show();

            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("发现新版本：").append("\n");
                if (null != bean.info) {
                    for (String s : bean.info) {
                        sb.append(s).append("\n");
                    }
                }
                new ControlDialog.Builder(getContext())
                        .setTitleText("发现新版本")
                        .setContentText(sb.toString())
                        .setLeftButtonText("取消").setRightButtonText("升级")
                        .setLeftButtonListener((dialog, view) -> dialog.dismiss())
                        .setRightButtonListener((dialog, view) -> {
                            Intent download = new Intent(Intent.ACTION_VIEW);
                            download.setData(Uri.parse(bean.url));
                            startActivity(download);
                        }).build().show();
            }
        }
    }

    @Override
    public void onPageLoaded(List<HistoryWarnInfoBean> beanList, int pageNumber, int pageSize) {
        // Page 1 means a new query (refresh, search or filter), so the adapter is emptied before
        // anything is added. Later pages append to it.
        if (pageNumber == 1) {
            mMainAdapter.clear();
            if (mSrlRefresh != null && mSrlRefresh.isRefreshing()) {
                mSrlRefresh.setRefreshing(false);
            }
        }
        List<HistoryWarnInfoBean> list = new ArrayList<>();
        // Filters the page on the client by status and grade. For example, with grade 2 and status
        // 0, only beans whose detGrade is "2" and that are not confirmed are kept.
        Observable<HistoryWarnInfoBean> observable = Observable.from(beanList)
                .filter(bean -> {
                    if (mDetGrade == 0) {
                        switch (mEnsureStatus) {
                            case 0:
                                return !bean.isConfirmed();
                            case 1:
                                return bean.isConfirmed();
                            default:
                                return true;
                        }
                    } else {
                        boolean match = bean.detGrade.equals(String.valueOf(mDetGrade));
                        switch (mEnsureStatus) {
                            case 0:
                                return !bean.isConfirmed() && match;
                            case 1:
                                return bean.isConfirmed() && match;
                            default:
                                return match;
                        }
                    }
                });
        observable.subscribe(bean -> list.add(bean));
        mMainAdapter.addAll(list);
        if (null != mHistoryRecycler) {
            // Paging state is updated from the size of the raw page, not the filtered list, so a
            // page whose rows are all filtered out still lets loading continue.
            updateRecyclerState(mHistoryRecycler, beanList.size(), pageNumber, pageSize);
        }
    }

    @Override
    public void onPageLoadFail(String msg) {
        if (mSrlRefresh != null && mSrlRefresh.isRefreshing()) {
            mSrlRefresh.setRefreshing(false);
        }
    }

    private PopupWindow getDatePopupWindow(boolean isStart) {
        // The picker opens at the saved start or end date, depending on isStart.
        DatePickerView datePickerView = new DatePickerView(getActivity(), isStart,
                isStart ? mFilterBean.start_year : mFilterBean.end_year,
                isStart ? mFilterBean.start_month : mFilterBean.end_month,
                isStart ? mFilterBean.start_day : mFilterBean.end_day);
        PopupWindow pw = new PopupWindow(getActivity());
        pw.setContentView(datePickerView);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        datePickerView.setDatePickerDialogHandler((year, monthOfYear, dayOfMonth) -> {
            if (isStart) {
                // A start date is checked only if an end year has been set. Years are compared
                // first, then months, then days. For example, in the same year and month, start
                // day 12 against end day 10 shows a toast and leaves the picker open.
                if (mFilterBean.end_year != 0
                        && (year > mFilterBean.end_year
                        || (year == mFilterBean.end_year
                        && monthOfYear > mFilterBean.end_month)
                        || (year == mFilterBean.end_year
                        && monthOfYear == mFilterBean.end_month
                        && dayOfMonth > mFilterBean.end_day))) {
                    ToastUtils.showLong("开始时间不能大于结束时间");
                } else {
                    pw.dismiss();
                    mFilterBean.start_year = year;
                    mFilterBean.start_month = monthOfYear;
                    mFilterBean.start_day = dayOfMonth;
                    // The date is written as "%d-%d-%d" with no zero padding, using the values
                    // exactly as the picker delivers them.
                    mTvStartTime.setText(String.format(Locale.getDefault(),
                            "%d-%d-%d", year, monthOfYear, dayOfMonth));
                }
            } else {
                // Mirrors the start-date check: an end date is checked against the start only when
                // a start year is set.
                if (mFilterBean.start_year != 0
                        && (year < mFilterBean.start_year
                        || (year == mFilterBean.start_year
                        && monthOfYear < mFilterBean.start_month)
                        || (year == mFilterBean.start_year
                        && monthOfYear == mFilterBean.start_month
                        && dayOfMonth < mFilterBean.start_day))) {
                    ToastUtils.showLong("结束时间不能小于开始时间");
                } else {
                    pw.dismiss();
                    mFilterBean.end_year = year;
                    mFilterBean.end_month = monthOfYear;
                    mFilterBean.end_day = dayOfMonth;
                    mTvEndTime.setText(String.format(Locale.getDefault(),
                            "%d-%d-%d", year, monthOfYear, dayOfMonth));
                }
            }
        });
        return pw;
    }

    @Override
    public void onConfirmHisDetect(int detectId, String ensureTime) {
        // Finds the first row with this id, sets its status to 1 and its ensure time, then redraws
        // only that row. If the id is not in the list, neither the count nor any row changes. The
        // row stays visible under the "unconfirmed" status until the next reload.
        List<HistoryWarnInfoBean> beans = mMainAdapter.getAll();
        int index = -1;
        for (int i = 0; i < beans.size(); i++) {
            HistoryWarnInfoBean bean = beans.get(i);
            if (bean.id == detectId) {
                index = i;
                bean.status = 1;
                bean.ensureTime = ensureTime;
                break;
            }
        }
        if (index != -1) {
            mUnReadCount--;
            mMainAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Any exception while reading the package version makes the method return "0.0.1" instead of
     * failing. The result is sent to the version check in initView.
     */
    public String getVersionName() {
        String versionName;
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "0.0.1";
        }
        return versionName;
    }


}
