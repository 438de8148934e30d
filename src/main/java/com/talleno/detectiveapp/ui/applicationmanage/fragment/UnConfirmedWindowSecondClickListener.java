/*
 * Binds a view click to one fragment handler, carrying the fragment with the ViewGroup and
 * PopupWindow given when the listener was made. The handler can then act on that group and popup
 * whenever the click arrives.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

final class UnConfirmedWindowSecondClickListener implements View.OnClickListener {
    private final HistoryDetectiveFragment fragment;
    private final ViewGroup group;
    /**
     * Kept from construction; every click passes this same popup, even if the fragment has created
     * other popups since.
     */
    private final PopupWindow popupWindow;

    private UnConfirmedWindowSecondClickListener(HistoryDetectiveFragment historyDetectiveFragment, ViewGroup viewGroup, PopupWindow popupWindow) {
        this.fragment = historyDetectiveFragment;
        this.group = viewGroup;
        this.popupWindow = popupWindow;
    }

    private static View.OnClickListener get$Lambda(HistoryDetectiveFragment historyDetectiveFragment, ViewGroup viewGroup, PopupWindow popupWindow) {
        return new UnConfirmedWindowSecondClickListener(historyDetectiveFragment, viewGroup, popupWindow);
    }

    public static View.OnClickListener lambdaFactory$(HistoryDetectiveFragment historyDetectiveFragment, ViewGroup viewGroup, PopupWindow popupWindow) {
        // Each call builds a new listener, so listeners made with different groups or popups stay
        // independent.
        return new UnConfirmedWindowSecondClickListener(historyDetectiveFragment, viewGroup, popupWindow);
    }

    @Override
    public void onClick(View view) {
        // The clicked view goes last, after the captured group and popup. Among the three
        // unconfirmed-window listeners, only the target fragment method differs.
        this.fragment._lambda$getUnConfirmedWindow$34(this.group, this.popupWindow, view);
    }
}
