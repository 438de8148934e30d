/*
 * Shows one alarm passed in through the fragment arguments, lets the user confirm it, and then
 * read and add remarks about it. initView fills in the panel for the alarm's type, and fetches
 * remarks when the alarm is already confirmed. The presenter answers through the
 * HisDetailContract.View callbacks onConfirm, onRemarkAdded, onEventRemarksLoaded and
 * onCommunityDetailLoaded. The two newest remarks are drawn directly into mLlLastTwoItem, older
 * ones go to the RecyclerView adapter, and mTotalCount is kept in step. An unsent remark is kept
 * in the static HistoryWarnInfoBean.sRemarksDraft map by alarm id: it is captured in onStop,
 * stored in onDestroy and read back by initView.
 */
package com.talleno.detectiveapp.ui.detectivedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.common.commonutils.ImageLoaderUtils;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.EventRemarkBean;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.bean.UserInfoEntity;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.RemarkRecyAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.RemarkRecyMulti;
import com.talleno.detectiveapp.ui.main.contract.HisDetailContract;
import com.talleno.detectiveapp.ui.main.fragment.MainFragment;
import com.talleno.detectiveapp.ui.main.model.HisDetailModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.HisDetailPresenterImpl;
import com.talleno.detectiveapp.utils.AsyncRun;
import com.talleno.detectiveapp.utils.DateFormatUtils;
import com.talleno.detectiveapp.utils.OpenLocalMapUtil;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.utils.ResUtils;

import java.util.Date;
import java.util.Locale;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Implements HisDetailContract.View, so the presenter wired in initPresenter reports its results
 * here. The loading and error callbacks are left empty, so a failure shows nothing unless the
 * callback itself shows a toast.
 */
public class DetectiveDetailFragment extends BaseFragment<HisDetailPresenterImpl, HisDetailModelImpl> implements HisDetailContract.View {

