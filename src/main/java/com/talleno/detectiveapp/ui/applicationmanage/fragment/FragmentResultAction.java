/*
 * Turns each HistoryWarnInfoBean emitted by an RxJava stream into a call on a fragment instance
 * method. It holds the fragment so that the subscriber can reach that fragment's state.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Action1;

final class FragmentResultAction implements Action1 {
    /**
     * Strong reference to the fragment, kept alive for as long as this action is subscribed or
     * stored.
     */
    private final HistoryDetectiveFragment fragment;

    private FragmentResultAction(HistoryDetectiveFragment historyDetectiveFragment) {
        this.fragment = historyDetectiveFragment;
    }

    private static Action1 get$Lambda(HistoryDetectiveFragment historyDetectiveFragment) {
        return new FragmentResultAction(historyDetectiveFragment);
    }

    public static Action1 lambdaFactory$(HistoryDetectiveFragment historyDetectiveFragment) {
        return new FragmentResultAction(historyDetectiveFragment);
    }

    @Override
    public void call(Object item) {
        // The cast throws ClassCastException for any other item type. Items reach the fragment one
        // at a time, in emission order.
        this.fragment._lambda$onFragmentResult$39((HistoryWarnInfoBean) item);
    }
}
