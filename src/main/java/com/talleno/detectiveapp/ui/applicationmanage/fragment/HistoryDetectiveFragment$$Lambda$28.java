/*
 * Adapts a dialog button click into a call to the static
 * HistoryDetectiveFragment._lambda$onCheckNewVersion$44, passing the dialog and clicked view
 * through unchanged. Nothing is captured, so one shared instance serves every caller.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.app.Dialog;
import android.view.View;

import com.talleno.detectiveapp.wigdet.DialogOnClickListener;

final class HistoryDetectiveFragment$$Lambda$28 implements DialogOnClickListener {
    private HistoryDetectiveFragment$$Lambda$28() {
    }

    private static final HistoryDetectiveFragment$$Lambda$28 instance = new HistoryDetectiveFragment$$Lambda$28();

    public static DialogOnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClickButtonListener(Dialog dialog, View view) {
        HistoryDetectiveFragment._lambda$onCheckNewVersion$44(dialog, view);
    }

}