    @Bind(R.id.mBackTitle)
    TextView mBackTitle;
    @Bind(R.id.iv_head_image)
    ImageView mIvHead;
    @Bind(R.id.tv_detect_grade)
    TextView mTvDetGrade;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_location_person)
    TextView mTvLocPerson;
    @Bind(R.id.tv_location_car)
    TextView mTvLocCar;
    @Bind(R.id.tv_location_crowd)
    TextView mTvLocCrowd;
    @Bind(R.id.tv_location_follow)
    TextView mTvLocFollow;
    @Bind(R.id.tv_time_car)
    TextView mTvCarShowTime;
    @Bind(R.id.tv_time_follow)
    TextView mTvFollowShowTime;
    @Bind(R.id.tv_time_person)
    TextView mTvPersonShowTime;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.view_person_detail)
    View mViewPersonDetail;
    @Bind(R.id.view_around_alarm)
    View mViewAroundAlarm;
    @Bind(R.id.view_open_door_alarm)
    View mViewOpenDoorAlarm;
    @Bind(R.id.tv_opendoor_age)
    TextView mTvOpenDoorAge;
    @Bind(R.id.tv_opendoor_name)
    TextView mTvOpenDoorName;
    @Bind(R.id.tv_opendoor_gender)
    TextView mTvOpenDoorGender;
    @Bind(R.id.tv_opendoor_type)
    TextView mTvOpenDoorType;
    @Bind(R.id.tv_opendoor_location)
    TextView mTvOpenDoorLocation;
    @Bind(R.id.tv_opendoor_id_card)
    TextView mTvOpenDoorIdCard;
    @Bind(R.id.tv_opendoor_date_time)
    TextView mTvOpenDoorDateTime;
    @Bind(R.id.tv_around_date_time)
    TextView mTvAroundDateTime;
    @Bind(R.id.tv_around_location)
    TextView mTvAroundLocation;
    @Bind(R.id.tv_gender)
    TextView mTvGender;
    @Bind(R.id.tv_age)
    TextView mTvAge;
    @Bind(R.id.tv_id_card)
    TextView mTvIdCard;
    @Bind(R.id.view_follow_detail)
    View mViewFollowDetail;
    @Bind(R.id.tv_date_time)
    TextView mTvDateTime;
    @Bind(R.id.view_car_detail)
    View mViewCarDetail;
    @Bind(R.id.tv_car_color)
    TextView mTvColor;
    @Bind(R.id.tv_car_type)
    TextView mTvCarType;
    @Bind(R.id.tv_car_owner)
    TextView mTvCarOwner;
    @Bind(R.id.tv_car_idcard)
    TextView mTvCarIdCard;
    @Bind(R.id.view_crowd_detail)
    View mViewCrowdDetail;
    @Bind(R.id.tv_show_history)
    TextView mTvShowHistory;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_word_left)
    TextView mTvWordLeft;
    @Bind(R.id.tv_add_remark)
    TextView mTvAddRemark;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.tv_deal_name)
    TextView mTvDealName;
    @Bind(R.id.tv_deal_time)
    TextView mTvDealTime;

    @Bind(R.id.rv_remarks)
    RecyclerView mRvRemarks;
    @Bind(R.id.tv_total_count)
    TextView mTvTotalCount;
    @Bind(R.id.iv_show_hide_edit)
    ImageView mIvShowHideEdit;
    @Bind(R.id.rl_remark_area)
    View mVRemarkArea;
    @Bind(R.id.ll_remark_area)
    View mVDisplayRemarkArea;

    @Bind(R.id.ll_last_two_item)
    LinearLayout mLlLastTwoItem;
    @Bind(R.id.tv_show_all)
    TextView mTvShowAll;


    /**
     * True while the remark editor, word counter and add button are showing. It is flipped by the
     * show/hide icon and reset to false after a remark is added.
     */
    private boolean mEditMode = false;
    /**
     * The alarm read from the arguments in initView; everything that fills the screen runs only
     * when it is non-null.
     */
    private HistoryWarnInfoBean mInfoBean;
    /**
     * Holds the remarks older than the two newest; created in initView and filled by reArrangeItem
     * and onEventRemarksLoaded.
     */
    private RemarkRecyAdapter mRemarkAdapter;
    /**
     * Copy of mInfoBean.id, used to confirm the alarm and to tell MainFragment which alarm was
     * confirmed.
     */
    private int mDetectId;
    /**
     * Area code from the arguments, possibly null, passed on unchanged to the history screen.
     */
    private String addrCode;
    /**
     * Remark count as last reported by the server plus one for each remark added here.
     * reArrangeItem reads it to decide whether a row moves into the list.
     */
    private int mTotalCount;
    /**
     * Remark text captured in onStop and stored in the shared draft map in onDestroy. It is null
     * until captured, and again after a remark is sent.
     */
    private String mRemarkDraft;

    /**
     * The arguments are expected to carry the alarm under the key HistoryWarnInfoBean, and may
     * carry addrCode; both are read by initView.
     */
    public static DetectiveDetailFragment newInstance(Bundle bundle) {
        DetectiveDetailFragment fragment = new DetectiveDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detective_detail;
    }

    /**
     * Hands the view, model and the base class's RxManager to the presenter, so its requests can
     * call back into this fragment.
     */
    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel, mRxManager);
    }

    /**
     * One handler serves all bound clicks, told apart by view id; the tv_hint case shares the
     * toggle code with the icon.
     */
    @OnClick({R.id.mBackLinear, R.id.tv_add_remark, R.id.iv_show_hide_edit, R.id.btn_confirm, R.id.tv_show_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
            case R.id.tv_hint:
            case R.id.iv_show_hide_edit:
                // Toggles between editing and reading. Editing shows the editor, counter and add
                // button and hides the hint, and the icon image swaps to match. mEditMode flips
                // only after the views change, so afterwards it describes the new state.
                if (mEditMode) {
                    mEtRemark.setVisibility(View.GONE);
                    mTvWordLeft.setVisibility(View.GONE);
                    mTvAddRemark.setVisibility(View.GONE);
                    mTvHint.setVisibility(View.VISIBLE);
                    mIvShowHideEdit.setImageResource(R.mipmap.ic_popup_remark);
                } else {
                    mEtRemark.setVisibility(View.VISIBLE);
                    mTvWordLeft.setVisibility(View.VISIBLE);
                    mTvAddRemark.setVisibility(View.VISIBLE);
                    mTvHint.setVisibility(View.GONE);
                    mIvShowHideEdit.setImageResource(R.mipmap.ic_hide_remark);
                }
                mEditMode = !mEditMode;
                break;
            case R.id.btn_confirm:
                // Sends only the id; the screen changes later, in onConfirm.
                mPresenter.confirmHisDetective(mDetectId);
                break;
            case R.id.tv_add_remark:
                // Empty text sends nothing and gives no feedback. The editor is not cleared here,
                // because createNewRemark reads it again to draw the new row once onRemarkAdded
                // reports success.
                String remark = mEtRemark.getText().toString();
                if (!TextUtils.isEmpty(remark)) {
                    mPresenter.addRemark(remark, String.valueOf(mInfoBean.id));
                }
                break;
            case R.id.tv_show_all:
                // Shows or hides the full remark list and switches the label between its expand
                // and hide texts.
                if (mRvRemarks.getVisibility() == View.VISIBLE) {
                    mRvRemarks.setVisibility(View.GONE);
                    mTvShowAll.setText("点击展开全部");
                } else {
                    mRvRemarks.setVisibility(View.VISIBLE);
                    mTvShowAll.setText("点击隐藏");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens navigation to the alarm's location in an external map app: the one selected by
     * OpenLocalMapUtil.isGdMapSelected, or else the other one. With both coordinates present it
     * navigates to them; if either is null it searches for the URI-encoded showAddr instead.
     * initView attaches it only to the location line of types 1, 2, 3 and 5.
     */
    private View.OnClickListener mOnLocationClick = v -> {
        if (OpenLocalMapUtil.isGdMapSelected()) {
            try {
                String uri;
                if (mInfoBean.lat != null && mInfoBean.lng != null) {
                    uri = "androidamap://navi?sourceApplication=detective" + "&lat=" + String.valueOf(mInfoBean.lat) + "&lon="
                            + String.valueOf(mInfoBean.lng) + "&dev=0&style=2";
                } else {
                    uri = "androidamap://keywordNavi?sourceApplication=detective" + "&keyword=" + Uri.encode(String.valueOf(mInfoBean.showAddr)) + "&style=2";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Pinning the package makes startActivity throw when that app is not installed,
                // and the catch turns this into an install hint.
                intent.setPackage("com.autonavi.minimap");
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            } catch (Exception e) {
                // The toast is posted to the UI thread. Only the no-activity failure is reported;
                // any other exception is dropped silently.
                AsyncRun.runOnUiThread(() -> {
                    if (e.getLocalizedMessage().contains("No Activity found to handle Intent")) {
                        ToastUtils.showLong("请先安装高德地图");
                    }
                });
            }
        } else {
            try {
                Uri uri;
                if (mInfoBean.lat != null && mInfoBean.lng != null) {
                    // Coordinates pass through gaoDeToBaidu first, and the URI lists element 1 of
                    // the result before element 0.
                    double[] doubles = OpenLocalMapUtil.gaoDeToBaidu(mInfoBean.lat, mInfoBean.lng);
                    uri = Uri.parse("baidumap://map/navi?" + "location=" + doubles[1] + ", " + doubles[0] + "&query=" + Uri.encode(String.valueOf(mInfoBean.showAddr)));
                } else {
                    uri = Uri.parse("baidumap://map/navi?query=" + Uri.encode(String.valueOf(mInfoBean.showAddr)));
                }
                // No package or action is set, so resolution rests on the URI scheme alone.
                Intent intent = new Intent();
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                AsyncRun.runOnUiThread(() -> {
                    if (e.getLocalizedMessage().contains("No Activity found to handle Intent")) {
                        ToastUtils.showLong("请先安装百度地图客户端");
                    }
                });
            }
        }
    };

    /**
     * Gives this fragment the library's vertical transition animation.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    /**
     * Nothing waits for the enter animation to finish; all setup happens in initView.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /**
     * Reads the arguments, fills the header and the detail panel for the alarm type, restores any
     * saved draft and sets up the remark views. Each type shows exactly one of the six panels: 1
     * person, 2 follow, 3 crowd, 5 car, 6 open-door, 7 around. Any other type leaves the panels as
     * the layout declares them.
     */
    @Override
    protected void initView() {
        mBackTitle.setText("告警详情");
        Bundle bundle = getArguments();
        mInfoBean = bundle.getParcelable("HistoryWarnInfoBean");
        addrCode = bundle.getString("addrCode", null);
        if (mInfoBean != null) {
            mDetectId = mInfoBean.id;
            mTvDetGrade.setText(mInfoBean.getDetGrade());
            // This setText runs before the TextWatcher is attached at the end of initView, so the
            // watcher does not see the restored text.
            String remarks = HistoryWarnInfoBean.sRemarksDraft.get(mInfoBean.id);
            if (remarks != null) {
                mEtRemark.setText(remarks);
            }

            // level stays -1 when detGrade is null or not an integer, which falls through to the
            // blue default. For example, "1" gives red, "2" orange, "3" yellow, and "4" or "x"
            // blue.
            int level = -1;
            try {
                level = Integer.parseInt(mInfoBean.detGrade);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int imgRes = R.drawable.shape_blue_warning_grade;
            switch (level) {
                case 1:
                    imgRes = R.drawable.shape_red_warning_grade;
                    break;
                case 2:
                    imgRes = R.drawable.shape_orange_warning_grade;
                    break;
                case 3:
                    imgRes = R.drawable.shape_yellow_warning_grade;
                    break;
                default:
                    break;
            }
            mTvDetGrade.setBackgroundResource(imgRes);

            // Type 1 gets its own placeholder image, and every other type uses the shared one.
            // ImageLoaderUtils receives it as the fallback picture.
            int defaultPicRes = R.mipmap.ic_car_warn_follow_default;
            if (mInfoBean.type == 1) {
                defaultPicRes = R.mipmap.ic_criminal_suspect_big;
            }

            // Person alarm: history is looked up by name with eventType 8, and tapping the
            // location opens navigation.
            if (mInfoBean.type == 1) {
                mTvShowHistory.setText("查看历史");
                mTvShowHistory.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putString("name", mInfoBean.name);
                    args.putString("eventType", String.valueOf(8));
                    args.putString("addrCode", addrCode);
                    start(HistoryDetectFragment.newInstance(args));
                });

                mViewPersonDetail.setVisibility(View.VISIBLE);
                mViewCarDetail.setVisibility(View.GONE);
                mViewFollowDetail.setVisibility(View.GONE);
                mViewCrowdDetail.setVisibility(View.GONE);
                mViewAroundAlarm.setVisibility(View.GONE);
                mViewOpenDoorAlarm.setVisibility(View.GONE);

                // An empty name shows a fixed notice instead. Age -1, empty sex and empty id show
                // the unknown text.
                mTvName.setText(TextUtils.isEmpty(mInfoBean.name) ? "相关黑名单已撤销" : mInfoBean.name);
                mTvGender.setText(String.format("性别：%s", TextUtils.isEmpty(mInfoBean.sex) ? "未知" : mInfoBean.sex));
                mTvAge.setText(String.format("年龄：%s", mInfoBean.age == -1 ? "未知" : String.valueOf(mInfoBean.age)));
                mTvIdCard.setText(String.format("身份证：%s", TextUtils.isEmpty(mInfoBean.idCode) ? "未知" : mInfoBean.idCode));
                mTvLocPerson.setText(String.format("出现地点：%s", mInfoBean.showAddr));
                mTvPersonShowTime.setText(String.format("出现时间：%s", mInfoBean.showTime));
                mTvLocPerson.setOnClickListener(mOnLocationClick);
            } else if (mInfoBean.type == 2) {
                mTvShowHistory.setText("查看小区");
                mTvShowHistory.setOnClickListener(v -> {
                    mPresenter.getCommunityDetail(mInfoBean.unitId);
                });

                mViewPersonDetail.setVisibility(View.GONE);
                mViewCarDetail.setVisibility(View.GONE);
                mViewFollowDetail.setVisibility(View.VISIBLE);
                mViewCrowdDetail.setVisibility(View.GONE);
                mViewAroundAlarm.setVisibility(View.GONE);
                mViewOpenDoorAlarm.setVisibility(View.GONE);

                mTvName.setText("尾随事件");
                // When showTime is null, the time line keeps its layout text.
                if (mInfoBean.showTime != null) {
                    mTvFollowShowTime.setText(String.format("时间：%s", mInfoBean.showTime));
                }
                mTvLocFollow.setText(String.format("出现地点：%s", mInfoBean.showAddr));
                mTvLocFollow.setOnClickListener(mOnLocationClick);
            } else if (mInfoBean.type == 3) {
                mTvShowHistory.setText("查看小区");
                mTvShowHistory.setOnClickListener(v -> {
                    mPresenter.getCommunityDetail(mInfoBean.unitId);
                });
                mViewPersonDetail.setVisibility(View.GONE);
                mViewCarDetail.setVisibility(View.GONE);
                mViewFollowDetail.setVisibility(View.GONE);
                mViewCrowdDetail.setVisibility(View.VISIBLE);
                mViewAroundAlarm.setVisibility(View.GONE);
                mViewOpenDoorAlarm.setVisibility(View.GONE);

                mTvName.setText("人流告警");
                if (mInfoBean.showTime != null) {
                    mTvDateTime.setText(String.format("时间：%s", mInfoBean.showTime));
                }
                mTvLocCrowd.setText(String.format("地点：%s", mInfoBean.showAddr));
                mTvLocCrowd.setOnClickListener(mOnLocationClick);
            } else if (mInfoBean.type == 5) {
                // Car alarm: the history lookup passes the plate under the name key, with
                // eventType 4.
                mTvShowHistory.setText("查看历史");
                mTvShowHistory.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putString("name", mInfoBean.plate);
                    args.putString("eventType", String.valueOf(4));
                    args.putString("addrCode", addrCode);
                    start(HistoryDetectFragment.newInstance(args));
                });

                mViewPersonDetail.setVisibility(View.GONE);
                mViewCarDetail.setVisibility(View.VISIBLE);
                mViewFollowDetail.setVisibility(View.GONE);
                mViewCrowdDetail.setVisibility(View.GONE);
                mViewAroundAlarm.setVisibility(View.GONE);
                mViewOpenDoorAlarm.setVisibility(View.GONE);

                mTvName.setText(mInfoBean.plate);
                mTvColor.setText(String.format("车颜色：%s", mInfoBean.carColor));
                mTvCarType.setText(String.format("车型：%s", mInfoBean.brand));
                mTvCarOwner.setText(String.format("车主：%s", mInfoBean.carOwner));
                mTvCarIdCard.setText(String.format("车主身份证：%s", TextUtils.isEmpty(mInfoBean.idCode) ? "未知" : mInfoBean.idCode));
                mTvCarShowTime.setText(String.format("出现时间：%s", mInfoBean.showTime));
                mTvLocCar.setText(String.format("出现地点：%s", mInfoBean.showAddr));
                mTvLocCar.setOnClickListener(mOnLocationClick);
            } else if (mInfoBean.type == 6) {
                // Open-door alarm: history by name with eventType 32. No navigation listener is
                // attached for this type or for type 7.
                mTvShowHistory.setText("查看历史");
                mTvShowHistory.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putString("name", mInfoBean.name);
                    args.putString("eventType", String.valueOf(32));
                    args.putString("addrCode", addrCode);
                    start(HistoryDetectFragment.newInstance(args));
                });

                mTvName.setText("开门告警");
                mViewPersonDetail.setVisibility(View.GONE);
                mViewCarDetail.setVisibility(View.GONE);
                mViewFollowDetail.setVisibility(View.GONE);
                mViewCrowdDetail.setVisibility(View.GONE);
                mViewAroundAlarm.setVisibility(View.GONE);
                mViewOpenDoorAlarm.setVisibility(View.VISIBLE);

                mTvOpenDoorName.setText(String.format("姓名：%s", TextUtils.isEmpty(mInfoBean.name) ? "相关黑名单已撤销" : mInfoBean.name));
                mTvOpenDoorGender.setText(String.format("性别：%s", TextUtils.isEmpty(mInfoBean.sex) ? "未知" : mInfoBean.sex));
                mTvOpenDoorAge.setText(String.format("年龄：%s", mInfoBean.age == -1 ? "未知" : String.valueOf(mInfoBean.age)));
                mTvOpenDoorIdCard.setText(String.format("身份证号：%s", TextUtils.isEmpty(mInfoBean.idCode) ? "未知" : mInfoBean.idCode));
                mTvOpenDoorType.setText(String.format("开门方式：%s", TextUtils.isEmpty(mInfoBean.openType) ? "未知" : mInfoBean.openType));
                mTvOpenDoorDateTime.setText(String.format("出现时间：%s", mInfoBean.showTime));
                mTvOpenDoorLocation.setText(String.format("出现地点：%s", mInfoBean.showAddr));
            } else if (mInfoBean.type == 7) {
                mTvShowHistory.setText("查看历史");
                mTvShowHistory.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putString("name", mInfoBean.name);
                    args.putString("eventType", String.valueOf(16));
                    args.putString("addrCode", addrCode);
                    start(HistoryDetectFragment.newInstance(args));
                });

                mTvName.setText("周界告警");
                mViewPersonDetail.setVisibility(View.GONE);
                mViewCarDetail.setVisibility(View.GONE);
                mViewFollowDetail.setVisibility(View.GONE);
                mViewCrowdDetail.setVisibility(View.GONE);
                mViewAroundAlarm.setVisibility(View.VISIBLE);
                mViewOpenDoorAlarm.setVisibility(View.GONE);

                mTvAroundDateTime.setText(String.format("出现时间：%s", mInfoBean.showTime));
                mTvAroundLocation.setText(String.format("出现地点：%s", mInfoBean.showAddr));
            }
            // Loads the picture for every type, falling back to the placeholder chosen above.
            ImageLoaderUtils.display(getContext(), mIvHead, mInfoBean.imageUrl, defaultPicRes);

            // A confirmed alarm hides the confirm button, shows both remark areas and fetches its
            // remarks. An unconfirmed one shows only the button until onConfirm.
            if (mInfoBean.isConfirmed()) {
                mBtnConfirm.setVisibility(View.GONE);
                mVRemarkArea.setVisibility(View.VISIBLE);
                mVDisplayRemarkArea.setVisibility(View.VISIBLE);
                //事件备注
                mPresenter.getEventRemark(String.valueOf(mInfoBean.id));
            } else {
                mBtnConfirm.setVisibility(View.VISIBLE);
                mVRemarkArea.setVisibility(View.GONE);
                mVDisplayRemarkArea.setVisibility(View.GONE);
            }

            // Restyles the add button and updates the remaining-character count on every edit. The
            // button is highlighted whenever text remains. The dim style applies only when the
            // field ends up empty with the change at position 0; deleting the last character, for
            // example, gives start 0, count 0 and length 0. The counter shows 200 minus the
            // length, so 37 characters show 163.
            mEtRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (count == 1 || s.length() != 0) {
                        mTvAddRemark.setBackgroundResource(R.drawable.shape_btn_light_blue);
                        mTvAddRemark.setTextColor(ResUtils.getColor(R.color.white));
                    } else if (count == 0 && start == 0) {
                        mTvAddRemark.setBackgroundResource(R.drawable.shape_btn_transparent);
                        mTvAddRemark.setTextColor(ResUtils.getColor(R.color.alpha_40_white));
                    }
                    mTvWordLeft.setText(String.valueOf(200 - s.length()));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Turns off nested scrolling, so the list does not take part in a parent's nested
            // scroll.
            mRvRemarks.setNestedScrollingEnabled(false);
            mRvRemarks.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter exists only when an alarm was passed in; reArrangeItem and
            // onEventRemarksLoaded add to it.
            mRemarkAdapter = new RemarkRecyAdapter(getContext(), new RemarkRecyMulti());
            mRvRemarks.setAdapter(mRemarkAdapter);
        }
    }

    /**
     * Only defers to the base class; the draft is handled in onStop and onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Loading and error callbacks from the presenter are accepted but change nothing on screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Both outcomes toast the server's result text, hide the confirm button, show the remark
     * areas, and pass the alarm id and ensureTime to MainFragment, found by its class-name tag. On
     * success, showRemarkArea fills the handler line from the local user and clock. Otherwise,
     * getEventRemark fetches the handler and remarks from the server.
     */
    @Override
    public void onConfirm(ConfirmBean bean) {
        // Only a requestType equal to "success" takes this branch; null or any other value goes to
        // the else.
        if (TextUtils.equals("success", bean.requestType)) {
            mBtnConfirm.setVisibility(View.GONE);
            ToastUtils.showLong(bean.result);
            showRemarkArea();
            MainFragment mainF = (MainFragment) getFragmentManager().findFragmentByTag(MainFragment.class.getName());
            if (mainF != null) {
                mainF.onConfirmHisDetect(mDetectId, bean.ensureTime);
            }
        } else {
            ToastUtils.showLong(bean.result);
            mBtnConfirm.setVisibility(View.GONE);
            mVRemarkArea.setVisibility(View.VISIBLE);
            mVDisplayRemarkArea.setVisibility(View.VISIBLE);
            MainFragment mainF = (MainFragment) getFragmentManager().findFragmentByTag(MainFragment.class.getName());
            if (mainF != null) {
                mainF.onConfirmHisDetect(mDetectId, bean.ensureTime);
            }
            //事件备注
            mPresenter.getEventRemark(String.valueOf(mInfoBean.id));
        }
    }

    /**
     * Fills the handler line from the stored user and the device clock rather than from the
     * server. With no stored user, the name shows the literal text null.
     */
    private void showRemarkArea() {
        mVRemarkArea.setVisibility(View.VISIBLE);
        mVDisplayRemarkArea.setVisibility(View.VISIBLE);

        UserInfoEntity userInfo = PreferenceUtils.getInstance().getUserInfo();
        String dealName = "null";
        if (userInfo != null) {
            dealName = userInfo.name;
        }
        String dealTime = DateFormatUtils.getInstance().format("yyyy/MM/dd HH:mm:ss", new Date());
        mTvDealName.setText("处置人员: " + dealName);
        mTvDealTime.setText("处置时间: " + dealTime);
    }

    /**
     * Order matters here. mTotalCount is raised before reArrangeItem, which tests it. clearRemark
     * runs after reArrangeItem because createNewRemark reads the editor text to build the new row.
     * Afterwards the editor closes just as the icon toggle would, and mEditMode is set to false to
     * match.
     */
    @Override
    public void onRemarkAdded(boolean result) {
        // A refused remark keeps its text in the editor and adds no row.
        if (!result) {
            ToastUtils.showLong("添加备注失败");
            return;
        }
        ToastUtils.showLong("添加备注成功");
        // For example, a total of 2 becomes 3 before the label is drawn.
        mTvTotalCount.setText(String.format(Locale.getDefault(), "备注（总共%d条）", ++mTotalCount));
        reArrangeItem();
        clearRemark();
        mEtRemark.setVisibility(View.GONE);
        mTvWordLeft.setVisibility(View.GONE);
        mTvAddRemark.setVisibility(View.GONE);
        mTvHint.setVisibility(View.VISIBLE);
        mTvShowAll.setVisibility(View.VISIBLE);
        mIvShowHideEdit.setImageResource(R.mipmap.ic_popup_remark);
        mEditMode = false;
    }

    /**
     * Emptying the editor also makes the TextWatcher dim the add button and reset the counter to
     * 200. Both the in-memory draft and the stored one for this alarm are dropped.
     */
    private void clearRemark() {
        mEtRemark.setText("");
        mRemarkDraft = null;
        HistoryWarnInfoBean.sRemarksDraft.remove(mInfoBean.id);
    }

    /**
     * mLlLastTwoItem holds at most the two newest remarks. mTotalCount already includes the new
     * one, so when it exceeds 2, the first (oldest) row is removed and its tagged bean is appended
     * to the adapter before the new row goes at the end. For example, at total 3 with rows A and
     * B, A moves to the list and the rows become B and the new one. At total 2 nothing moves.
     */
    private void reArrangeItem() {
        if (mTotalCount > 2) {
            EventRemarkBean.RemarkBean bean = (EventRemarkBean.RemarkBean) mLlLastTwoItem.getChildAt(0).getTag();
            mLlLastTwoItem.removeViewAt(0);
            mRemarkAdapter.add(bean);
        }

        EventRemarkBean.RemarkBean remark = createNewRemark();
        // Inflated with the container as parent but not attached, so getLayoutParams below returns
        // margin-capable params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_detective_detail_remark, mLlLastTwoItem, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_remark_username);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_remark_time);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_remark_content);

        tvName.setText(remark.name);
        tvTime.setText(remark.time);
        tvContent.setText(remark.content);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 15dp, converted to pixels for the screen's density.
        params.topMargin = DisplayUtil.dip2px(15);
        view.setLayoutParams(params);
        // The tag carries the bean so a later reArrangeItem can move this row into the adapter.
        view.setTag(remark);

        mLlLastTwoItem.addView(view);
    }

    /**
     * Builds the row just sent from the editor text, the stored user name (or the literal null)
     * and the current device time. It is used only for display and is not sent anywhere.
     */
    private EventRemarkBean.RemarkBean createNewRemark() {
        // RemarkBean is an inner class, so an EventRemarkBean instance is created only to own it.
        EventRemarkBean.RemarkBean bean = new EventRemarkBean().new RemarkBean();
        bean.content = mEtRemark.getText().toString();
        UserInfoEntity userInfo = PreferenceUtils.getInstance().getUserInfo();
        if (userInfo != null) {
            bean.name = userInfo.name;
        } else {
            bean.name = "null";
        }
        bean.time = DateFormatUtils.getInstance().format("yyyy/MM/dd HH:mm:ss", new Date());
        return bean;
    }

    /**
     * total drives the count label and mTotalCount, while list drives the rows drawn. The last two
     * list entries, in their original order, become rows in mLlLastTwoItem and are removed from
     * list. What remains goes to the adapter only if list had more than two entries. With five
     * entries, for example, i=2 removes index 3, then i=1 removes index 3 again (the former last
     * entry), and the first three go to the adapter.
     */
    @Override
    public void onEventRemarksLoaded(EventRemarkBean remarkBean) {
        mTvDealName.setText("处置人员: " + remarkBean.deal_name);
        mTvDealTime.setText("处置时间: " + remarkBean.deal_time);
        mTotalCount = remarkBean.total;
        mTvTotalCount.setText(String.format(Locale.getDefault(), "备注（总共%d条）", remarkBean.total));
        if (remarkBean.total > 0) {
            mTvShowAll.setVisibility(View.VISIBLE);
        } else {
            mTvShowAll.setVisibility(View.GONE);
        }
        int totalRemark = remarkBean.list.size();
        int remarkToShow = totalRemark > 2 ? 2 : totalRemark;
        for (int i = remarkToShow; i > 0; i--) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_detective_detail_remark, mLlLastTwoItem, false);
            TextView tvName = (TextView) view.findViewById(R.id.tv_remark_username);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_remark_time);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_remark_content);

            int s = remarkBean.list.size();
            EventRemarkBean.RemarkBean remark = remarkBean.list.remove(s - i);
            tvName.setText(remark.name);
            tvTime.setText(remark.time);
            tvContent.setText(remark.content);

            // Only the last row drawn gets the top margin, which spaces it from a row above; rows
            // added by reArrangeItem use the same margin.
            if (i == 1) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.topMargin = DisplayUtil.dip2px(15);
                view.setLayoutParams(params);
            }
            view.setTag(remark);

            mLlLastTwoItem.addView(view);
        }

        // With one or two entries, list is now empty, so the adapter receives nothing.
        if (totalRemark > 2) {
            mRemarkAdapter.addAll(remarkBean.list);
        }
    }

    @Override
    public void onCommunityDetailLoaded(CommunityBean bean) {
        // Pushes the community screen with the fetched bean as its argument under the key
        // CommunityBean.
        Bundle bundle = new Bundle();
        bundle.putParcelable("CommunityBean", bean);
        start(CommunityDetailFragment.newInstance(bundle));
    }

    @Override
    public void onStop() {
        // mEtRemark can be null here once the views are unbound. An emptied field is kept as an
        // empty draft, so a draft the user cleared is not restored.
        if (mEtRemark != null) {
            mRemarkDraft = mEtRemark.getText().toString();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The draft is saved only if one was captured in onStop; an empty one replaces the earlier
        // draft.
        if (mRemarkDraft != null) {
            // sRemarksDraft is static, so the draft outlives this fragment, and initView reads it
            // back for the same alarm id. This runs after super.onDestroy, when the views may
            // already be unbound, which is why the text is captured earlier in onStop.
            HistoryWarnInfoBean.sRemarksDraft.put(mInfoBean.id, mRemarkDraft);
        }
    }
}
