/*
 * Declares the settings screen: clearing the cache, checking for a new version and logging out,
 * each reported back through its own view callback.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;

import rx.Observable;

public interface SettingContract {
    interface View extends BaseView{
        void onCacheClear();

        void onCheckNewVersion(NewVersionInfoBean newVersion);

        void onLogout(boolean isSuccess, String message);//退出登录
    }

    interface Model extends BaseModel{
        /**
         * The current app version reaches the model as a String argument, unlike MainContract's
         * check, which takes no argument.
         */
        Observable<NewVersionInfoBean> checkNewVersion(String appVersion);

        Observable<Boolean> logout() ;//退出登录
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void clearCache() ;

        public abstract void checkNewVersion(String s);

        public abstract void logout() ;//退出登录
    }
}
