/*
 * Wraps a HistoryDetectiveFragment and a List into a dialog click listener. On each button click
 * it calls the fragment's _lambda$checkUnUploadFile$1 with that list, the dialog and the clicked
 * view.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.app.Dialog;
import android.view.View;

import com.talleno.detectiveapp.wigdet.DialogOnClickListener;

import java.util.List;

final class HistoryDetectiveFragment$$Lambda$3 implements DialogOnClickListener {
    private final HistoryDetectiveFragment arg$1;
    /**
     * The raw List is stored by reference. Any change made to it between building the listener and
     * the click is seen when the click is handled.
     */
    private final List arg$2;

    private HistoryDetectiveFragment$$Lambda$3(HistoryDetectiveFragment arg$1, List arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }

    private static DialogOnClickListener newInstance(HistoryDetectiveFragment arg$1, List arg$2) {
        return new HistoryDetectiveFragment$$Lambda$3(arg$1, arg$2);
    }

    public static DialogOnClickListener lambdaFactory$(HistoryDetectiveFragment arg$1, List arg$2) {
        return newInstance(arg$1, arg$2);
    }

    @Override
    public void onClickButtonListener(Dialog dialog, View view) {
        arg$1._lambda$checkUnUploadFile$1(arg$2, dialog, view);
    }

}
