/*
 * Holds an int type and acts as an RxJava Func1 test over HistoryWarnInfoBean items. It passes the
 * type and each item to a static fragment method and returns that method's answer.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Func1;

final class WarnInfoTypeFilter implements Func1 {
    /**
     * A primitive copy taken at construction, so it cannot change between calls.
     */
    private final int type;

    private WarnInfoTypeFilter(int type) {
        this.type = type;
    }

    private static Func1 get$Lambda(int type) {
        return new WarnInfoTypeFilter(type);
    }

    public static Func1 lambdaFactory$(int type) {
        return new WarnInfoTypeFilter(type);
    }

    @Override
    public Object call(Object item) {
        // The boxed result is returned as Object, as the raw Func1 signature requires; a
        // non-HistoryWarnInfoBean item throws ClassCastException.
        return HistoryDetectiveFragment._lambda$onFragmentResult$38(this.type, (HistoryWarnInfoBean) item);
    }
}
