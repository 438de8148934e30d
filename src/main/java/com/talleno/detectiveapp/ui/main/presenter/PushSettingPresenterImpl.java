/*
 * Presenter that reads and saves push settings. getPushSettings hands the loaded bean to
 * onPushSettingsLoaded, and setPushSettings sends a settings body string and reports the outcome
 * through onFinishSettings. Both subscriptions are registered with mRxManager and give mContext as
 * their activity.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import android.content.Context;

import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.push.PushSettingBean;
import com.talleno.detectiveapp.ui.main.contract.PushSettingContract;

public class PushSettingPresenterImpl extends PushSettingContract.Presenter {
    /**
     * 获取设置信息
     */
    @Override
    public void getPushSettings() {
        // Unlike the save below, the load does not override showDialog, so it uses the
        // RxSubscriber default. Its errors only show a toast.
        mRxManager.add(mModel.getPushSettings().subscribe(new RxSubscriber<PushSettingBean>() {
            @Override
            public void onNextResult(PushSettingBean bean) {
                mView.onPushSettingsLoaded(bean);
            }

            @Override
            public void onErrorOccur(String msg) {
                ToastUtils.showLong(msg);
            }

            @Override
            public Context activity() {
                return mContext;
            }

            @Override
            public String showMessage() {
                return "正在获取设置...";
            }
        }));
    }

    @Override
    public void setPushSettings(String settingBody) {
        mRxManager.add(mModel.setPushSettings(settingBody).subscribe(new RxSubscriber<PushSettingBean>() {

            @Override
            public Context activity() {
                return mContext;
            }

            @Override
            public String showMessage() {
                return "正在保存...";
            }

            @Override
            public boolean showDialog() {
                return true;
            }

            @Override
            public void onNextResult(PushSettingBean bean) {
                // The bean returned by the save is ignored. Success reports true with an empty
                // message; failure reports false with the error text.
                mView.onFinishSettings(true,"");
            }

            @Override
            public void onErrorOccur(String msg) {
                mView.onFinishSettings(false, msg);
            }
        }));
    }
}
