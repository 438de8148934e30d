package com.talleno.detectiveapp.ui.applicationmanage.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.CommunityBean;

import java.util.List;

import rx.Observable;

/**
 * Contract tying the community list and area pickers to one view, model and presenter, so changing
 * a signature here means changing every implementation of it.
 */
public interface CommuContract {
    interface CommuView extends BaseView {
        /**
         * 得到社区列表
         *
         * @param bean
         * @param pageSize
         * @param pageNo
         */
        void onPageLoaded(ListDataResponse<CommunityBean> bean, int pageNo, int pageSize);

        void onProvinceListLoaded(List<AreaBean> area);

        void onCitiesLoaded(List<AreaBean> area);

        void onZonesLoaded(List<AreaBean> area);

        /**
         * Province, city and zone lookups cascade, each keyed by the code chosen one level up.
         */
        void getCitiesByCode(String provinceCode);

        void getZoneByCode(String cityCode);

        void onCommuDetailLoaded(CommunityBean bean);
    }

    interface CommuModel extends BaseModel {
        /**
         * 得到社区列表
         *
         * @param villageName
         * @param addressCode
         * @param pageNumber
         * @param pageSize
         */
        Observable<ListDataResponse<CommunityBean>> loadNextPage(String villageName, String addressCode, int pageNumber, int pageSize);

        Observable<List<AreaBean>> getProvinceList();

        Observable<List<AreaBean>> getCitiesByCode(String provinceCode);

        Observable<List<AreaBean>> getZoneByCode(String cityCode);

        Observable<CommunityBean> getCommuDetail(String communityId);
    }

    /**
     * Presenter wiring is typed to CommuView and CommuModel through BasePresenter.
     */
    abstract class CommuPresenter extends BasePresenter<CommuView, CommuModel> {
        /**
         * 得到社区列表
         *
         * @param villageName
         * @param addressCode
         * @param pageNumber
         * @param pageSize
         */
        public abstract void loadNextPage(String villageName, String addressCode, int pageNumber, int pageSize);

        public abstract void getProvinceList();

        public abstract void getCitiesByCode(String provinceCode);

        public abstract void getZoneByCode(String cityCode);

        /**
         * safeFactor is not forwarded to the model's getCommuDetail, which takes only the id; the
         * presenter puts it into the loaded bean's safeGrade.
         */
        public abstract void getCommuDetail(String communityId, int safeFactor);
    }
}
