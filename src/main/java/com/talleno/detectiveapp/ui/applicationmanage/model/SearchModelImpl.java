/*
 * Turns the person-search and vehicle-search form fields into query maps and returns the paged
 * result streams from SearchApiService, each passed through Transformer.transformer() and
 * switchSchedulers(). Optional filters are added only when non-empty, while pageNumber, pageSize
 * and token are always added. Several keys differ from the parameter names, so the map keys, not
 * the Java names, must match what the service expects.
 */
package com.talleno.detectiveapp.ui.applicationmanage.model;

import android.text.TextUtils;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.SearchApiService;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.SearchCarBean;
import com.talleno.detectiveapp.bean.SearchPeopleBean;
import com.talleno.detectiveapp.ui.applicationmanage.contract.SearchContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

import static com.talleno.detectiveapp.api.rxsubscriber.Transformer.switchSchedulers;

public class SearchModelImpl implements SearchContract.SearchModel {

    @Override
    public Observable<ListDataResponse<SearchPeopleBean>> searchPeople(String name, String idCard, String gender, String startDate, String endDate,
                                                                       String telNum, int pageNumber, int pageSize) {
        // A HashMap is used, so the order of the put calls does not affect the request. Only the
        // set of keys matters.
        Map<String, String> queryMap = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            queryMap.put("name", name);
        }
        if (!TextUtils.isEmpty(idCard)) {
            // Parameter names and query keys differ here: idCard is sent as idCode, and further
            // down telNum is sent as tel and gender as sex.
            queryMap.put("idCode", idCard);
        }
        if (!TextUtils.isEmpty(telNum)) {
            queryMap.put("tel", telNum);
        }
        if (!TextUtils.isEmpty(gender)) {
            queryMap.put("sex", gender);
        }
        // Dates are passed on as the strings given. This method checks neither their format nor
        // that startDate comes before endDate.
        if (!TextUtils.isEmpty(startDate)) {
            queryMap.put("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            queryMap.put("endDate", endDate);
        }
        queryMap.put("pageNumber", String.valueOf(pageNumber));
        queryMap.put("pageSize", String.valueOf(pageSize));
        // The token is read at call time, like the paging values, which are always present.
        queryMap.put("token", PreferenceUtils.getInstance().getToken());

        return NetworkApi.from(SearchApiService.class).searchPeople(queryMap)
                .compose(Transformer.<ListDataResponse<SearchPeopleBean>>transformer())
                .compose(switchSchedulers());
    }

    @Override
    public Observable<ListDataResponse<SearchCarBean>> searchCar(String plate, String name, String telNum,
                                                                 String brand, int pageNumber, int pageSize) {
        // The parameters come in as plate then name, but the map ignores order.
        Map<String, String> queryMap = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            queryMap.put("name", name);
        }
        if (!TextUtils.isEmpty(plate)) {
            queryMap.put("plate", plate);
        }
        if (!TextUtils.isEmpty(telNum)) {
            // The car search sends the phone number as telephone, not the tel key used by
            // searchPeople.
            queryMap.put("telephone", telNum);
        }
        if (!TextUtils.isEmpty(brand)) {
            queryMap.put("brand", brand);
        }
        queryMap.put("pageNumber", String.valueOf(pageNumber));
        queryMap.put("pageSize", String.valueOf(pageSize));
        queryMap.put("token", PreferenceUtils.getInstance().getToken());
        return NetworkApi.from(SearchApiService.class).searchCar(queryMap)
                .compose(Transformer.<ListDataResponse<SearchCarBean>>transformer())
                .compose(switchSchedulers());
    }
}
