/*
 * Shows the paged result list of either a people search or a car search, chosen by the
 * "detail_type" argument. initView picks the title and adapter for that type. onEnterAnimationEnd
 * checks the stored permission, copies the search fields from the arguments into a bean and asks
 * the presenter for page 1 with 10 rows. The presenter answers through onPeopleSearchLoaded,
 * onCarSearchLoaded or onSearchFail. loadNextPage and onRefresh repeat the same query from the
 * saved bean with another page number, so mFrom and the two beans are the state all these paths
 * share.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.common.commonwidget.recycler.LoadMoreRecyclerViewAdapter;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.bean.SearchCarBean;
import com.talleno.detectiveapp.bean.SearchPeopleBean;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.CarsRecyMulti;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.CarsRecyclerAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.PeopleRecyMulti;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.PeopleRecyclerAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.contract.SearchContract;
import com.talleno.detectiveapp.ui.applicationmanage.model.SearchModelImpl;
import com.talleno.detectiveapp.ui.applicationmanage.presenter.SearchPresenterImpl;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.irecyclerview.universaladapter.recyclerview.OnItemClickListener;

public class SearchDetailResult extends BaseFragment<SearchPresenterImpl, SearchModelImpl> implements OnItemClickListener, SearchContract.SearchView {

    @Bind(R.id.mBackLinear)
    LinearLayout mBackLinear;
    @Bind(R.id.mBackTitle)
    TextView mBackTitle;
    @Bind(R.id.mRecycler)
    RecyclerView mRecycler;
    @Bind(R.id.tv_total_count)
    TextView mTvTotalCount;
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout mSrlRefresh;
    private PeopleRecyclerAdapter mPeopleAdapter;
    private CarsRecyclerAdapter mCarAdapter;
    public SearchPeopleBean mPeopleBean;
    public SearchCarBean mCarBean;
    /**
     * These are the values of the "detail_type" argument kept in mFrom. mFrom starts at 0, so it
     * equals PEOPLE_SEARCH until initView reads the argument.
     */
    private final int PEOPLE_SEARCH = 0;
    private final int CARS_SEARCH = 1;
    private int mFrom;

    /**
     * The bundle supplies "detail_type" and the search keys that onEnterAnimationEnd reads; an
     * absent key leaves that search field null.
     */
    public static SearchDetailResult newInstance(Bundle args) {
        SearchDetailResult fragment = new SearchDetailResult();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initPresenter() {
        // Hands the presenter this view, the model and mRxManager, so search results come back
        // through the SearchView callbacks below.
        mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrom = bundle.getInt("detail_type");
            // A detail_type matching neither case leaves both adapters null and the title unset.
            switch (mFrom) {
                case PEOPLE_SEARCH:
                    initPeopleRecycler();
                    break;
                case CARS_SEARCH:
                    initCarsRecycler();
                    break;
            }
        }
        // The listener is set even without arguments. A pull-to-refresh then finds no search to
        // repeat.
        mSrlRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The search fields are read in onEnterAnimationEnd; a pull before then has nothing to
        // repeat yet and only stops the spinner. Any mFrom other than PEOPLE_SEARCH takes the car
        // branch.
        if (mPeopleBean == null && mCarBean == null) {
            mSrlRefresh.setRefreshing(false);
            return;
        }
        // A refresh always restarts at page 1 with size 10, so the loaded callback clears the old
        // rows and stops the spinner.
        if (from(PEOPLE_SEARCH)) {
            mPresenter.searchPeople(mPeopleBean.name, mPeopleBean.idCode, mPeopleBean.gender, mPeopleBean.startDate, mPeopleBean.endDate, mPeopleBean.tel, 1, 10);
        } else {
            mPresenter.searchCar(mCarBean.plate, mCarBean.carOwner, mCarBean.tel, mCarBean.brand, 1, 10);
        }
    }

    private void initPeopleRecycler() {
        mBackTitle.setText("人员查询结果");
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mPeopleAdapter = new PeopleRecyclerAdapter(getContext(), new PeopleRecyMulti());
        // The RecyclerView shows this LoadMoreRecyclerViewAdapter wrapper, while rows are still
        // added to and cleared from mPeopleAdapter.
        LoadMoreRecyclerViewAdapter loadMoreRecyclerViewAdapter = new LoadMoreRecyclerViewAdapter(mPeopleAdapter);
        mRecycler.addOnScrollListener(getOnScrollListener());
        mRecycler.setAdapter(loadMoreRecyclerViewAdapter);
        // Only the people list gets this fragment as its item click listener, so the expand toggle
        // in onItemClick applies to people rows alone.
        mPeopleAdapter.setOnItemClickListener(this);
    }

    /**
     * Same setup as initPeopleRecycler, but with the car adapter and no item click listener.
     */
    private void initCarsRecycler() {
        mBackTitle.setText("车辆查询结果");
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mCarAdapter = new CarsRecyclerAdapter(getContext(), new CarsRecyMulti());
        LoadMoreRecyclerViewAdapter loadMoreRecyclerViewAdapter = new LoadMoreRecyclerViewAdapter(mCarAdapter);
        mRecycler.addOnScrollListener(getOnScrollListener());
        mRecycler.setAdapter(loadMoreRecyclerViewAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        int permission = PreferenceUtils.getInstance().getPermission();
        // Any permission value other than 0 shows the not-admin toast and pops the fragment before
        // the search fields are read, so both beans stay null.
        if (permission != 0) {
            ToastUtils.showLong("你不是管理员，不能查询");
            pop();
            return;
        }
        // Search fields are read only here, after the enter animation. A refresh before this point
        // finds null beans and repeats nothing; paging starts only once a page is in.
        if (from(PEOPLE_SEARCH)) {
            Bundle bundle = getArguments();
            mPeopleBean = new SearchPeopleBean();
            mPeopleBean.name = bundle.getString("name");
            mPeopleBean.gender = bundle.getString("gender");
            mPeopleBean.idCode = bundle.getString("id_card");
            mPeopleBean.tel = bundle.getString("tel_number");
            mPeopleBean.startDate = bundle.getString("start_date");
            mPeopleBean.endDate = bundle.getString("end_date");
            // This is the first request, page 1 with size 10, the same numbers onRefresh uses.
            mPresenter.searchPeople(mPeopleBean.name, mPeopleBean.idCode, mPeopleBean.gender, mPeopleBean.startDate, mPeopleBean.endDate, mPeopleBean.tel, 1, 10);
        } else if (from(CARS_SEARCH)) {
            Bundle bundle = getArguments();
            mCarBean = new SearchCarBean();
            mCarBean.plate = bundle.getString("plate_number");
            mCarBean.carOwner = bundle.getString("car_owner");
            mCarBean.tel = bundle.getString("tel_num");
            mCarBean.brand = bundle.getString("brand");
            mPresenter.searchCar(mCarBean.plate, mCarBean.carOwner, mCarBean.tel, mCarBean.brand, 1, 10);
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        // The row's tag holds its expanded flag as a Boolean; a row with no tag is left unchanged.
        // Example: tag true shows mDownImg, hides Linear2 and stores false, so the next click
        // expands the row again.
        Object tag = view.getTag();
        if (tag != null) {
            Boolean isExpanded = (Boolean) tag;
            if (isExpanded) {
                view.findViewById(R.id.mDownImg).setVisibility(View.VISIBLE);
                view.findViewById(R.id.Linear2).setVisibility(View.GONE);
                view.setTag(false);
            } else {
                view.findViewById(R.id.mDownImg).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.Linear2).setVisibility(View.VISIBLE);
                view.setTag(true);
            }
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    /**
     * These contract callbacks show nothing; the only failure feedback in this class comes from
     * onSearchFail.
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
    }

    @OnClick(R.id.mBackLinear)
    public void onClick(View view) {
        // Only the back row is bound to this method through @OnClick, and it pops the fragment.
        switch (view.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private boolean from(final int value) {
        // Compares against the detail_type that initView stored.
        return mFrom == value;
    }

    @Override
    public void loadNextPage(int pageNumber, int pageSize) {
        // Here only CARS_SEARCH takes the car query, while onRefresh sends every non-people type
        // to it; for the two known types both choose the same way. Page number and size pass
        // through from the caller unchanged.
        if (from(CARS_SEARCH)) {
            mPresenter.searchCar(mCarBean.plate, mCarBean.carOwner, mCarBean.tel, mCarBean.brand, pageNumber, pageSize);
        } else {
            mPresenter.searchPeople(mPeopleBean.name, mPeopleBean.idCode, mPeopleBean.gender, mPeopleBean.startDate, mPeopleBean.endDate, mPeopleBean.tel, pageNumber, pageSize);
        }
    }

    @Override
    public void onPeopleSearchLoaded(ListDataResponse<SearchPeopleBean> data, int pageNumber, int pageSize) {
        if (data == null) {
            return;
        }
        // The total label is rewritten from data.total on every page, not only the first. The
        // value is turned into a string first, so %s prints it as it is.
        mTvTotalCount.setText(String.format("共计 %s 条检索结果", data.total + ""));
        // Page 1 means a fresh search or a refresh: old rows are cleared and the spinner is
        // stopped. Later pages append. Example: after page 1 adds ten rows, page 2 adds its rows
        // after them, and a refresh asks for page 1 again, which empties the list first.
        if (pageNumber == 1) {
            mPeopleAdapter.clear();

            if (mSrlRefresh != null && mSrlRefresh.isRefreshing()) {
                mSrlRefresh.setRefreshing(false);
            }
        }
        if (data.list != null) {
            //标记是否只有一个结果
            mPeopleAdapter.setmJustOneItem(data.total == 1);
            mPeopleAdapter.addAll(data.list);
            if (mRecycler != null) {
                // The count of rows just received, not data.total, is passed on together with the
                // page number and size.
                updateRecyclerState(mRecycler, data.list.size(), pageNumber, pageSize);
            }
        }
    }

    @Override
    public void onCarSearchLoaded(ListDataResponse<SearchCarBean> data, int pageNumber, int pageSize) {
        if (data == null) {
            return;
        }
        // Same flow as onPeopleSearchLoaded, without the single-result flag.
        mTvTotalCount.setText(String.format("共计 %s 条检索结果", data.total + ""));
        if (pageNumber == 1) {
            mCarAdapter.clear();
            if (mSrlRefresh != null && mSrlRefresh.isRefreshing()) {
                mSrlRefresh.setRefreshing(false);
            }
        }
        if (data.list != null) {
            mCarAdapter.addAll(data.list);
            if (mRecycler != null) {
                updateRecyclerState(mRecycler, data.list.size(), pageNumber, pageSize);
            }
        }
    }

    @Override
    public void onSearchFail(String msg) {
        // Any failure, whether on the first page, a refresh or a later page, shows the message and
        // closes this screen.
        ToastUtils.showLong(msg);
        pop();
    }

}
