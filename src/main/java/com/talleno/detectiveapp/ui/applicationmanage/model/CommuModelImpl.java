/*
 * Builds the Rx streams for the community screens: a paged community list, province, city and zone
 * lists, and one community's detail record. Community and zone requests go through
 * NetworkApi.from(ApiService.class), then Transformer.transformer() typed to the expected result,
 * then switchSchedulers(). Province and city lists come from AreaUtils and only get
 * switchSchedulers(). Zone replies arrive as TownBean lists and toAreaBeans turns them into
 * AreaBean lists. The class holds no fields, and the token is read from PreferenceUtils on each
 * call.
 */
package com.talleno.detectiveapp.ui.applicationmanage.model;

import android.text.TextUtils;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.bean.TownBean;
import com.talleno.detectiveapp.ui.applicationmanage.contract.CommuContract;
import com.talleno.detectiveapp.utils.AreaUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import static com.talleno.detectiveapp.api.rxsubscriber.Transformer.switchSchedulers;

public class CommuModelImpl implements CommuContract.CommuModel {

    @Override
    public Observable<ListDataResponse<CommunityBean>> loadNextPage(String villageName, String addressCode, int pageNum, int pageSize) {
        // A filter is sent only when it is non-empty. TextUtils.isEmpty treats both null and "" as
        // empty, so either one leaves the key out.
        Map<String, String> options = new HashMap<>();
        if (!TextUtils.isEmpty(villageName)) {
            options.put("villageName", villageName);
        }
        if (!TextUtils.isEmpty(addressCode)) {
            options.put("addressCode", addressCode);
        }
        // Paging values are always sent as decimal strings (pageNum 2 becomes "2"). Their range is
        // not checked here.
        options.put("pageNumber", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        // The token is read on every call, so a token stored later is used by the next request.
        options.put("token", PreferenceUtils.getInstance().getToken());
        return NetworkApi.from(ApiService.class).getCommunityBeans(options)
                .compose(Transformer.<ListDataResponse<CommunityBean>>transformer())
                .compose(switchSchedulers());
    }

    @Override
    public Observable<List<AreaBean>> getProvinceList() {
        return AreaUtils.getInstance().getProvinces()
                .compose(switchSchedulers());
    }

    @Override
    public Observable<List<AreaBean>> getCitiesByCode(String code) {
        return AreaUtils.getInstance().getCitiesByCode(code)
                .compose(switchSchedulers());
    }

    @Override
    public Observable<List<AreaBean>> getZoneByCode(String code) {
        // The map step runs after switchSchedulers, so the TownBean-to-AreaBean conversion happens
        // after the scheduler switch.
        return  NetworkApi.from(ApiService.class).getZonesByCity(code)
                .compose(Transformer.<List<TownBean>>transformer())
                .compose(switchSchedulers())
                .map(new Func1<List<TownBean>, List<AreaBean>>() {
                    @Override
                    public List<AreaBean> call(List<TownBean> beanList) {
                       return toAreaBeans(beanList);
                    }
                });
    }

    @Override
    public Observable<CommunityBean> getCommuDetail(String unitId) {
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class).getCommunityDetail(token, unitId)
                .compose(Transformer.<CommunityBean>transformer())
                .compose(switchSchedulers());
    }

    /**
     * Copies each TownBean into a new AreaBean in input order: townName goes to name, cityCode to
     * ccode and townCode to tcode. An empty input gives an empty list, and beanList must not be
     * null because size() is called on it. Any other AreaBean fields keep the values a new
     * AreaBean() gives them.
     */
    final List<AreaBean> toAreaBeans(List<TownBean> beanList) {
        List<AreaBean> abs = new ArrayList<>();
        for ( int j = 0; j < beanList.size(); j++){
            AreaBean ab = new AreaBean();
            ab.name = beanList.get(j).townName;
            ab.ccode = beanList.get(j).cityCode;
            ab.tcode = beanList.get(j).townCode;
            abs.add(ab);
        }

        return abs;
    }
}
