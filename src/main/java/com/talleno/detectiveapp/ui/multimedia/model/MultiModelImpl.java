/*
 * Serves the media list screen: paged loading of stored media, deleting a file on the server,
 * fetching upload tokens and reporting media info. Each request reads the login token from
 * PreferenceUtils, builds an ApiService call through NetworkApi and composes the same two
 * Transformer steps in the same order. Results are returned as Observables, and MultiPresenterImpl
 * subscribes to them and forwards the outcome to the view.
 */
package com.talleno.detectiveapp.ui.multimedia.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.ui.multimedia.contract.MultiContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import rx.Observable;

public class MultiModelImpl implements MultiContract.MultiModel {
    @Override
    public Observable<ListDataResponse<MultiMediaBean>> loadMultiMedias(String biz,
                                                                        int pageNumber,
                                                                        int pageSize) {
        // pageNumber and pageSize are forwarded unchanged. The presenter treats pageNumber 1 as
        // the first page and shows a loading dialog only for that page.
        return NetworkApi.from(ApiService.class)
                .loadMultiMedias(biz, PreferenceUtils.getInstance().getToken(), pageNumber, pageSize)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<ConfirmBean> deleteFile(String biz, String name) {
        // name selects the file to remove within biz. The ApiService method called is
        // deleteVideoFile whatever biz is.
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class)
                .deleteVideoFile(biz, token, name)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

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
