/*
 * Presenter for area lists. It runs three separate lookups: provinces, cities by code and zones by
 * code. Each lookup passes its model result unchanged to the matching view callback. None of them
 * overrides onErrorOccur, so this code gives the view no failure callback.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.ui.main.contract.PushAreaContract;

import java.util.List;

public class PushAreaPresenterImpl extends PushAreaContract.Presenter {
    @Override
    public void getProvinceList() {
        mRxManager.add(mModel.getProvinceList().subscribe(new RxSubscriber<List<AreaBean>>() {
            @Override
            public void onNextResult(List<AreaBean> result) {
                mView.onProvinceListLoaded(result);
            }
        }));
    }

    /**
     * 获取城市列表
     */
    @Override
    public void getCitiesByCode(String code) {
        mRxManager.add(mModel.getCitiesByCode(code).subscribe(new RxSubscriber<List<AreaBean>>() {
            @Override
            public void onNextResult(List<AreaBean> result) {
                mView.onCitiesLoaded(result);
            }
        }));
    }

    /**
     * 获取区域列表
     */
    @Override
    public void getZoneByCode(String code) {
        mRxManager.add(mModel.getZoneByCode(code).subscribe(new RxSubscriber<List<AreaBean>>() {
            @Override
            public void onNextResult(List<AreaBean> result) {
                mView.onZonesLoaded(result);
            }
        }));
    }
}
