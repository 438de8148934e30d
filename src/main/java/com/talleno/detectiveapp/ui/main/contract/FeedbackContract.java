/*
 * Declares the feedback screen: the presenter's sendMessage returns nothing, so the model's
 * Boolean result reaches the screen only as the flag passed to onSendComplete.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;

import rx.Observable;

public interface FeedbackContract {
    interface View extends BaseView{
        void onSendComplete(boolean isSuccess);
    }

    interface Model extends BaseModel{
        Observable<Boolean> sendMessage(String msg);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void sendMessage(String msg);
    }
}
