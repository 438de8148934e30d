/*
 * Runs person and vehicle searches through mModel, registers each subscription with mRxManager and
 * delivers results according to the view's type. A SearchContract.SearchView gets the full paged
 * result. A SearchPeopleView or SearchCarView only learns whether the result's total is non-zero.
 * A view of any other type gets nothing. Both searches show a "正在搜索..." dialog on the first page
 * only and report errors as long toasts.
 */
package com.talleno.detectiveapp.ui.applicationmanage.presenter;

import android.content.Context;

import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.SearchCarBean;
import com.talleno.detectiveapp.bean.SearchPeopleBean;
import com.talleno.detectiveapp.ui.applicationmanage.contract.SearchContract;

public class SearchPresenterImpl extends SearchContract.SearchPresenter {

    @Override
    public void searchPeople(String name, String idCard, String gender, String startDate, String endDate,
                             String telNum, final int pageNumber, final int pageSize) {

        mRxManager.add(mModel.searchPeople(name, idCard, gender, startDate, endDate, telNum, pageNumber, pageSize)
                .subscribe(new RxSubscriber<ListDataResponse<SearchPeopleBean>>() {
                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public boolean showDialog() {
                        // Only the first page shows the dialog, so requests for later pages run
                        // without it.
                        return pageNumber == 1;
                    }

                    @Override
                    public String showMessage() {
                        // This text is shown in the progress dialog instead of the subscriber's
                        // default message.
                        return "正在搜索...";
                    }

                    @Override
                    public void onNextResult(ListDataResponse<SearchPeopleBean> result) {
                        // SearchView is checked first, so a view implementing both interfaces gets
                        // only the paged call. For the narrower view, total 0 gives false and a
                        // total of 5 gives true.
                        if ( mView instanceof SearchContract.SearchView) {
                            ((SearchContract.SearchView)mView).onPeopleSearchLoaded(result, pageNumber, pageSize);
                        } else if ( mView instanceof SearchContract.SearchPeopleView) {
                            ((SearchContract.SearchPeopleView)mView).onPeopleSearchLoaded(result.total != 0);
                        }

                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        // Errors are shown as a toast, and the view is not told the search failed.
                        ToastUtils.showLong(msg);
                    }
                }));
    }

    @Override
    public void searchCar(String plate, String name, String telNum, String brand, final int pageNumber, final int pageSize) {
        mRxManager.add(mModel.searchCar(plate, name, telNum, brand, pageNumber, pageSize)
                .subscribe(new RxSubscriber<ListDataResponse<SearchCarBean>>() {
                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public boolean showDialog() {
                        // The dialog rule is the same as for people search: pageNumber 1 shows it
                        // and any other page does not.
                        return pageNumber == 1;
                    }

                    @Override
                    public String showMessage() {
                        return "正在搜索...";
                    }

                    @Override
                    public void onNextResult(ListDataResponse<SearchCarBean> result) {
                        // Routing follows the same order as the people search: a SearchView gets
                        // the list with paging, and a SearchCarView gets only whether result.total
                        // is non-zero.
                        if ( mView instanceof SearchContract.SearchView) {
                            ((SearchContract.SearchView)mView).onCarSearchLoaded(result, pageNumber, pageSize);
                        } else if ( mView instanceof SearchContract.SearchCarView) {
                            ((SearchContract.SearchCarView)mView).onCarSearchLoaded(result.total != 0);
                        }
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        // A failure leaves the view untouched, apart from the long toast.
                        ToastUtils.showLong(msg);
                    }
                }));
    }
}
