/*
 * Fetches the unseen warning records for the stored login token from ApiService through
 * NetworkApi. The response is sent through the project's Transformer steps and then mapped so
 * subscribers always receive a non-null list. Nothing is cached between calls.
 */
package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.ui.main.contract.AppManageContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AppManageModelImpl implements AppManageContract.Model {
    @Override
    public Observable<List<HistoryWarnInfoBean>> loadUnSeenHisInfos() {
        // The token is read on every call, so a token changed in PreferenceUtils applies to the
        // next load.
        String token = PreferenceUtils.getInstance().getToken();
        // A new request Observable is built for each call. The caller subscribes to it and
        // receives the result.
        return NetworkApi.from(ApiService.class)
                .getUnseenInfos(token)
                .compose(Transformer.<List<HistoryWarnInfoBean>>transformer())
                .compose(Transformer.<List<HistoryWarnInfoBean>>switchSchedulers())
                // a missing result becomes an empty list
                .map(new Func1<List<HistoryWarnInfoBean>, List<HistoryWarnInfoBean>>() {
                    @Override
                    public List<HistoryWarnInfoBean> call(List<HistoryWarnInfoBean> likeInfos) {
                        if (likeInfos == null) {
                            likeInfos = new ArrayList<>();
                        }
                        // A non-null list from the server is passed on as it is. An empty server
                        // list and a missing one look the same to subscribers.
                        return likeInfos;
                    }
                });
    }
}
