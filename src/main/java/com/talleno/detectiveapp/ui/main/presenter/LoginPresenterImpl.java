/*
 * Presenter for a login screen. login sends name, password, tid and version through the model and
 * hands the returned user entity to mView.loginStatus. The visibility toggle asks the model to
 * turn a type into a Boolean, while the clear-button actions call the view directly. Only login
 * and showPasswordStatus register subscriptions with mRxManager.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import android.content.Context;

import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.UserInfoEntity;
import com.talleno.detectiveapp.ui.main.contract.LoginContract;

public class LoginPresenterImpl extends LoginContract.Presenter {

    @Override
    public void login(String name, String password, Integer tid, String version) {
        mRxManager.add(mModel.login(name, password, tid, version)
                .subscribe(new RxSubscriber<UserInfoEntity>() {
                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public boolean showDialog() {
                        // Login always asks for the dialog, using mContext from activity() and the
                        // message below.
                        return true;
                    }

                    @Override
                    public String showMessage() {
                        return "登录中...";
                    }

                    @Override
                    public void onNextResult(UserInfoEntity entity) {
                        mView.loginStatus(entity);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        // A failed login only shows a toast and does not call loginStatus, so the
                        // view hears only of success.
                        ToastUtils.showLong(msg);
                    }
                }));
    }

    /**
     * 点击清除
     */
    @Override
    public void clearEditText() {
        mView.clearEditText();
    }

    @Override
    public void showPasswordStatus(int type) {
        mRxManager.add(mModel.showPasswordStatus(type)
                .subscribe(new RxSubscriber<Boolean>() {

                    @Override
                    public void onNextResult(Boolean aBoolean) {
                        // The model turns the type into a Boolean: true shows the password and
                        // false hides it.
                        if (aBoolean) {
                            mView.seePassword();
                        } else {
                            mView.hintPassword();
                        }
                    }
                }));
    }

    /**
     * 显示清除按钮
     */
    @Override
    public void showClearImg() {
        mView.showClearImg();
    }

    /**
     * 隐藏清除按钮
     */
    @Override
    public void hintClearImg() {
        mView.hintClearImg();
    }
}
