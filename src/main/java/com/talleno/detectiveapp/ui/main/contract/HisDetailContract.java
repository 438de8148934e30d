/*
 * Declares the history detail screen, which confirms a detection, loads a community and lists or
 * adds event remarks. Each presenter method mirrors a model method with the same arguments, and
 * results reach the screen only through the matching view callback.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.AddRemarkResultBean;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.EventRemarkBean;

import rx.Observable;

public interface HisDetailContract {
    interface View extends BaseView {
        void onConfirm(ConfirmBean confirm);

        void onCommunityDetailLoaded(CommunityBean community);

        /**
         * The model's addRemark emits an AddRemarkResultBean, but this callback takes only a
         * boolean, so no detail of that bean reaches the screen through this contract.
         */
        void onRemarkAdded(boolean b);

        void onEventRemarksLoaded(EventRemarkBean eventRemark);
    }

    interface Model extends BaseModel{
        /**
         * Detection and community ids are ints while event ids are Strings, so callers must keep
         * the two kinds of key apart.
         */
        Observable<ConfirmBean> confirmHisDetective(int detectId);

        Observable<CommunityBean> getCommunityDetail(int communityId);

        Observable<EventRemarkBean> getEventRemark(String eventId);

        Observable<AddRemarkResultBean> addRemark(String remark, String eventId);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void confirmHisDetective(int detectId) ;

        public abstract void getCommunityDetail(int communityId) ;

        public abstract void getEventRemark(String eventId) ;

        public abstract void addRemark(String remark, String eventId) ;
    }
}
