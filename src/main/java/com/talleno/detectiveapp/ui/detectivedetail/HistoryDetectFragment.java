/*
 * Shows the alarm history list for one name, event type and address code taken from the fragment
 * arguments. initPresenter hands the view, model and mRxManager to the presenter, and initView
 * then asks it to load the list through that wiring. The presenter reports back through
 * onListLoaded, which sets up the RecyclerView with a new adapter and fills it. The back row pops
 * the fragment.
 */
package com.talleno.detectiveapp.ui.detectivedetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.DetectHisBean;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.HisDetectRecyAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.HisDetectRecyMulti;
import com.talleno.detectiveapp.ui.main.contract.HisDetailListContract;
import com.talleno.detectiveapp.ui.main.presenter.HisDetailListModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.HisDetailListPresenterImpl;

import java.util.List;

public class HistoryDetectFragment extends BaseFragment<HisDetailListPresenterImpl, HisDetailListModelImpl>
        implements HisDetailListContract.View {


    @Bind(R.id.rv_history_detect)
    RecyclerView mRvHisDetect;
    @Bind(R.id.mBackTitle)
    TextView mTvBackTitle;

    public static HistoryDetectFragment newInstance(Bundle bundle) {
        HistoryDetectFragment fragment = new HistoryDetectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public HistoryDetectFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detect_history;
    }

    @Override
    protected void initPresenter() {
        // The view, model and RxManager are passed to the presenter so the later loadHisList call
        // can reach the model and deliver results to this fragment.
        mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override
    protected void initView() {
        mTvBackTitle.setText("告警历史");
        // The bundle passed to newInstance must be present; any missing key yields a null string
        // that is passed to loadHisList unchanged.
        Bundle bundle = getArguments();
        String name = bundle.getString("name");
        String eventType = bundle.getString("eventType");
        String addrCode = bundle.getString("addrCode");
        // The list is requested once per initView; results arrive later through onListLoaded, not
        // as a return value.
        mPresenter.loadHisList(name, eventType, addrCode);
    }

    @OnClick(R.id.mBackLinear)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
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

    /**
     * Each call creates a new layout manager and adapter, so a repeated load shows only the newest
     * list rather than appending to the old one.
     */
    @Override
    public void onListLoaded(List<DetectHisBean> hisBeanList) {

        mRvHisDetect.setLayoutManager(new LinearLayoutManager(getContext()));
        HisDetectRecyAdapter hisRecyclerAdapter = new HisDetectRecyAdapter(getContext(), new HisDetectRecyMulti());
        mRvHisDetect.setAdapter(hisRecyclerAdapter);

        // addAll fills the adapter after it is attached, and HisDetectRecyMulti supplies the
        // adapter's item view types.
        hisRecyclerAdapter.addAll(hisBeanList);
    }
}
