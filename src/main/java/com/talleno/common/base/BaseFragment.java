package com.talleno.common.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talleno.common.baserx.RxManager;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.common.commonwidget.recycler.LoadMoreRecyclerViewAdapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the MVP screens. onCreateView inflates getLayoutResource(), binds the views, creates
 * mRxManager and, from the type arguments P and M, mPresenter and mModel, then calls
 * initPresenter() and initView().
 * <p>
 * Paged lists: add getOnScrollListener() to the RecyclerView, report each loaded page with
 * updateRecyclerState, and loadNextPage is called when the end of the list comes into view.
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends SupportFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created by inflating getLayoutResource() in onCreateView.
     */
    protected View rootView;
    public P mPresenter;
    public M mModel;
    public RxManager mRxManager;

    /**
     * Paging state of each list reported through updateRecyclerState.
     */
    private final Map<RecyclerView, PageState> mPageStates = new HashMap<>();
    /**
     * One listener is shared by every paged list of this screen. Each list's paging state is
     * looked up in mPageStates by the RecyclerView it is called with.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Also called with 0, 0 after a layout, so a page too short to scroll loads the next.
            PageState state = mPageStates.get(recyclerView);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // There is no state until the list is first reported through updateRecyclerState.
            // loading blocks a second request until the page arrives. Only a LinearLayoutManager
            // or a subclass can report the last visible row.
            if (state == null || !state.hasMore || state.loading || !(lm instanceof LinearLayoutManager)) {
                return;
            }
            int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            // Fires once the last row is visible, e.g. position 20 of 21. getItemCount includes
            // the footer row of a LoadMoreRecyclerViewAdapter, so the footer coming into view
            // triggers this.
            if (last != RecyclerView.NO_POSITION && last >= lm.getItemCount() - 1) {
                // Set before the call so the scroll events that follow do not ask for the same
                // page again; updateRecyclerState clears it.
                state.loading = true;
                loadNextPage(state.page + 1, state.pageSize);
            }
        }
    };

    /**
     * page is the last page loaded; pageSize is the size that page was asked for with.
     */
    private static class PageState {
        int page;
        int pageSize;
        boolean hasMore;
        boolean loading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false, because the fragment system attaches the view to container itself.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        mRxManager = new RxManager();
        // Must run before initPresenter, which connects the two.
        createPresenterAndModel();
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private void createPresenterAndModel() {
        // Only the direct superclass is read. A deeper subclass, or one that passes type
        // variables, gets no presenter or model and must create them itself.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (args.length == 2 && args[0] instanceof Class && args[1] instanceof Class) {
            try {
                // Both classes need a public no-argument constructor. Otherwise onCreateView fails
                // with the IllegalStateException below.
                mPresenter = (P) ((Class<?>) args[0]).newInstance();
                mModel = (M) ((Class<?>) args[1]).newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create presenter or model of " + getClass().getName(), e);
            }
        }
    }

    /**
     * Layout of this screen.
     */
    protected abstract int getLayoutResource();

    /**
     * Connects mPresenter with this view and mModel, usually mPresenter.setVM(this, mModel, mRxManager).
     */
    protected abstract void initPresenter();

    protected abstract void initView();

    protected void showShortToast(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * Pull-to-refresh; screens with a SwipeRefreshLayout override it.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Asks for page pageNumber of a paged list; screens with one override it.
     */
    public void loadNextPage(int pageNumber, int pageSize) {
    }

    /**
     * The listener that calls loadNextPage when the last row of a list comes into view.
     */
    protected RecyclerView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    /**
     * Records that page pageNumber of recyclerView's list brought loadedCount rows: a full page
     * means more may follow. Attaches the paging listener if the list lacks it.
     */
    protected void updateRecyclerState(RecyclerView recyclerView, int loadedCount, int pageNumber, int pageSize) {
        PageState state = mPageStates.get(recyclerView);
        if (state == null) {
            state = new PageState();
            mPageStates.put(recyclerView, state);
            // Removing first keeps the listener from being added twice; removing one that is
            // absent does nothing.
            recyclerView.removeOnScrollListener(mOnScrollListener);
            recyclerView.addOnScrollListener(mOnScrollListener);
        }
        state.page = pageNumber;
        state.pageSize = pageSize;
        // A short page ends paging, e.g. 7 rows of a 10-row page. An exactly full last page leads
        // to one more request, which returns 0 rows.
        state.hasMore = loadedCount >= pageSize;
        // Clears the flag set in onScrolled, so the next page can be requested.
        state.loading = false;
        if (recyclerView.getAdapter() instanceof LoadMoreRecyclerViewAdapter) {
            ((LoadMoreRecyclerViewAdapter) recyclerView.getAdapter()).setHasMore(state.hasMore);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The next view has new RecyclerViews, so state keyed by the old ones is dropped. The next
        // updateRecyclerState attaches the listener again.
        mPageStates.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
