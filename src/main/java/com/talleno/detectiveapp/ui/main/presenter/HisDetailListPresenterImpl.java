/*
 * Forwards a history search to the model and passes the converted list straight to the view's
 * onListLoaded.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import android.content.Context;

import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.DetectHisBean;
import com.talleno.detectiveapp.ui.main.contract.HisDetailListContract;

import java.util.List;

public class HisDetailListPresenterImpl extends HisDetailListContract.Presenter {
    @Override
    public void loadHisList(String name, String eventType, String addrCode) {
        // The three filters go to the model unchanged, including a null name, which the model
        // leaves out of the query.
        mRxManager.add(mModel.loadHisList(name, eventType, addrCode)
                .subscribe(new RxSubscriber<List<DetectHisBean>>() {
                    // These overrides give RxSubscriber the context, a true dialog flag and a
                    // loading message. There is no onErrorOccur override, so failures get
                    // RxSubscriber's default handling and the view is not called.
                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public boolean showDialog() {
                        return true;
                    }

                    @Override
                    public String showMessage() {
                        return "正在加载...";
                    }

                    @Override
                    public void onNextResult(List<DetectHisBean> detectHisBeen) {
                        mView.onListLoaded(detectHisBeen);
                    }
                }));

    }
}
