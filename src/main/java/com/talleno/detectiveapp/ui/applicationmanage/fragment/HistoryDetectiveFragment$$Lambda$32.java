/*
 * Turns a date picked in DatePickerView into a fragment callback. It captures the fragment, a
 * boolean flag and the PopupWindow, and onDialogDateSet forwards all three, together with year,
 * month and day, to _lambda$getDatePopupWindow$47.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.widget.PopupWindow;

import com.talleno.detectiveapp.wigdet.DatePickerView;

final class HistoryDetectiveFragment$$Lambda$32 implements DatePickerView.DatePickerDialogHandler {
    private final HistoryDetectiveFragment arg$1;
    /**
     * The flag is fixed when the handler is built, so each handler keeps the value it was created
     * with for every date it reports.
     */
    private final boolean arg$2;
    private final PopupWindow arg$3;

    private HistoryDetectiveFragment$$Lambda$32(HistoryDetectiveFragment arg$1, boolean arg$2, PopupWindow arg$3) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
    }

    private static DatePickerView.DatePickerDialogHandler newInstance(HistoryDetectiveFragment arg$1, boolean arg$2, PopupWindow arg$3) {
        return new HistoryDetectiveFragment$$Lambda$32(arg$1, arg$2, arg$3);
    }

    public static DatePickerView.DatePickerDialogHandler lambdaFactory$(HistoryDetectiveFragment arg$1, boolean arg$2, PopupWindow arg$3) {
        return newInstance(arg$1, arg$2, arg$3);
    }

    @Override
    public void onDialogDateSet(int year, int month, int dayOfMonth) {
        // The date parts are passed exactly as the picker supplies them; no month offset or range
        // check is applied here.
        arg$1._lambda$getDatePopupWindow$47(arg$2, arg$3, year, month, dayOfMonth);
    }
}
