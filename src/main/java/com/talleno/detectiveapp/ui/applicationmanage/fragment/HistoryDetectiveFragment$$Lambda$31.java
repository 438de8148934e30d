/*
 * An RxJava Action1 that appends each received HistoryWarnInfoBean to the captured List, so a
 * subscription can gather stream items into a list the caller owns.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import java.util.List;

import rx.functions.Action1;

final class HistoryDetectiveFragment$$Lambda$31 implements Action1 {
    private final List arg$1;

    private HistoryDetectiveFragment$$Lambda$31(List arg$1) {
        this.arg$1 = arg$1;
    }

    private static Action1 newInstance(List arg$1) {
        return new HistoryDetectiveFragment$$Lambda$31(arg$1);
    }

    public static Action1 lambdaFactory$(List arg$1) {
        return newInstance(arg$1);
    }

    @Override
    public void call(Object warnInfo) {
        // The cast comes before the add. A null item passes the cast and is added if the list
        // accepts nulls.
        arg$1.add((HistoryWarnInfoBean) warnInfo);
    }
}
