/*
 * Hosts the main screen: a three-tab bar over a container holding four child pages, the three tab
 * pages plus a no-network page. Tab taps and bus events ask the presenter for a page, and switchTo
 * shows the chosen child while hiding the others; onStart shows the no-network page whenever the
 * device is offline. The current tab survives recreation through the saved-state bundle, and child
 * pages found after recreation are reused instead of being loaded again.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.NetWorkUtils;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.TabEntity;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.HistoryDetectiveFragment;
import com.talleno.detectiveapp.ui.main.contract.MainContract;
import com.talleno.detectiveapp.ui.main.model.MainModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.MainPresenterImpl;
import com.talleno.detectiveapp.wigdet.CustomNetworkDialog;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import rx.functions.Action1;

public class MainFragment extends BaseFragment<MainPresenterImpl,MainModelImpl> implements OnTabSelectListener,MainContract.View {

    public static final int FIRST_TABLE = 0;
    public static final int SECOND_TABLE = 1;
    public static final int THIRD_TABLE = 2;
    public static final int NO_NETWORK = 3;

    @Bind(R.id.mMainTabLayout)
    CommonTabLayout mMainTabLayout;

    /**
     * mTitles, mSelectIcons and mUnSelectIcons are parallel arrays read by the same index in
     * initTab, so they must keep the same length and order.
     */
    private String[] mTitles = {"取证查询", "当前告警","警探中心"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Indexed by the four constants above; the NO_NETWORK slot has no tab of its own.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];//创建fragment的数组对象
    /**
     * 选中图片
     */
    private int[] mSelectIcons = {R.mipmap.app_manager_select, R.mipmap.current_det_select,R.mipmap.det_control_select};
    private int[] mUnSelectIcons = {R.mipmap.app_manager_not_select, R.mipmap.current_det_not_select,R.mipmap.det_control_not_select};//没有被选中的图片


    public static MainFragment newInstance(){
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this,mModel,mRxManager);
    }

    @Override
    protected void initView() {
        initTab();
        //初始化，防止重影
        AppManageFragment firstFragment = findChildFragment(AppManageFragment.class);
        // A null here means a fresh start, so all four pages are created and loaded with
        // SECOND_TABLE visible; otherwise the child fragment manager already holds them after
        // recreation.
        if (firstFragment == null){
            mFragments[FIRST_TABLE] = AppManageFragment.newInstance();//近期应用
            mFragments[SECOND_TABLE] = HistoryDetectiveFragment.newInstance();//历史告警
            mFragments[THIRD_TABLE] = DetectiveControlFragment.newInstance();//警探中心
            mFragments[NO_NETWORK] = NetWorkErrorFragment.newInstance();

            //存储fragment
            loadMultipleRootFragment(R.id.mContainer, SECOND_TABLE, mFragments[FIRST_TABLE],
                    mFragments[SECOND_TABLE], mFragments[THIRD_TABLE],mFragments[NO_NETWORK]);
            // Keeps the tab bar highlight in step with the page that loadMultipleRootFragment
            // shows first.
            mMainTabLayout.setCurrentTab(SECOND_TABLE);
        }else {
            mFragments[FIRST_TABLE] = firstFragment;
            mFragments[SECOND_TABLE] = findChildFragment(HistoryDetectiveFragment.class);
            mFragments[THIRD_TABLE] = findChildFragment(DetectiveControlFragment.class);
            mFragments[NO_NETWORK] = findChildFragment(NetWorkErrorFragment.class);
        }
        initRxBus();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.i( "onSaveInstanceState ");
        outState.putInt("cur_tab",mMainTabLayout.getCurrentTab());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        L.i( "onViewStateRestored ");
        if (savedInstanceState!=null){
            // Falls back to THIRD_TABLE if the bundle has no cur_tab entry from
            // onSaveInstanceState.
            int curTab = savedInstanceState.getInt("cur_tab", THIRD_TABLE);
            mMainTabLayout.setCurrentTab(curTab);
        }
    }

    private void initRxBus() {
        // Any part of the app can post a fragment under start_brother to have this fragment start
        // it, placing it above the main screen.
        mRxManager.on("start_brother", new Action1<BaseFragment>() {
            @Override
            public void call(BaseFragment baseFragment) {
                start(baseFragment);
            }
        });
        mRxManager.on("flush_interface", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // A refresh request checks connectivity first: offline it only shows the network
                // dialog, online it asks the presenter for the current tab's page.
                if (!NetWorkUtils.isNetConnected(getContext())){
                    CustomNetworkDialog.showNetworkDialog(getContext());
                }else {
                    mPresenter.showInterface(mMainTabLayout.getCurrentTab());
                }

            }
        });
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mSelectIcons[i], mUnSelectIcons[i]));
        }
        mMainTabLayout.setTabData(mTabEntities);
        mMainTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        // Tab taps go through the presenter rather than straight to switchTo.
        mPresenter.showInterface(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void switchTo(int position) {
        switch (position) {
            case FIRST_TABLE:
                showHideFragment(mFragments[FIRST_TABLE]);
                break;
            case SECOND_TABLE:
                showHideFragment(mFragments[SECOND_TABLE]);
                break;
            case THIRD_TABLE:
                showHideFragment(mFragments[THIRD_TABLE]);
                break;
            // The tab bar keeps its current tab, whose index is passed on for the toolbar title,
            // before the error page replaces the visible content.
            case NO_NETWORK:
                mPresenter.changeToolBarTitle(mMainTabLayout.getCurrentTab());
                showHideFragment(mFragments[NO_NETWORK]);
                break;
        }
    }

    @Override
    public void onCheckNewVersion(String msg) {
    }

    //历史界面：确认警情，查看详情
    public void onConfirmHisDetect(int detectId, String ensureTime) {
        // Looks the history page up with its class name as tag and does nothing if it is not
        // attached.
        HistoryDetectiveFragment hisF = (HistoryDetectiveFragment) getChildFragmentManager().findFragmentByTag(HistoryDetectiveFragment.class.getName());
        if (hisF!=null){
            hisF.onConfirmHisDetect(detectId,ensureTime);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen while offline switches to the no-network
        // page even if a tab page was showing.
        if (!NetWorkUtils.isNetConnected(getContext())){
            showHideFragment(mFragments[NO_NETWORK]);
            ToastUtils.showShort(R.string.no_net);
        }
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();//无动画
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to every non-null child so that a child page that asked for a
        // permission receives it; a null list is skipped.
        List<Fragment> fs=getChildFragmentManager().getFragments();
        if(fs!=null){
            for(Fragment f:fs){
                if (f!=null) {
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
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
        // Only errors give feedback here; showLoading and stopLoading do nothing.
        showShortToast(msg);
    }
}
