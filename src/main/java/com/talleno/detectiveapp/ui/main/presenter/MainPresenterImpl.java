/*
 * Presenter for a tabbed main screen. Each method subscribes, through mRxManager, to an Observable
 * from the model and passes the result on. It can hand a version string to the view, switch the
 * view to a tab index, or post a toolbar title under an event name.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.ui.main.contract.MainContract;

public class MainPresenterImpl extends MainContract.Presenter {
    /**
     * 检测新版本
     */
    @Override
    public void checkNewVersion() {
        mRxManager.add(mModel.checkNewVersion()
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void onNextResult(String s) {
                        mView.onCheckNewVersion(s);
                    }
                }));
    }

    /**
     * 初始化界面参数
     *
     * @param position 当前位置
     */
    @Override
    public void showInterface(int position) {
        // The model gets mContext along with the position and replies with the index to switch to.
        mRxManager.add(mModel.dealWithInterface(position, mContext)
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onNextResult(Integer integer) {
                        mView.switchTo(integer);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        mView.showErrorTip(msg);
                        // On error the tip is shown and the view falls back to index 3, whatever
                        // position was requested.
                        mView.switchTo(3);
                    }
                }));
    }

    @Override
    public void changeToolBarTitle(int currentTab) {
        mRxManager.add(mModel.dealWithToolBarTitle(currentTab)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void onNextResult(String s) {
                        // The title is posted under "set_toolbar_title" through mRxManager instead
                        // of going to mView.
                        mRxManager.post("set_toolbar_title", s);
                    }
                }));
    }
}
