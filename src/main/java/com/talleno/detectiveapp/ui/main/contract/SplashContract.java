/*
 * Declares the splash screen's login check: the model's Boolean Observable answers
 * checkLoginStatus, and the result reaches the screen through onLogin, whose boxed Boolean
 * parameter admits null.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;

import rx.Observable;

public interface SplashContract {
    interface View extends BaseView{
        void onLogin(Boolean isLogin);
    }

    interface Model extends BaseModel{
        Observable<Boolean> checkLoginStatus();//检测登录状态
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void checkLoginStatus() ;
    }
}
