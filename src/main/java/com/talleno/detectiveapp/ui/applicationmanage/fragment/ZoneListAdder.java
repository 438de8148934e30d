/*
 * Adapts an RxJava Action1 so that a stream fills a caller's list: each emitted item is cast to
 * AreaBean and appended to the list captured at construction.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.AreaBean;

import java.util.List;

import rx.functions.Action1;

final class ZoneListAdder implements Action1 {
    private final List list;

    private ZoneListAdder(List list) {
        this.list = list;
    }

    private static Action1 get$Lambda(List list) {
        return new ZoneListAdder(list);
    }

    /**
     * Each call wraps the given list in a new adder; the list itself is not copied.
     */
    public static Action1 lambdaFactory$(List list) {
        return new ZoneListAdder(list);
    }

    @Override
    public void call(Object item) {
        // The cast throws ClassCastException for a non-AreaBean item, and the caller's list grows
        // in place on every call.
        this.list.add((AreaBean) item);
    }
}
