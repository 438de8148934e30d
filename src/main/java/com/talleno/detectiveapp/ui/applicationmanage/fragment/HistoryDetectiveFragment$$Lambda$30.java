/*
 * Serves as an RxJava Func1 mapping step. Each emitted item is cast to HistoryWarnInfoBean and
 * handed to the captured fragment's _lambda$onPageLoaded$46, whose return value becomes the mapped
 * result.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Func1;

final class HistoryDetectiveFragment$$Lambda$30 implements Func1 {
    private final HistoryDetectiveFragment arg$1;

    private HistoryDetectiveFragment$$Lambda$30(HistoryDetectiveFragment arg$1) {
        this.arg$1 = arg$1;
    }

    private static Func1 newInstance(HistoryDetectiveFragment arg$1) {
        return new HistoryDetectiveFragment$$Lambda$30(arg$1);
    }

    public static Func1 lambdaFactory$(HistoryDetectiveFragment arg$1) {
        return newInstance(arg$1);
    }

    @Override
    public Object call(Object warnInfo) {
        // An item that is not a HistoryWarnInfoBean throws ClassCastException here, which reaches
        // the stream as an error.
        return arg$1._lambda$onPageLoaded$46((HistoryWarnInfoBean) warnInfo);
    }
}
