/*
 * Declares the login screen: a login call with account, password, tid and version, plus view
 * toggles for the clear icon, password visibility and clearing input. A successful login delivers
 * a UserInfoEntity to loginStatus, while a failure delivers a String to loginFail.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.UserInfoEntity;

import rx.Observable;

public interface LoginContract {
    interface View extends BaseView{
        void loginStatus(UserInfoEntity msg);
        void loginFail(String msg);
        void showClearImg();

        void hintClearImg();
        void hintPassword();
        void seePassword();
        void clearEditText();
    }

    interface Model extends BaseModel{
        /**
         * tid is a boxed Integer and so can be null, unlike the int type flag of
         * showPasswordStatus.
         */
        Observable<UserInfoEntity> login(String account, String pwd, Integer tid, String version);

        Observable<Boolean> showPasswordStatus(int type);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void login(String account,String pwd,Integer tid,String version);
        public abstract void showClearImg();
        public abstract void hintClearImg();
        public abstract void showPasswordStatus(int type);
        public abstract void clearEditText();
    }
}
