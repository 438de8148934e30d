/*
 * Shows a paged list of communities that can be filtered by a search key or by a
 * province/city/town chosen in a popup picker. initView restores the saved picker choice and the
 * location label, and onEnterAnimationEnd builds the list and requests page 1. Search, picking an
 * area and pull-to-refresh each replace the query in mSearchKey and mAreaCodes, and loadNextPage
 * reuses those for later pages. Presenter callbacks feed the picker: the province list opens the
 * popup, and city and town lists are narrowed by the configured areas in mAreas. An item click
 * loads its detail, which then opens in a detail fragment.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonwidget.recycler.LoadMoreRecyclerViewAdapter;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.CommunityAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.CommunityRecyMulti;
import com.talleno.detectiveapp.ui.applicationmanage.contract.CommuContract;
import com.talleno.detectiveapp.ui.applicationmanage.model.CommuModelImpl;
import com.talleno.detectiveapp.ui.applicationmanage.presenter.CommuPresenterImpl;
import com.talleno.detectiveapp.ui.detectivedetail.CommunityDetailFragment;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.wigdet.SearchBarView;
import com.talleno.detectiveapp.wigdet.ZonePickerView;
import com.talleno.irecyclerview.universaladapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import rx.Observable;

/**
 * Description 小区查询
 */
