/*
 * Declares the history detection list, filtered by a name, an event type and an address code, all
 * passed as Strings. The presenter forwards the same three filters to the model, and the whole
 * list arrives at once through onListLoaded, with no paging.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.DetectHisBean;

import java.util.List;

import rx.Observable;

public interface HisDetailListContract {
    interface View extends BaseView{
        void onListLoaded(List<DetectHisBean> list);
    }

    interface Model extends BaseModel{
        Observable<List<DetectHisBean>> loadHisList(String name,String eventType,String addrCode);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadHisList(String name,String eventType,String addrCode) ;
    }
}
