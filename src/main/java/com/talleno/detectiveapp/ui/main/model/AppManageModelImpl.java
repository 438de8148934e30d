package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.ui.main.contract.AppManageContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches the unseen warning count for the stored login token.
 */
public class AppManageModelImpl implements AppManageContract.Model {
    @Override
    public Observable<Integer> loadUnSeenHisInfos() {
        // Token is read on each call, so the current stored value is sent.
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class)
                .getUnseenInfos(token)
                .compose(Transformer.<Integer>transformer())
                .compose(Transformer.<Integer>switchSchedulers())
                // a missing result becomes a count of 0
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer count) {
                        // Subscribers always receive a count, never null.
                        if (count == null) {
                            count = 0;
                        }
                        return count;
                    }
                });
    }
}
