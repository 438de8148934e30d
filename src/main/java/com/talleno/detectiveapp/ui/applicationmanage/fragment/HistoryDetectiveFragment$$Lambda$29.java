/*
 * Binds a HistoryDetectiveFragment and a NewVersionInfoBean into a dialog click listener.
 * lambdaFactory$ builds a fresh instance on each call, and each button click forwards the captured
 * bean, the dialog and the view to the fragment's _lambda$onCheckNewVersion$45.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.app.Dialog;
import android.view.View;

import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.wigdet.DialogOnClickListener;

final class HistoryDetectiveFragment$$Lambda$29 implements DialogOnClickListener {
    private final HistoryDetectiveFragment arg$1;
    private final NewVersionInfoBean arg$2;

    private HistoryDetectiveFragment$$Lambda$29(HistoryDetectiveFragment arg$1, NewVersionInfoBean arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }

    private static DialogOnClickListener newInstance(HistoryDetectiveFragment arg$1, NewVersionInfoBean arg$2) {
        return new HistoryDetectiveFragment$$Lambda$29(arg$1, arg$2);
    }

    public static DialogOnClickListener lambdaFactory$(HistoryDetectiveFragment arg$1, NewVersionInfoBean arg$2) {
        return newInstance(arg$1, arg$2);
    }

    @Override
    public void onClickButtonListener(Dialog dialog, View view) {
        // The captured bean goes first, ahead of the click arguments, to match the parameter order
        // of the fragment method.
        arg$1._lambda$onCheckNewVersion$45(arg$2, dialog, view);
    }

}
