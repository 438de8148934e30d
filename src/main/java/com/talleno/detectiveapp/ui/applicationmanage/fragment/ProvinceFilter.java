/*
 * Wraps a province string as an RxJava Func1 test. Each AreaBean passed in is handed, with that
 * province, to a static method on HistoryDetectiveFragment, and that method's result is returned.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.AreaBean;

import rx.functions.Func1;

final class ProvinceFilter implements Func1 {
    private final String province;

    private ProvinceFilter(String province) {
        this.province = province;
    }

    private static Func1 get$Lambda(String province) {
        return new ProvinceFilter(province);
    }

    public static Func1 lambdaFactory$(String province) {
        // Each call captures its own province string, so filters built for different provinces do
        // not interfere.
        return new ProvinceFilter(province);
    }

    @Override
    public Object call(Object item) {
        // Returns Object because the raw Func1 signature requires it; a non-AreaBean item throws
        // ClassCastException.
        return HistoryDetectiveFragment._lambda$onProvinceListLoaded$40(this.province, (AreaBean) item);
    }
}
