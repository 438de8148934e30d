/*
 * A stateless RxJava Func1 that casts each item to HistoryWarnInfoBean and returns the result of
 * the static HistoryDetectiveFragment._lambda$null$22. Nothing is captured, so lambdaFactory$
 * always returns the one shared instance.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Func1;

final class HistoryDetectiveFragment$$Lambda$43 implements Func1 {
    private HistoryDetectiveFragment$$Lambda$43() {
    }

    private static final HistoryDetectiveFragment$$Lambda$43 instance = new HistoryDetectiveFragment$$Lambda$43();

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object historyWarnInfoBean) {
        return HistoryDetectiveFragment._lambda$null$22((HistoryWarnInfoBean) historyWarnInfoBean);
    }

}
