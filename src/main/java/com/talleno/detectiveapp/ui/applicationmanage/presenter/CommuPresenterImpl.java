/*
 * Subscribes to each CommuModel stream through the inherited mModel, hands every subscription to
 * mRxManager and passes results to mView. The page load shows a progress dialog only for the first
 * page and does not override onErrorOccur, so RxSubscriber's own error handling applies to it. The
 * area and detail calls show errors as long toasts and leave the view unchanged. getCommuDetail
 * overwrites the bean's safeGrade with a value from the caller before the view sees it.
 */
package com.talleno.detectiveapp.ui.applicationmanage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.ui.applicationmanage.contract.CommuContract;

import java.util.List;

public class CommuPresenterImpl extends CommuContract.CommuPresenter {

    @Override
    public void loadNextPage(String villageName, String addressCode, final int pageNumber,final int pageSize) {
        // Each subscription is registered with mRxManager rather than kept in a field.
        mRxManager.add(mModel.loadNextPage(villageName, addressCode, pageNumber, pageSize)
                .subscribe(new RxSubscriber<ListDataResponse<CommunityBean>>() {
                    @Override
                    public boolean showDialog() {
                        // The dialog appears only for the first page. For example, pageNumber 1
                        // shows it and pageNumber 3 loads without it.
                        return pageNumber == 1;
                    }

                    @Override
                    public Context activity() {
                        // The subscriber gets its Context from the presenter's mContext.
                        return mContext;
                    }

                    @Override
                    public void onNextResult(ListDataResponse<CommunityBean> result) {
                        // A null result is dropped and the view is not called. pageNumber and
                        // pageSize are passed back with the result so the view can tell which page
                        // arrived.
                        if ( result != null ) {
                            mView.onPageLoaded(result,pageNumber, pageSize);
                        }
                    }
                }));
    }

    @Override
    public void getProvinceList() {
        mRxManager.add(mModel.getProvinceList()
                .subscribe(new RxSubscriber<List<AreaBean>>() {
                    @Override
                    public void onNextResult(List<AreaBean> result) {
                        mView.onProvinceListLoaded(result);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        // A failure only shows a long toast. The view gets no callback, so it
                        // keeps its previous province list.
                        ToastUtils.showLong(msg);
                    }
                }));
    }

    @Override
    public void getCitiesByCode(final String code) {
        // code is final so that the callback below can compare it after the request finishes.
        mRxManager.add(mModel.getCitiesByCode(code)
                .subscribe(new RxSubscriber<List<AreaBean>>() {
                    @Override
                    public void onNextResult(List<AreaBean> result) {
                        // Only for this exact code is an extra entry from AreaBean.allArea(CITY)
                        // inserted at index 0. This needs result to be a mutable list.
                        if ( TextUtils.equals(code, "000000")) {
                            result.add(0, AreaBean.allArea(AreaBean.CITY));
                        }
                        mView.onCitiesLoaded(result);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        ToastUtils.showLong(msg);
                    }
                }));
    }

    @Override
    public void getZoneByCode(String code) {
        mRxManager.add(mModel.getZoneByCode(code)
                .subscribe(new RxSubscriber<List<AreaBean>>() {
                    @Override
                    public void onNextResult(List<AreaBean> result) {
                        // Zones are passed to the view unchanged, already converted to AreaBean by
                        // the model.
                        mView.onZonesLoaded(result);
                    }

                    @Override
                    public void onErrorOccur(String msg){
                        ToastUtils.showLong(msg);
                    }
                }));
    }

    @Override
    public void getCommuDetail(String unitId, final int safeFactor) {
        mRxManager.add(mModel.getCommuDetail(unitId)
                .subscribe(new RxSubscriber<CommunityBean>() {
                    @Override
                    public void onNextResult(CommunityBean bean) {
                        // The server's safeGrade is replaced by the safeFactor passed in by the
                        // caller. bean is used without a null check.
                        bean.safeGrade = safeFactor;
                        mView.onCommuDetailLoaded(bean);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        ToastUtils.showLong(msg);
                    }
                }));
    }
}
