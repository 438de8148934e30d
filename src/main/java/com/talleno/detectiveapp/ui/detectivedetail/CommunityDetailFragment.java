/*
 * Shows one community's details from a CommunityBean passed in the fragment arguments, and opens
 * navigation to it in an external map app. initView reads the bean stored under the key
 * "CommunityBean" and fills the name, address, safety widget and the formatted count labels.
 * Clicks on the back row pop this fragment; clicks on the address build an AMap or Baidu Maps URI
 * from the bean's coordinates or, without them, from its address. mBean is the state shared
 * between initView and the navigation code.
 */
package com.talleno.detectiveapp.ui.detectivedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.utils.AsyncRun;
import com.talleno.detectiveapp.utils.OpenLocalMapUtil;
import com.talleno.detectiveapp.wigdet.SecureFactorView;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class CommunityDetailFragment extends BaseFragment {

    @Bind(R.id.mBackLinear)
    LinearLayout mBackLinear;
    @Bind(R.id.mBackTitle)
    TextView mBackTitle;
    @Bind(R.id.mBackToolBar)
    Toolbar mBackToolBar;
    @Bind(R.id.iv_head_image)
    ImageView mIvHeadImage;
    @Bind(R.id.tv_com_name)
    TextView mTvComName;
    @Bind(R.id.sfv_factor_view)
    SecureFactorView mSfvFactor;
    @Bind(R.id.tv_secure_factor)
    TextView mTvSecureFactor;
    @Bind(R.id.tv_com_address)
    TextView mTvComAddress;
    @Bind(R.id.tv_total_count)
    TextView mTvTotalCount;
    @Bind(R.id.tv_household_count)
    TextView mTvHouseCount;
    @Bind(R.id.tv_building_count)
    TextView mTvBuildingCount;
    @Bind(R.id.tv_owner_count)
    TextView mTvOwnerCount;
    @Bind(R.id.tv_renter_count)
    TextView mRenterCount;
    @Bind(R.id.tv_resident_count)
    TextView mTvResidentCount;
    @Bind(R.id.tv_migration_count)
    TextView mTvMigraCount;
    @Bind(R.id.tv_special_count)
    TextView mTvSpecialCount;
    @Bind(R.id.tv_suspect_warn_count)
    TextView mTvSuspectWarnCount;
    @Bind(R.id.tv_crowd_warn_count)
    TextView mTvCrowdWarnCount;
    /**
     * Set once in initView; null when the arguments carry no bean under "CommunityBean", in which
     * case the views keep their layout defaults.
     */
    private CommunityBean mBean;

    public CommunityDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle becomes the fragment's arguments, which Android keeps across fragment recreation,
     * unlike constructor parameters; it should hold a Parcelable CommunityBean under
     * "CommunityBean".
     */
    public static CommunityDetailFragment newInstance(Bundle bundle) {

        CommunityDetailFragment fragment = new CommunityDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community_detail;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The toolbar title is set before the bean check, so it appears even when no bean was
        // passed.
        mBackTitle.setText("小区详情");
        // getArguments() returns the bundle given to newInstance; getParcelable yields null when
        // the key is missing, which the check below handles by skipping the fill.
        mBean = getArguments().getParcelable("CommunityBean");
        if (mBean != null) {
            mIvHeadImage.setImageResource(R.mipmap.ic_community_big);
            mTvComName.setText(mBean.villageName);
            mTvComAddress.setText(mBean.villageAddr);
            // %s formats the field through String.valueOf, so a null count shows as "null" in the
            // label instead of throwing; e.g. a count of 120 gives the label with "120" in place
            // of %s.
            mTvTotalCount.setText(String.format("小区总人数: %s 人", mBean.villagePeopleCount));
            // The widget receives the raw safeGrade value, while the label below shows the bean's
            // getSecureGrade() result, so the two can present the grade differently.
            mSfvFactor.setSecureFactor(mBean.safeGrade);
            mTvSecureFactor.setText(String.format("小区安全指数：%s", mBean.getSecureGrade()));
            mTvHouseCount.setText(String.format("小区总用户: %s 户", mBean.villageBuildCount));
            mTvBuildingCount.setText(String.format("房栋数: %s 栋", mBean.roomCount));
            mTvOwnerCount.setText(String.format("业主: %s 人", mBean.ownerCount));
            mRenterCount.setText(String.format("租客: %s 人", mBean.renterCount));
            mTvResidentCount.setText(String.format("常住人口: %s 人", mBean.permanentCount));
            mTvMigraCount.setText(String.format("流动人口: %s 人", mBean.flowCount));
            mTvSpecialCount.setText(String.format("特殊人群数: %s 人", mBean.specialCount));
            mTvSuspectWarnCount.setText(String.format("嫌疑人告警次数: %s 次", mBean.detCount));
            mTvCrowdWarnCount.setText(String.format("人群聚集告警次数: %s 次", mBean.detCrowdCount));
        }
    }

    /**
     * Both ids also receive listeners in the binder; any other id falls through the switch and
     * nothing happens.
     */
    @OnClick({R.id.mBackLinear, R.id.tv_com_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackLinear:
                // pop() removes this fragment from the fragmentation back stack, returning to the
                // previous screen.
                pop();
                break;
            case R.id.tv_com_address:
                startMapNavigation();
                break;
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The vertical animator gives this screen a vertical enter and exit animation.
        return new DefaultVerticalAnimator();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void startMapNavigation() {
        // OpenLocalMapUtil.isGdMapSelected() picks the target app: true builds an AMap URI, false
        // a Baidu Maps one.
        if (OpenLocalMapUtil.isGdMapSelected()) {
            try {
                String uriString;
                // Both coordinates are needed for direct navigation; if either is null the URI
                // falls back to keyword navigation with the address, which Uri.encode escapes so
                // spaces or '&' cannot break the query.
                if (mBean.lat != null && mBean.lng != null) {
                    uriString = "androidamap://navi?sourceApplication=detective&lat="
                            + mBean.lat + "&lon=" + mBean.lng + "&dev=0&style=2";
                } else {
                    uriString = "androidamap://keywordNavi?sourceApplication=detective"
                            + "&keyword=" + Uri.encode(mBean.villageAddr) + "&style=2";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Restricting the intent to the AMap package means that when that app is absent
                // startActivity throws ActivityNotFoundException instead of offering another app.
                intent.setPackage("com.autonavi.minimap");
                intent.setData(Uri.parse(uriString));
                startActivity(intent);
            } catch (Exception e) {
                // The toast is posted through AsyncRun.runOnUiThread and shown only when the
                // exception message contains the no-activity text; any other failure is dropped
                // without feedback.
                AsyncRun.runOnUiThread(() -> {
                    if (e.getLocalizedMessage().contains("No Activity found to handle Intent")) {
                        ToastUtils.showLong("请先安装高德地图");
                    }
                });
            }
        } else {// 百度
            try {
                Uri uri;
                if (mBean.lat != null && mBean.lng != null) {
                    // The coordinates are converted with gaoDeToBaidu before use, and the two
                    // results are written in the order index 1 then index 0 after "location=".
                    double[] bdLocation = OpenLocalMapUtil.gaoDeToBaidu(mBean.lat, mBean.lng); // 转成百度地图定位
                    uri = Uri.parse("baidumap://map/navi?" + "location="
                            + bdLocation[1] + ", " + bdLocation[0] + "&" + "query=" + Uri.encode(mBean.villageAddr));
                } else {
                    uri = Uri.parse("baidumap://map/navi?query=" + Uri.encode(mBean.villageAddr));
                }
                // No package is set here, so any installed app that handles the baidumap scheme
                // can receive the intent; with none, startActivity throws and the catch below
                // handles it.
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
    }
}
