/*
 * Provides the two network calls the video recording flow needs: an upload token for a given media
 * type and a report of media info after upload. Each call reads the login token from
 * PreferenceUtils at call time and composes the two Transformer steps in the same order as the
 * other models.
 */
package com.talleno.detectiveapp.ui.multimedia.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.ui.multimedia.contract.VideoContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import rx.Observable;

public class VideoModelImpl implements VideoContract.VideoModel {
    @Override
    public Observable<UploadTokenBean> getTokenFromServer(String type) {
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
