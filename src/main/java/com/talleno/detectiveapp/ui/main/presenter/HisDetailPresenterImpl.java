/*
 * Drives the detection detail screen: confirming an event, adding and loading its remarks, and
 * loading the related community's details. Each method subscribes to the matching model call and
 * registers the subscription with mRxManager. It also asks RxSubscriber for a dialog with its own
 * progress text and passes the result to one view callback. Any error message is shown as a long
 * toast, and the view is not called.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.AddRemarkResultBean;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.EventRemarkBean;
import com.talleno.detectiveapp.ui.main.contract.HisDetailContract;

public class HisDetailPresenterImpl extends HisDetailContract.Presenter {
    @Override
    public void confirmHisDetective(int eventId) {
        mRxManager.add(mModel.confirmHisDetective(eventId)
                .subscribe(new RxSubscriber<ConfirmBean>() {
                    @Override
                    public boolean showDialog() {
                        return true;
                    }

                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public String showMessage() {
                        return "正在确认...";
                    }

                    // The ConfirmBean goes to onConfirm unchanged; unlike addRemark, this method
                    // does not inspect the result.
                    @Override
                    public void onNextResult(ConfirmBean confirmBean) {
                        mView.onConfirm(confirmBean);
                    }

                    @Override
                    public void onErrorOccur(String message) {
                        // On failure the view gets no onConfirm call, so the screen keeps its
                        // state and only the toast tells the user.
                        ToastUtils.showLong(message);
                    }
                }));
    }

    @Override
    public void addRemark(String remark, String eventId) {
        mRxManager.add(mModel.addRemark(remark, eventId)
                .subscribe(new RxSubscriber<AddRemarkResultBean>() {
                    @Override
                    public boolean showDialog() {
                        return true;
                    }

                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public String showMessage() {
                        return "正在添加备注...";
                    }

                    @Override
                    public void onNextResult(AddRemarkResultBean bean) {
                        // Only a requestType equal to "failed" counts as failure. Any other value,
                        // including null, reports success, since TextUtils.equals is null-safe.
                        // For example, "failed" gives false, while "ok" or null gives true.
                        boolean success = true;
                        if (TextUtils.equals(bean.requestType, "failed")) {
                            success = false;
                        }
                        mView.onRemarkAdded(success);
                    }

                    @Override
                    public void onErrorOccur(String message) {
                        // Unlike the failed requestType path, an error here never reaches
                        // onRemarkAdded, so the view hears only of results the server returned.
                        ToastUtils.showLong(message);
                    }
                }));
    }

    @Override
    public void getEventRemark(String eventId) {
        // eventId is a String here and in addRemark, while confirmHisDetective takes an int.
        mRxManager.add(mModel.getEventRemark(eventId)
                .subscribe(new RxSubscriber<EventRemarkBean>() {
                    @Override
                    public boolean showDialog() {
                        return true;
                    }

                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public String showMessage() {
                        return "正在获取备注信息...";
                    }

                    @Override
                    public void onNextResult(EventRemarkBean bean) {
                        mView.onEventRemarksLoaded(bean);
                    }

                    @Override
                    public void onErrorOccur(String message) {
                        ToastUtils.showLong(message);
                    }
                }));
    }

    @Override
    public void getCommunityDetail(int placeId) {
        // placeId selects the community. The CommunityBean goes to onCommunityDetailLoaded
        // untouched, and errors again end in a toast only.
        mRxManager.add(mModel.getCommunityDetail(placeId)
                .subscribe(new RxSubscriber<CommunityBean>() {
                    @Override
                    public boolean showDialog() {
                        return true;
                    }

                    @Override
                    public Context activity() {
                        return mContext;
                    }

                    @Override
                    public String showMessage() {
                        return "正在获取小区信息...";
                    }

                    @Override
                    public void onNextResult(CommunityBean bean) {
                        mView.onCommunityDetailLoaded(bean);
                    }

                    @Override
                    public void onErrorOccur(String message) {
                        ToastUtils.showLong(message);
                    }
                }));
    }
}
