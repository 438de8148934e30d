package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.app.Dialog;
import android.view.View;

import com.talleno.detectiveapp.wigdet.DialogOnClickListener;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dialog button handler with no state, so a single shared instance serves every dialog.
 */
final class CheckUnUploadFileClickListener implements DialogOnClickListener {
    private static final CheckUnUploadFileClickListener instance = new CheckUnUploadFileClickListener();

    private CheckUnUploadFileClickListener() {
    }

    public static DialogOnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void onClickButtonListener(Dialog dialog, View view) {
        // The dialog and clicked view go to the fragment's static handler unchanged.
        HistoryDetectiveFragment._lambda$checkUnUploadFile$0(dialog, view);
    }
}
