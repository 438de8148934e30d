/*
 * Wraps a city string as an RxJava Func1 test. Each AreaBean passed in is handed, with that city,
 * to a static method on HistoryDetectiveFragment, and that method's result is returned.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.AreaBean;

import rx.functions.Func1;

final class CityFilter implements Func1 {
    private final String city;

    private CityFilter(String city) {
        this.city = city;
    }

    private static Func1 get$Lambda(String city) {
        return new CityFilter(city);
    }

    public static Func1 lambdaFactory$(String city) {
        return new CityFilter(city);
    }

    @Override
    public Object call(Object item) {
        // Returns Object because the raw Func1 signature requires it; the cast throws if the
        // stream carries another type.
        return HistoryDetectiveFragment._lambda$onCitiesLoaded$41(this.city, (AreaBean) item);
    }
}
