/*
 * Declares the warning history screen: paged or filtered history loading, a province, city and
 * zone picker, an unseen-event count, a file upload and a version check. Presenter methods return
 * nothing, and results reach the screen only through the view's callbacks. The model returns each
 * result as an RxJava 1 Observable.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;

import java.util.List;

import rx.Observable;

public interface HisWarnContract {

    abstract class HisWarnPresenter extends BasePresenter<HisWarnView,HisWarnModel>{
        /**
         * The eleven arguments are the union of the model's loadNextPage (page, size, status,
         * grade, sort) and searchWarnInfos (address, type, name, dates, page, size). isSearch is
         * the only argument that neither model method takes.
         */
        public abstract void loadNextPage(boolean isSearch,String addressCode,Integer eventType, String name, String startDate, String endDate, int pageNumber, int pageSize,int ensureStatus, int detGrade, int timeSort);
        public abstract void getProvinceList();

        public abstract void getCitiesByCode(String provinceCode);

        public abstract void getZoneByCode(String cityCode) ;

        public abstract void loadUnSeenHisInfos() ;

        /**
         * The model offers only getTokenFromServer for this flow, with no upload method, and the
         * view hears back only through onUploadFileSuccess or onUploadFileFail.
         */
        public abstract void uploadFile(UploadInfoBean uploadInfoBean);//上传文件

        public abstract void checkNewVersion(String s);

    }

    interface HisWarnView extends BaseView{
        /**
         * The model's Observables emit only the list, so page and total here must be supplied on
         * the presenter side.
         */
        void onPageLoaded(List<HistoryWarnInfoBean> historyWarnInfoBeans , int page ,int total);
        void onPageLoadFail(String str);
        void onProvinceListLoaded(List<AreaBean> provinces);
        void onCitiesLoaded(List<AreaBean> cities);

        void onZonesLoaded(List<AreaBean> zones);
        void onUploadFileSuccess();//上传文件
        void onUploadFileFail(String msg);//上传文件

        void onUnSeenHisInfosLoaded(int size);//加载未查看事件数量

        /**
         * 检查版本更新回调
         */
        void onCheckNewVersion(NewVersionInfoBean result);

    }

    interface HisWarnModel extends BaseModel{
        Observable<List<HistoryWarnInfoBean>> loadNextPage(int pageNumber, int pageSize, int ensureStatus, int detGrade, int timeSort);
        Observable<List<HistoryWarnInfoBean>> searchWarnInfos(String addressCode, Integer eventType, String name, String startDate, String endDate, int pageNumber, int pageSize);
        /**
         * Lookups depend on each other in order: a province code yields cities, and a city code
         * yields zones, each as an AreaBean list.
         */
        Observable<List<AreaBean>> getProvinceList();

        Observable<List<AreaBean>> getCitiesByCode(String provinceCode);

        Observable<List<AreaBean>> getZoneByCode(String cityCode);

        Observable<Integer> loadUnSeenHisInfos();

        Observable<UploadTokenBean> getTokenFromServer(String contentType);//获取上传到服务器的token

        Observable<NewVersionInfoBean> checkNewVersion(String version);//检查版本更新
    }

}
