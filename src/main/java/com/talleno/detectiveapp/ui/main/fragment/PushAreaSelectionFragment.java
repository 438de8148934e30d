/*
 * Lets the user pick a province, city and zone from three dropdown popups and keeps a list of
 * chosen areas, each paired with its address codes, that can grow or shrink. The starting areas
 * and codes arrive as two index-matched argument lists. A tap on a label asks the presenter for
 * entries, and the matching load callback filters them against the stored "area" setting and shows
 * them in a popup. A pick in the popup updates both the labels and the shared mFilterBean. Adding
 * and removing an area are both reported to the previous fragment, which must be a
 * PushSettingFragment.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.push.HisFilterBean;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.AreaRecyAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.AreaRecyMulti;
import com.talleno.detectiveapp.ui.main.adapter.PushAreaAdapter;
import com.talleno.detectiveapp.ui.main.adapter.PushAreaMulti;
import com.talleno.detectiveapp.ui.main.contract.PushAreaContract;
import com.talleno.detectiveapp.ui.main.model.PushAreaModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.PushAreaPresenterImpl;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.irecyclerview.universaladapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PushAreaSelectionFragment extends BaseFragment<PushAreaPresenterImpl, PushAreaModelImpl>
        implements PushAreaContract.View {


    /**
     * Holds the current province, city and zone choice; the popup writes it, and the city and zone
     * taps read its codes to decide whether a load may start.
     */
    private HisFilterBean mFilterBean;
    /**
     * Read from the is_part argument and passed through unchanged on every onAreaChange call.
     */
    private boolean mIsPart;
    private ArrayList<String> mAreas;
    private ArrayList<String> mCodes;
    /**
     * Area names zipped with their codes by index; it seeds the adapter.
     */
    private List<Pair<String, String>> mAreaNCodes;
    private PushAreaAdapter mAdapter;
    /**
     * Parsed from the stored "area" setting; its entries restrict the province, city and zone
     * lists in the load callbacks.
     */
    private List<AreaBean> mAreaBeans;

    @Bind(R.id.mBackTitle)
    TextView mBackTitle;
    @Bind(R.id.rv_selected_area)
    RecyclerView mRvSelectedArea;
    @Bind(R.id.tv_province)
    TextView mTvProvince;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.tv_zone)
    TextView mTvZone;
    @Bind(R.id.tv_back)
    TextView mTvBack;

    /**
     * The Bundle must carry is_part and the areas and codes string lists that initView reads.
     */
    public static PushAreaSelectionFragment newInstance(Bundle args) {
        PushAreaSelectionFragment fragment = new PushAreaSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_push_area_selection;
    }

    @Override
    protected void initPresenter() {
        // Gives the presenter its view, model and rx manager, which the load taps in onClick rely
        // on.
        mPresenter.setVM(this, mModel, mRxManager);

        // The last saved choice is restored from JSON, and a fresh bean is used when nothing is
        // saved, so mFilterBean is non-null from here on.
        String filterBeanStr = PreferenceUtils.getInstance().getString("filter_bean");

        if (!TextUtils.isEmpty(filterBeanStr)) {
            mFilterBean = JSON.parseObject(filterBeanStr, HisFilterBean.class);
        } else {
            mFilterBean = new HisFilterBean();
        }
    }

    @Override
    protected void initView() {
        mBackTitle.setText("更改地区");
        mTvBack.setText("完成");
        Bundle bundle = getArguments();

        if (bundle != null) {
            mIsPart = bundle.getBoolean("is_part");
            mAreas = bundle.getStringArrayList("areas");
            mCodes = bundle.getStringArrayList("codes");
        }

        // Pairs are built by index, so areas [A, B] with codes [1, 2] give (A, 1) and (B, 2). When
        // the sizes differ, the list and labels stay unset.
        if (mAreas.size() == mCodes.size()) {
            mAreaNCodes = new ArrayList<>();

            for (int i = 0; i < mAreas.size(); i++) {
                mAreaNCodes.add(new Pair<>(mAreas.get(i), mCodes.get(i)));
            }

            mRvSelectedArea.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new PushAreaAdapter(getContext(), new PushAreaMulti());
            // Tapping a chosen area removes it and reports the removal with false as the first
            // argument; the add path passes true.
            mAdapter.setOnClickListener(areaPair -> {
                        ((PushSettingFragment) getPreFragment()).onAreaChange(false, mIsPart, areaPair.first, areaPair.second);
                        mAdapter.remove(areaPair);
                    }
            );

            mRvSelectedArea.setAdapter(mAdapter);
            mAdapter.addAll(mAreaNCodes);

            // initArea runs only in this branch, so mAreaBeans stays null when the lists differ in
            // length and the load callbacks would fail.
            initFilter();
            initArea();
        }
    }

    private void initArea() {
        String settingArea = PreferenceUtils.getInstance().getString("area");
        // mAreaBeans is read by index 0, 1 and 2 in the province, city and zone callbacks, so the
        // stored "area" list needs at least three entries.
        mAreaBeans = JSON.parseArray(settingArea, AreaBean.class);

    }

    private void initFilter() {
        if (mFilterBean != null) {
            mTvProvince.setText(mFilterBean.pname);
            mTvCity.setText(mFilterBean.cname);
            mTvZone.setText(mFilterBean.tname);
        }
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
    public void onProvinceListLoaded(List<AreaBean> areaBeanlist) {
        String provinceCode = mAreaBeans.get(0).pcode;
        List<AreaBean> areaList = new ArrayList<>();

        // When the stored province code equals "000000", every loaded province is offered;
        // otherwise only entries whose pcode matches it are offered.
        if (TextUtils.equals(provinceCode, "000000")) {
            areaList.addAll(areaBeanlist);
        } else {
            // Observable.from with no scheduler emits on the calling thread, so areaList is
            // complete before the popup is built below.
            Observable.from(areaBeanlist).filter(areaBean -> TextUtils.equals(areaBean.pcode, provinceCode)).subscribe(areaBean -> areaList.add(areaBean));

        }

        getAreasPopupWindow(areaList).showAsDropDown(mTvProvince);
    }

    @Override
    public void onCitiesLoaded(List<AreaBean> areaBeanlist) {
        String cityCode = mAreaBeans.get(1).ccode;
        List<AreaBean> areaList = new ArrayList<>();

        if (TextUtils.equals(cityCode, "000000")) {
            areaList.addAll(areaBeanlist);
        } else {
            // Same rule as for provinces, matched on ccode against entry 1.
            Observable.from(areaBeanlist).filter(areaBean -> TextUtils.equals(cityCode, areaBean.ccode)).subscribe(areaBean -> areaList.add(areaBean));

        }
        getAreasPopupWindow(areaList).showAsDropDown(mTvCity);
    }

    @Override
    public void onZonesLoaded(List<AreaBean> areaBeanList) {
        String zoneCode = mAreaBeans.get(2).tcode;
        List<AreaBean> areaList = new ArrayList<>();

        if (TextUtils.equals(zoneCode, "000000")) {
            // Only the zone list gets the extra AreaBean.allArea(2) entry, and only on top of the
            // full list.
            areaList.add(AreaBean.allArea(2));
            areaList.addAll(areaBeanList);
        } else {
            Observable.from(areaBeanList).filter(areaBean -> TextUtils.equals(zoneCode, areaBean.tcode)).subscribe(areaBean -> areaList.add(areaBean));
        }

        getAreasPopupWindow(areaList).showAsDropDown(mTvZone);
    }

    /**
     * Builds a new popup on each call. A pick updates the labels and mFilterBean according to the
     * entry's level, then dismisses the popup.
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
                // A province pick resets the city and zone codes to "000000" and blanks their
                // labels, so a city from the old province cannot be used to load zones. After
                // switching provinces, a zone tap shows the toast in the tv_zone branch until a
                // new city is picked.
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
        // All three popups take their width and height unit from the province label. For example,
        // a 40 px label with 3 entries gives a 120 px popup, unless dip2px(230) is smaller.
        pw.setWidth(mTvProvince.getMeasuredWidth());
        pw.setHeight(Math.min(DisplayUtil.dip2px(230), mTvProvince.getMeasuredHeight() * areaBeen.size()));
        // Because the popup is focusable and outside-touchable, a touch outside it closes it
        // without a pick, and mFilterBean stays unchanged.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);

        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return pw;
    }

    @OnClick({R.id.mBackLinear, R.id.tv_province, R.id.tv_city, R.id.tv_zone, R.id.ll_area_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
            case R.id.tv_province:
                // The popup for this tap is opened in onProvinceListLoaded, not here.
                mPresenter.getProvinceList();
                break;
            case R.id.tv_city:
                // City and zone loads need the parent code to differ from "000000"; otherwise only
                // a toast is shown.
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
            case R.id.ll_area_add:
                String province = mTvProvince.getText().toString();
                String city = mTvCity.getText().toString();
                String zone = mTvZone.getText().toString();
                // The label joins the three names with no separator. With only province "P" chosen
                // it is "P", since the reset city and zone labels are empty.
                String area = province + city + zone;
                String codes = mFilterBean.getAddressCode();

                Pair<String, String> areaNCode = new Pair<>(area, codes);
                // android.util.Pair compares both members, so an entry counts as a duplicate only
                // if both name and codes match. Nothing is added while the province label is
                // empty.
                if (!TextUtils.isEmpty(province)  && !mAdapter.getAll().contains(areaNCode)) {
                    mAdapter.add(areaNCode);
                    ((PushSettingFragment) getPreFragment()).onAreaChange(true, mIsPart, area, codes);
                }
                break;
        }

    }

}
