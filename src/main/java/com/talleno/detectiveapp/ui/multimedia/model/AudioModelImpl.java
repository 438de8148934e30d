/*
 * Builds the network requests the audio recording screen uses: fetching an upload token and
 * reporting media info after an upload. Each method reads the saved login token from
 * PreferenceUtils when it is called. It then creates an ApiService call through NetworkApi and
 * composes Transformer.transformer() followed by Transformer.switchSchedulers(), so the caller
 * receives an Observable ready to subscribe.
 */
package com.talleno.detectiveapp.ui.multimedia.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.ui.main.contract.AudioContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import rx.Observable;

public class AudioModelImpl implements AudioContract.AudioModel {
    @Override
    public Observable<UploadTokenBean> getTokenFromServer(String type) {
        // The token is read on every call, so a token saved after the model was created is still
        // used.
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class)
                .getUploadToken(type, token, "", 0)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<String> uploadMediaInfo(String type, String bean) {
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class)
                .uploadMediaInfo(type, bean, token)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }
}
