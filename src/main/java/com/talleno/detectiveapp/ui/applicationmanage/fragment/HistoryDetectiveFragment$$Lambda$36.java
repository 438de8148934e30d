/*
 * An RxJava Action1 that sends each item, cast to HistoryWarnInfoBean, to the captured fragment's
 * _lambda$null$33 for side effects only. Each lambdaFactory$ call yields its own instance.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Action1;

final class HistoryDetectiveFragment$$Lambda$36 implements Action1 {
    private final HistoryDetectiveFragment arg$1;

    private HistoryDetectiveFragment$$Lambda$36(HistoryDetectiveFragment arg$1) {
        this.arg$1 = arg$1;
    }

    private static Action1 newInstance(HistoryDetectiveFragment arg$1) {
        return new HistoryDetectiveFragment$$Lambda$36(arg$1);
    }

    public static Action1 lambdaFactory$(HistoryDetectiveFragment arg$1) {
        return newInstance(arg$1);
    }

    @Override
    public void call(Object warnInfo) {
        // An item of the wrong type throws ClassCastException here, so _lambda$null$33 only ever
        // receives HistoryWarnInfoBean or null.
        arg$1._lambda$null$33((HistoryWarnInfoBean) warnInfo);
    }
}
