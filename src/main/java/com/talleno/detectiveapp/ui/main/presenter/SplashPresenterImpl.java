/*
 * Startup presenter that asks the model whether a user is logged in and passes the Boolean
 * straight to mView.onLogin. It adds no error handling of its own.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.ui.main.contract.SplashContract;

/**
 * 启动界面
 */
public class SplashPresenterImpl extends SplashContract.Presenter {
    @Override
    public void checkLoginStatus() {
        mRxManager.add(mModel.checkLoginStatus()
                .subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    public void onNextResult(Boolean isLogin) {
                        mView.onLogin(isLogin);
                    }
                }));
    }
}