public class CommunityManagementFragment extends BaseFragment<CommuPresenterImpl, CommuModelImpl>
        implements OnItemClickListener<CommunityBean>, CommuContract.CommuView {

    /**
     * Filled by the generated view binder and set to null again on unbind.
     */
    @Bind(R.id.mRecycler) RecyclerView mRecycler;
    @Bind(R.id.mBackTitle) TextView mBackTitle;
    @Bind(R.id.rl_zone_select) View mVZoneSelect;
    @Bind(R.id.tv_location) TextView mTvLocation;
    @Bind(R.id.search_bar_view) SearchBarView mSBarView; //搜索框
    @Bind(R.id.srl_refresh) SwipeRefreshLayout mSrlRefresh;

    private CommunityAdapter mAdapter;
    private ZonePickerView mZonePickerView;
    /**
     * Parsed from the "area" preference and read at indexes 0, 1 and 2 by the load callbacks, so
     * it needs three levels; a code of "000000" at a level means that level is not restricted.
     */
    private List<AreaBean> mAreas;// 设置中地区
    /**
     * The same list instance is handed to the picker in getPopupWindow and is refilled in place
     * when the user picks.
     */
    private List<AreaBean> mCurAreas;// 当前所在地区
    /**
     * Holds "pcode,ccode,tcode" or "", and "" sends no area filter.
     */
    private String mAreaCodes;//请求编码
    /**
     * Stays null until a search, a pick or a refresh sets it, so a later-page request made before
     * any of those passes null.
     */
    private String mSearchKey; //请求key

    public static CommunityManagementFragment newInstance(Bundle args) {
        CommunityManagementFragment fragment = new CommunityManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_community_management;
    }

    @Override protected void initPresenter() {
        // Wires the view, model and Rx manager into the presenter, and must happen before any
        // presenter call below.
        mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override protected void initView() {
        mBackTitle.setText("小区查询");

        mSrlRefresh.setOnRefreshListener(this);

        String settingArea = PreferenceUtils.getInstance().getString("area");
        String commuArea = PreferenceUtils.getInstance().getString("community_area");
        mAreas = JSON.parseArray(settingArea, AreaBean.class);
        if (!TextUtils.isEmpty(commuArea)) {
            mCurAreas = JSON.parseArray(commuArea, AreaBean.class);
            // Only runs when a saved picker choice exists: the list opens on that choice. The saved
            // list must hold three entries or get(2) throws.
            mAreaCodes = mCurAreas.get(0).pcode + "," + mCurAreas.get(1).ccode + "," + mCurAreas.get(2).tcode;
        } else {
            mCurAreas = new ArrayList<>();
            mAreaCodes = "";
        }
        // The label shows the saved pick, or the configured areas when none is saved; both need
        // three entries when non-empty.
        mTvLocation.setText(toLocationString(mCurAreas.isEmpty() ? mAreas : mCurAreas));

        // A search replaces the area filter: the codes are cleared, the label shows the key, and
        // page 1 of 5 items is requested.
        mSBarView.setOnSearchListener(key -> {
            mTvLocation.setText(key);
            mAreaCodes = "";
            mSearchKey = key;
            mPresenter.loadNextPage(mSearchKey, "", 1, 5);
        });
    }

    @OnClick({ R.id.mBackLinear, R.id.tv_select_range })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
            case R.id.tv_select_range:
                // Only starts the province request; the popup opens later in onProvinceListLoaded.
                mPresenter.getProvinceList();
                break;
        }
    }

    /**
     * 地址选择框
     */
    public PopupWindow getPopupWindow(List<AreaBean> ps) {
        // A new picker is built on each open and replaces the field, so city and town results
        // always go to the latest picker.
        mZonePickerView = new ZonePickerView(getActivity(), ps, this); //选择框内容
        mZonePickerView.initLocation(mCurAreas);
        PopupWindow pw = new PopupWindow(getActivity());
        pw.setContentView(mZonePickerView);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside, with a background set, lets a tap outside the
        // popup close it.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //回调
        mZonePickerView.setAction(list -> {
            pw.dismiss();
            mCurAreas.clear();
            mCurAreas.addAll(list);
            mTvLocation.setText(toLocationString(list));
            //通过区域码获取数据
            mAreaCodes =
                    list.get(0).pcode + "," + list.get(1).ccode + "," + (list.get(2).tcode != null
                            ? list.get(2).tcode : "000000");
            // Saves the pick so that initView restores it the next time the fragment opens.
            PreferenceUtils.getInstance().putString("community_area", JSON.toJSONString(list));
            mSearchKey = "";
            // The search text is cleared so the area query isn't paired with an old key.
            mSBarView.clearSearchText();
            mPresenter.loadNextPage("", mAreaCodes, 1, 5);
        });
        mZonePickerView.setOnDismissListener(v -> pw.dismiss());
        return pw;
    }

    /**
     * 拼接位置信息
     *
     * @param regionList 区域集合
     * @return 拼接好的String
     */
    private String toLocationString(List<AreaBean> regionList) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives "". Otherwise the province name is always used, and city and town
        // names follow unless their code is "000000". Example: names "A", "B", "C" with the town
        // code "000000" give "AB".
        if (!regionList.isEmpty()) {
            sb.append(regionList.get(0).name);
            if (!TextUtils.equals(regionList.get(1).ccode, "000000")) {
                sb.append(regionList.get(1).name);
            }
            if (!TextUtils.equals(regionList.get(2).tcode, "000000")) {
                sb.append(regionList.get(2).name);
            }
        }
        return sb.toString();
    }

    @Override public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The list is built only after the enter animation, and the first page is then requested
        // with the restored area codes.
        initRecycler();
        mPresenter.loadNextPage("", mAreaCodes, 1, 5);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommunityAdapter(getContext(), new CommunityRecyMulti());
        // The adapter is wrapped for load-more paging; item clicks still go to the inner adapter's
        // listener.
        mRecycler.setAdapter(new LoadMoreRecyclerViewAdapter(mAdapter));
        mRecycler.addOnScrollListener(getOnScrollListener());
        mAdapter.setOnItemClickListener(this);
    }

    @Override public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Override public boolean onBackPressedSupport() {
        pop();
        // Returning true consumes the back press after popping.
        return true;
    }

    @Override public void onItemClick(ViewGroup parent, View view, CommunityBean bean, int position) {
        // The result arrives in onCommuDetailLoaded.
        mPresenter.getCommuDetail(bean.unit_id, bean.safeGrade); //明细
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, CommunityBean bean, int position) {
        return false;
    }

    @Override public void showLoading(String msg) {

    }

    @Override public void stopLoading() {

    }

    @Override public void showErrorTip(String msg) {

    }

    @Override public void onRefresh() {
        mSBarView.clearSearchText();
        mAreaCodes = "";
        mSearchKey = "";
        // Refresh drops both the key and the area filter and reloads page 1 with no filter.
        mPresenter.loadNextPage("", "", 1, 5);

    }

    @Override public void loadNextPage(int page, int per_page) {
        // Later pages continue whichever query was made last.
        mPresenter.loadNextPage(mSearchKey, mAreaCodes, page, per_page);
    }

    @Override
    public void onPageLoaded(ListDataResponse<CommunityBean> data, int curpage, int perpage) {
        if (data != null) {
            // Page 1 replaces the adapter's contents and stops a running refresh animation; later
            // pages append.
            if (curpage == 1) {
                mAdapter.clear();
                // Null checks cover a response that arrives after the views were unbound.
                if (mSrlRefresh != null) {
                    if (mSrlRefresh.isRefreshing()) {
                        mSrlRefresh.setRefreshing(false); //停止刷新动画
                    }
                }
            }
            // A null list adds nothing, which leaves page 1 empty after the clear.
            if (data.list != null) {
                mAdapter.addAll(data.list);
                if (mRecycler != null) {
                    updateRecyclerState(mRecycler, data.list.size(), curpage, perpage);
                }
            }
        }
    }

    /**
     * 加载所有省
     */
    @Override public void onProvinceListLoaded(List<AreaBean> ps) {
        // 根据配置中的省份过滤
        String pcode = mAreas.get(0).pcode;
        List<AreaBean> abs = new ArrayList<>();
        if (TextUtils.equals(pcode, "000000")) {
            abs.addAll(ps);
        } else {
            // Without a scheduler this subscription runs synchronously, so abs is filled before
            // the popup is built.
            Observable.from(ps).filter(o -> TextUtils.equals(o.pcode, pcode)).subscribe(
                    o -> abs.add(o));
        }
        //在区域选择控件下显示地址选择框
        PopupWindow window = getPopupWindow(abs);
        // The popup is anchored below the zone-select area.
        window.showAsDropDown(mVZoneSelect);
    }

    @Override public void onCitiesLoaded(List<AreaBean> cs) {
        // 根据配置中的市过滤
        String ccode = mAreas.get(1).ccode;
        List<AreaBean> cities = new ArrayList<>();
        // City lists follow the same rule, using the configured city code.
        if (TextUtils.equals(ccode, "000000")) {
            cities.addAll(cs);
        } else {
            Observable.from(cs)
                    .filter(o -> TextUtils.equals(ccode, o.ccode))
                    .subscribe(o -> cities.add(o));
        }

        mZonePickerView.setCities(cities);
    }

    @Override public void onZonesLoaded(List<AreaBean> zs) {
        // 根据配置中的区县过滤
        String tcode = mAreas.get(2).tcode;
        List<AreaBean> towns = new ArrayList<>();
        if (TextUtils.equals(tcode, "000000")) {
            // With an unrestricted town level, an all-towns entry is placed first so the whole
            // city can be chosen; a restricted level offers only the configured town, with no such
            // entry.
            towns.add(AreaBean.allArea(AreaBean.TOWN));
            towns.addAll(zs);
        } else {
            Observable.from(zs).filter(o -> TextUtils.equals(tcode, o.tcode)).subscribe(
                    o -> towns.add(o));
        }
        // Relies on mZonePickerView being set, which holds once getPopupWindow has run.
        mZonePickerView.setZones(towns);
    }

    @Override public void getCitiesByCode(String code) {
        // These requests go to the presenter, and their answers come back through onCitiesLoaded
        // and onZonesLoaded.
        mPresenter.getCitiesByCode(code);
    }

    @Override public void getZoneByCode(String code) {
        mPresenter.getZoneByCode(code);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    //查询小区详情
    @Override public void onCommuDetailLoaded(CommunityBean bean) {
        Bundle bundle = new Bundle();
        // The detail fragment receives the bean under the key "CommunityBean".
        bundle.putParcelable("CommunityBean", bean);
        start(CommunityDetailFragment.newInstance(bundle));
    }
}
