package com.talleno.detectiveapp.ui.applicationmanage.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.bean.SearchCarBean;
import com.talleno.detectiveapp.bean.SearchPeopleBean;

import rx.Observable;

/**
 * 搜索：通用模块
 */
public interface SearchContract {
    interface SearchView extends BaseView {
        /**
         * 得到重点人列表(条件查询)
         *
         * @param bean
         * @param pageSize
         * @param pageNo
         */
        void onPeopleSearchLoaded(ListDataResponse<SearchPeopleBean> bean, int pageNo, int pageSize);

        /**
         * 得到重点车辆列表(条件查询)
         *
         * @param bean
         * @param pageSize
         * @param pageNo
         */
        void onCarSearchLoaded(ListDataResponse<SearchCarBean> bean, int pageNo, int pageSize);

        void onSearchFail(String failCause);
    }


    interface SearchModel extends BaseModel {

        /**
         * 重点人搜索
         *
         * @param name
         * @param idCard
         * @param gender
         * @param startDate
         * @param endDate
         * @param telNum
         * @param pageNumber
         * @param pageSize
         */
        Observable<ListDataResponse<SearchPeopleBean>> searchPeople(String name, String idCard, String gender, String startDate, String endDate, String telNum, int pageNumber, int pageSize);

        /**
         * 重点车搜索
         *
         * @param plate
         * @param name
         * @param telNum
         * @param brand
         * @param pageNumber
         * @param pageSize
         */
        Observable<ListDataResponse<SearchCarBean>> searchCar(String plate, String name, String telNum, String brand, int pageNumber, int pageSize);

    }


    interface iSearchPresenter {
        /**
         * 重点人搜索
         *
         * @param name
         * @param idCard
         * @param gender
         * @param startDate
         * @param endDate
         * @param telNum
         * @param pageNumber
         * @param pageSize
         */
        void searchPeople(String name, String idCard, String gender, String startDate, String endDate, String telNum, int pageNumber, int pageSize);

        /**
         * 重点车搜索
         *
         * @param plate
         * @param name
         * @param telNum
         * @param brand
         * @param pageNumber
         * @param pageSize
         */
        void searchCar(String plate, String name, String telNum, String brand, int pageNumber, int pageSize);
    }


    /**
     * Bound to plain BaseView rather than SearchView, so subclasses must cast or use a narrower
     * view to reach the search callbacks.
     */
    abstract class SearchPresenter extends BasePresenter<BaseView,SearchModel> implements iSearchPresenter {

        // 默认空实现，子类按需覆盖
        @Override
        public void searchPeople(String name, String idCard, String gender, String startDate, String endDate, String telNum, int pageNumber, int pageSize) {

        }

        /**
         * Left empty, a call does nothing and no callback reaches the view.
         */
        @Override
        public void searchCar(String plate, String name, String telNum, String brand, int pageNumber, int pageSize) {

        }
    }


    /**
     * Narrower views report only whether a search succeeded, without the paged result that
     * SearchView receives.
     */
    interface SearchPeopleView extends BaseView {
        void onPeopleSearchLoaded(boolean success);
    }

    interface SearchCarView extends BaseView {
        void onCarSearchLoaded(boolean success);
    }
}
