/*
 * Supplies one shared, stateless DialogOnClickListener that forwards every dialog button click,
 * with its dialog and view, to a static handler on HistoryDetectiveFragment.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.app.Dialog;
import android.view.View;

import com.talleno.detectiveapp.wigdet.DialogOnClickListener;

final class CheckUnUploadFileClickListener implements DialogOnClickListener {
    /**
     * Created once when the class loads; lambdaFactory$ hands out this same object on every call.
     */
    private static final CheckUnUploadFileClickListener instance = new CheckUnUploadFileClickListener();

    private CheckUnUploadFileClickListener() {
    }

    public static DialogOnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClickButtonListener(Dialog dialog, View view) {
        HistoryDetectiveFragment._lambda$checkUnUploadFile$0(dialog, view);
    }
}
