/*
 * Declares the push settings screen: the current settings are loaded as a PushSettingBean, and new
 * settings are sent as a single String message.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.push.PushSettingBean;

import rx.Observable;

public interface PushSettingContract {
    interface View extends BaseView{


        void onPushSettingsLoaded(PushSettingBean pushSettingBean);

        void onFinishSettings(boolean isSuccess, String message);
    }

    interface Model extends BaseModel{

        Observable<PushSettingBean> getPushSettings();

        /**
         * The model emits the resulting PushSettingBean, while onFinishSettings receives only a
         * success flag and a message.
         */
        Observable<PushSettingBean> setPushSettings(String msg);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getPushSettings() ;

        public abstract void setPushSettings(String msg);
    }
}
