package com.talleno.detectiveapp.api.request.account;

import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.api.response.Response;
import com.talleno.detectiveapp.bean.SearchCarBean;
import com.talleno.detectiveapp.bean.SearchPeopleBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 用户身份检索
 */

public interface SearchApiService {

    /**
     * 对人员的体貌进行检索鉴定
     * @param data
     * @return
     */
    @GET("detective-app-api/application_manager/search/searchPeople")
    Observable<Response<ListDataResponse<SearchPeopleBean>>> searchPeople(@QueryMap Map<String, String> data);

    /**
     * 对车辆进行检索
     * @param data
     * @return
     */
    @GET("detective-app-api/application_manager/search/searchCar")
    Observable<Response<ListDataResponse<SearchCarBean>>> searchCar(@QueryMap Map<String, String> data);


}
