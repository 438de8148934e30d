/*
 * Backs the history-detail screen with four server calls: confirming an item, adding a remark to
 * an event, listing an event's remarks and loading a community's details. Each method reads the
 * stored token, calls the matching ApiService method and composes the same two Transformer steps,
 * response handling first and scheduler switching second, then returns the body type unchanged.
 */
package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.AddRemarkResultBean;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.EventRemarkBean;
import com.talleno.detectiveapp.ui.main.contract.HisDetailContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import rx.Observable;

public class HisDetailModelImpl implements HisDetailContract.Model {

    @Override
    public Observable<ConfirmBean> confirmHisDetective(int detectiveId) {
        // The token is fetched at call time, so an Observable built before a new login keeps the
        // old token.
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class)
                .confirmHisDetective(detectiveId, token)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<AddRemarkResultBean> addRemark(String remark, String eventId) {
        String token = PreferenceUtils.getInstance().getToken();
        // Arguments go to addEventRemark in the order received, remark first and token last.
        return NetworkApi.from(ApiService.class)
                .addEventRemark(remark, eventId, token)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<EventRemarkBean> getEventRemark(String eventId) {
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class)
                .getEventRemarks(eventId, token)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<CommunityBean> getCommunityDetail(int communityId) {
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class)
                .getCommunityDetail(communityId, token)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }
}
