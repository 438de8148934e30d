/*
 * Defines the contract for loading unseen warning records. The Presenter's loadUnSeenHisInfos
 * takes the Model's Observable list and passes the result to the View's onUnSeenHisInfosLoaded.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import java.util.List;

import rx.Observable;

public interface AppManageContract {
    interface View extends BaseView{
        void onUnSeenHisInfosLoaded(List<HistoryWarnInfoBean> list);
    }

    interface Model extends BaseModel{
        Observable<List<HistoryWarnInfoBean>> loadUnSeenHisInfos();

    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadUnSeenHisInfos();
    }
}
