/*
 * Reads and writes the user's push settings through ApiService. Both calls are authenticated with
 * the token stored in PreferenceUtils, and each returns the PushSettingBean the server answers
 * with after Transformer.transformer() and Transformer.switchSchedulers().
 */
package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.push.PushSettingBean;
import com.talleno.detectiveapp.ui.main.contract.PushSettingContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class PushSettingModelImpl implements PushSettingContract.Model {
    @Override
    public Observable<PushSettingBean> getPushSettings() {
        // The token is read when the method is called, not when the Observable is subscribed, so a
        // later token change does not reach an Observable already built.
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi
                .from(ApiService.class)
                .getPushSettings(token)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<PushSettingBean> setPushSettings(String settingBody) {
        String token = PreferenceUtils.getInstance().getToken();
        // settingBody is sent unchanged as the request body, so the caller must already have
        // serialized it to JSON; it is encoded as UTF-8 per the media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), settingBody);
        return NetworkApi
                .from(ApiService.class)
                .setPushSettings(token,requestBody)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }
}
