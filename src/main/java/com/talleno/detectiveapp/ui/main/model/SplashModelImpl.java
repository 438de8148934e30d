/*
 * Reports whether a user is logged in, judged only by a non-empty "user_info" string in
 * PreferenceUtils.
 */
package com.talleno.detectiveapp.ui.main.model;

import android.text.TextUtils;

import com.talleno.detectiveapp.ui.main.contract.SplashContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import rx.Observable;

public class SplashModelImpl implements SplashContract.Model {


    @Override
    public Observable<Boolean> checkLoginStatus() {
        // The preference is read on each subscription, not at creation. One value is emitted, then
        // completion.
        return Observable.create(subscriber -> {
            subscriber.onNext(isLogin());
            subscriber.onCompleted();
        });
    }

    private boolean isLogin(){
        String userInfo = PreferenceUtils.getInstance().getString("user_info");
        return !TextUtils.isEmpty(userInfo);
    }


}
