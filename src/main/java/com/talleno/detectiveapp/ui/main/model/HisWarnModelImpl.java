/*
 * Provides data for the warning-history screen: paged and filtered history queries, area pickers,
 * the unseen count, upload tokens and version checks. Server calls go through ApiService with
 * Transformer.transformer() followed by Transformer.switchSchedulers(), while province and city
 * lists come from AreaUtils with only the scheduler switch. Zone lists from the server are
 * converted from town records into AreaBean entries, and both history queries turn a null list
 * into an empty one, so subscribers get a list rather than null.
 */
package com.talleno.detectiveapp.ui.main.model;

import android.text.TextUtils;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.bean.TownBean;
import com.talleno.detectiveapp.bean.UploadTokenBean;
import com.talleno.detectiveapp.ui.main.contract.HisWarnContract;
import com.talleno.detectiveapp.utils.AreaUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class HisWarnModelImpl implements HisWarnContract.HisWarnModel {

    @Override
    public Observable<List<HistoryWarnInfoBean>> loadNextPage(int pageNumber, int pageSize, int ensureStatus, int detGrade, int timeSort) {
        // The token is read when the call is built, and ensureStatus, detGrade and timeSort are
        // passed straight through as filter values.
        return NetworkApi.from(ApiService.class)
                .getHistoryInfos(pageNumber, pageSize, PreferenceUtils.getInstance().getToken(), ensureStatus, detGrade, timeSort)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers())
                .map(historyWarnInfoBeen -> historyWarnInfoBeen == null ? new ArrayList<>() : historyWarnInfoBeen);
    }

    @Override
    public Observable<List<AreaBean>> getProvinceList() {

        return AreaUtils.getInstance().getProvinces().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<List<AreaBean>> getCitiesByCode(String code) {
        return AreaUtils.getInstance().getCitiesByCode(code).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<List<AreaBean>> getZoneByCode(String cityCode) {

        return NetworkApi.from(ApiService.class)
                .getZonesByCity(cityCode)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers())
                .map(this::toAreaBeans);
    }

    @Override
    public Observable<List<HistoryWarnInfoBean>> searchWarnInfos(String address, Integer type, String name, String startTime, String endTime, int currentPage, int pageSize) {


        Map<String, String> map = new HashMap<>();

        // A null or zero type falls back to the fixed event type 15; for example type 3 sends
        // eventType=3.
        if (type == null || type == 0) {
            map.put("eventType", "15");
        } else {
            map.put("eventType", String.valueOf(type));
        }

        // A null name or date is left out of the map, but an empty string is still sent.
        if (name != null) {
            map.put("name", name);
        }

        if (startTime != null) {
            map.put("startDate", startTime);
        }

        if (endTime != null) {
            map.put("endDate", endTime);
        }

        // An empty or null address is replaced by a code of three zero groups, so addressCode is
        // always present.
        map.put("addressCode", TextUtils.isEmpty(address) ? "000000,000000,000000" : address);
        map.put("token", PreferenceUtils.getInstance().getToken());
        // Paging values are sent as given; currentPage 2 with pageSize 20 sends pageNumber=2 and
        // pageSize=20.
        map.put("pageNumber", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));

        return NetworkApi.from(ApiService.class)
                .searchWarnInfos(map)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers())
                .map(historyWarnInfoBeen -> historyWarnInfoBeen == null ? new ArrayList<>() : historyWarnInfoBeen);
    }

    /**
     * Maps each town record to an AreaBean with its name, city code and town code, assigning no
     * province code; a null list throws NullPointerException on size().
     */
    final List<AreaBean> toAreaBeans(List<TownBean> towns) {
        List<AreaBean> abs = new ArrayList<>();
        for (int i = 0; i < towns.size(); i++) {
            AreaBean areaBean = new AreaBean();
            areaBean.name = towns.get(i).townName;
            areaBean.ccode = towns.get(i).cityCode;
            areaBean.tcode = towns.get(i).townCode;
            abs.add(areaBean);
        }
        return abs;
    }

    @Override
    public Observable<Integer> loadUnSeenHisInfos() {
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class).getUnseenInfos(token)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<UploadTokenBean> getTokenFromServer(String type) {
        String token = PreferenceUtils.getInstance().getToken();
        // The upload token request passes an empty string and 0 for its last two arguments.
        return NetworkApi.from(ApiService.class)
                .getUploadToken(type, token, "", 0)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<NewVersionInfoBean> checkNewVersion(String version) {
        // A fixed 1 is sent ahead of the caller's version string.
        return NetworkApi.from(ApiService.class)
                .checkNewVersion(1, version)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }
}
