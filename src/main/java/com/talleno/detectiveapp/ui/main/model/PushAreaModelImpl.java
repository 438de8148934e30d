/*
 * Supplies area lists for the push-area screen. Provinces and cities come from the AreaUtils
 * singleton. Zones (towns) for a city are fetched from ApiService and converted to AreaBean, so
 * all three levels reach the presenter as the same list type. Every stream is composed with
 * Transformer.switchSchedulers() before it is returned.
 */
package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.TownBean;
import com.talleno.detectiveapp.ui.main.contract.PushAreaContract;
import com.talleno.detectiveapp.utils.AreaUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PushAreaModelImpl implements PushAreaContract.Model {
    @Override
    public Observable<List<AreaBean>> getProvinceList() {
        return AreaUtils.getInstance()
                .getProvinces()
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<List<AreaBean>> getCitiesByCode(String addrCode) {
        return AreaUtils
                .getInstance()
                .getCitiesByCode(addrCode)
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<List<AreaBean>> getZoneByCode(String code) {
        // The response first goes through Transformer.transformer(), which yields List<TownBean>
        // here. The conversion map is applied after switchSchedulers, so it runs wherever that
        // stage delivers.
        return NetworkApi
                .from(ApiService.class)
                .getZonesByCity(code)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers())
                .map(this::toAreaBeans);
    }

    /**
     * Copies each TownBean into a new AreaBean, keeping order and size: townName goes to name,
     * cityCode to ccode and townCode to tcode. An empty list gives an empty list; a null list
     * throws NullPointerException.
     */
    final List<AreaBean> toAreaBeans(List<TownBean> beanList) {
        List<AreaBean> abs = new ArrayList<>();
        for (int j = 0; j < beanList.size(); j++) {
            AreaBean bean = new AreaBean();
            bean.name = beanList.get(j).townName;
            bean.ccode = beanList.get(j).cityCode;
            bean.tcode = beanList.get(j).townCode;
            abs.add(bean);
        }
        return abs;
    }
}
