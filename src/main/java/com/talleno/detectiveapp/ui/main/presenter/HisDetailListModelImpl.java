/*
 * Fetches detection history entries from the searchWarnInfos endpoint, matching an event type, an
 * address code and an optional name. Each returned record is reduced to the image URL, display
 * address and display time that DetectHisBean carries.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.DetectHisBean;
import com.talleno.detectiveapp.ui.main.contract.HisDetailListContract;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class HisDetailListModelImpl implements HisDetailListContract.Model {
    @Override
    public Observable<List<DetectHisBean>> loadHisList(String name, String eventType, String addrCode) {
        String token = PreferenceUtils.getInstance().getToken();
        // eventType, token and addressCode are always put, even when null. name is added only when
        // non-null, so an empty string is still sent.
        Map<String, String> map = new HashMap<>();
        map.put("eventType", eventType);
        if (null != name) {
            map.put("name", name);
        }
        map.put("token", token);
        map.put("addressCode", addrCode);
        return NetworkApi
                .from(ApiService.class)
                .searchWarnInfos(map)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers())
                .map(data -> {
                    List<DetectHisBean> bean = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        DetectHisBean info = new DetectHisBean();
                        info.imageUrl = data.get(i).imageUrl;
                        info.location = data.get(i).showAddr;
                        info.dateTime = data.get(i).showTime;
                        bean.add(info);
                    }
                    return bean;
                });
    }
}
