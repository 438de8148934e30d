/*
 * Carries a NewVersionInfoBean and its fragment into a dialog button callback. When a button is
 * pressed, the fragment handler receives the version info captured at creation, together with the
 * dialog and the clicked view.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.app.Dialog;
import android.view.View;

import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.wigdet.DialogOnClickListener;

final class NewVersionClickListener implements DialogOnClickListener {
    private final HistoryDetectiveFragment fragment;
    /**
     * Fixed at construction, so the handler sees this object rather than whatever version info
     * exists at click time.
     */
    private final NewVersionInfoBean versionInfo;

    private NewVersionClickListener(HistoryDetectiveFragment historyDetectiveFragment, NewVersionInfoBean newVersionInfoBean) {
        this.fragment = historyDetectiveFragment;
        this.versionInfo = newVersionInfoBean;
    }

    private static DialogOnClickListener get$Lambda(HistoryDetectiveFragment historyDetectiveFragment, NewVersionInfoBean newVersionInfoBean) {
        return new NewVersionClickListener(historyDetectiveFragment, newVersionInfoBean);
    }

    public static DialogOnClickListener lambdaFactory$(HistoryDetectiveFragment historyDetectiveFragment, NewVersionInfoBean newVersionInfoBean) {
        // Each call builds a separate listener bound to the given fragment and version info.
        return new NewVersionClickListener(historyDetectiveFragment, newVersionInfoBean);
    }

    @Override
    public void onClickButtonListener(Dialog dialog, View view) {
        // Version info is passed first, then the dialog and the view, matching the handler's
        // parameter order.
        this.fragment._lambda$onCheckNewVersion$43(this.versionInfo, dialog, view);
    }
}
