/*
 * An RxJava Func1 that converts each item by calling the captured fragment's _lambda$null$25 on
 * it, after casting it to HistoryWarnInfoBean. A new instance is built for every lambdaFactory$
 * call.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Func1;

final class HistoryDetectiveFragment$$Lambda$39 implements Func1 {
    private final HistoryDetectiveFragment arg$1;

    private HistoryDetectiveFragment$$Lambda$39(HistoryDetectiveFragment arg$1) {
        this.arg$1 = arg$1;
    }

    private static Func1 newInstance(HistoryDetectiveFragment arg$1) {
        return new HistoryDetectiveFragment$$Lambda$39(arg$1);
    }

    public static Func1 lambdaFactory$(HistoryDetectiveFragment arg$1) {
        return newInstance(arg$1);
    }

    @Override
    public Object call(Object warnInfo) {
        // Whatever _lambda$null$25 returns is emitted downstream; an item that is not a
        // HistoryWarnInfoBean throws ClassCastException here.
        return arg$1._lambda$null$25((HistoryWarnInfoBean) warnInfo);
    }
}
