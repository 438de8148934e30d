/*
 * Sends a feedback message with the stored login token through the API service and the two
 * Transformer steps, reducing whatever result arrives to true.
 */
package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.ui.main.contract.FeedbackContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import rx.Observable;

public class FeedbackModelImpl implements FeedbackContract.Model {
    @Override
    public Observable<Boolean> sendMessage(String message) {
        // The token is read when sendMessage is called, not when the Observable is subscribed.
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi
                .from(ApiService.class)
                .sendFeedback(token, message)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers())
                .map(result -> true);
    }

}
