/*
 * Wraps a zone string as an RxJava Func1 test. Each AreaBean passed in is handed, with that zone,
 * to a static method on HistoryDetectiveFragment, and that method's result is returned.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.AreaBean;

import rx.functions.Func1;

final class ZoneFilter implements Func1 {
    private final String zone;

    private ZoneFilter(String zone) {
        this.zone = zone;
    }

    private static Func1 get$Lambda(String zone) {
        return new ZoneFilter(zone);
    }

    public static Func1 lambdaFactory$(String zone) {
        // Each call captures its own zone string, so filters for different zones stay independent.
        return new ZoneFilter(zone);
    }

    @Override
    public Object call(Object item) {
        // A non-AreaBean item throws ClassCastException before the fragment method runs.
        return HistoryDetectiveFragment._lambda$onZonesLoaded$42(this.zone, (AreaBean) item);
    }
}
