/*
 * Backs the settings screen with two server calls, a version check and logout. Logout wipes local
 * session state only after the server request emits a result, then reports true to the presenter.
 */
package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.ui.main.contract.SettingContract;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.utils.PushUtils;

import rx.Observable;

public class SettingModelImpl implements SettingContract.Model {
    @Override
    public Observable<NewVersionInfoBean> checkNewVersion(String versionName) {
        // The first argument is always the constant 1, passed alongside the installed version
        // name.
        return NetworkApi
                .from(ApiService.class)
                .checkNewVersion(1, versionName)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<Boolean> logout() {
        // Captured at call time, before the cleanup below clears it from preferences.
        final String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi
                .from(ApiService.class)
                .logout(token)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers())
                .map(result -> {
                    PushUtils.getInstance().clearPushAliasAndTag();
                    PreferenceUtils.getInstance().clearTokenAndPermission();
                    // The three cached keys are overwritten with empty strings rather than
                    // removed.
                    PreferenceUtils.getInstance().putString("area","");
                    PreferenceUtils.getInstance().putString("community_area","");
                    PreferenceUtils.getInstance().putString("filter_bean","");
                    // Deletes every stored UploadInfoBean row through a fresh DAO session.
                    DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().deleteAll();
                    return true;
                });
    }
}
