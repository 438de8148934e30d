/*
 * Declares the push-area picker: the presenter asks for provinces, cities or zones, and each
 * AreaBean list comes back through its own view callback.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.AreaBean;

import java.util.List;

import rx.Observable;

public interface PushAreaContract {
    interface View extends BaseView{
        void onProvinceListLoaded(List<AreaBean> provinceList);

        void onCitiesLoaded(List<AreaBean> cities);

        void onZonesLoaded(List<AreaBean> zones);
    }

    interface Model extends BaseModel{
        Observable<List<AreaBean>> getProvinceList();

        Observable<List<AreaBean>> getCitiesByCode(String provinceCode);

        Observable<List<AreaBean>> getZoneByCode(String cityCode);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getProvinceList();

        /**
         * Provinces, cities and zones are fetched in dependent order: a province code yields
         * cities, and a city code yields zones.
         */
        public abstract void getCitiesByCode(String provinceCode) ;

        public abstract void getZoneByCode(String cityCode);
    }
}
