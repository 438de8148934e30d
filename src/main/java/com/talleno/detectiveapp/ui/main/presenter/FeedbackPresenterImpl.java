/*
 * Sends a feedback message through the model and reports the outcome to the view with a single
 * boolean callback.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import android.content.Context;

import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.ui.main.contract.FeedbackContract;

public class FeedbackPresenterImpl extends FeedbackContract.Presenter {
    @Override
    public void sendMessage(String message) {
        mRxManager.add(mModel.sendMessage(message).subscribe(new RxSubscriber<Boolean>() {
            // Supplies the hooks RxSubscriber asks for: the context, a true dialog flag and a
            // sending message.
            @Override
            public Context activity() {
                return mContext;
            }

            @Override
            public boolean showDialog() {
                return true;
            }

            @Override
            public String showMessage() {
                return "正在发送...";
            }

            @Override
            public void onNextResult(Boolean success) {
                mView.onSendComplete(success);
            }

            // Errors are reported as false, so onSendComplete is the one outcome callback for both
            // paths; the error text itself is dropped.
            @Override
            public void onErrorOccur(String msg) {
                mView.onSendComplete(false);
            }
        }));
    }
}
