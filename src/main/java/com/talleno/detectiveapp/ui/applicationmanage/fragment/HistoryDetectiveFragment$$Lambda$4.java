/*
 * Listens for a CountDownView to finish and then runs the captured fragment's
 * _lambda$showUploadingView$2 with no arguments. Each lambdaFactory$ call makes a new listener
 * that keeps the fragment reference for as long as the listener lives.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.wigdet.CountDownView;

final class HistoryDetectiveFragment$$Lambda$4 implements CountDownView.OnCompleteListener {
    private final HistoryDetectiveFragment arg$1;

    private HistoryDetectiveFragment$$Lambda$4(HistoryDetectiveFragment arg$1) {
        this.arg$1 = arg$1;
    }

    private static CountDownView.OnCompleteListener newInstance(HistoryDetectiveFragment arg$1) {
        return new HistoryDetectiveFragment$$Lambda$4(arg$1);
    }

    public static CountDownView.OnCompleteListener lambdaFactory$(HistoryDetectiveFragment arg$1) {
        return newInstance(arg$1);
    }

    @Override
    public void onComplete() {
        // The completion event carries no data, so the call depends only on the fragment's own
        // state at that moment.
        arg$1._lambda$showUploadingView$2();
    }
}
