package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.DetectHisBean;

import java.util.List;

import rx.Observable;

/**
 * Contract for the history list around a chosen time.
 */
public interface HisDetailListContract {
    interface View extends BaseView{
        void onListLoaded(List<DetectHisBean> list);
    }

    interface Model extends BaseModel{
        /**
         * The presenter's parameters are named date and eventId, but the model names them showTime
         * and hourIndex; only their order links them.
         */
        Observable<List<DetectHisBean>> loadHisList(String showTime,String hourIndex,String direction);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadHisList(String date,String eventId,String direction) ;
    }
}
