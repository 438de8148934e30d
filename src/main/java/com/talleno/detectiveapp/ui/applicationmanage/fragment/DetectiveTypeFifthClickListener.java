/*
 * Binds a view click to one fragment handler, carrying the fragment together with the LinearLayout
 * and PopupWindow given when the listener was made. The handler can then act on that layout and
 * popup whenever the click arrives.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class DetectiveTypeFifthClickListener implements View.OnClickListener {
    private final HistoryDetectiveFragment fragment;
    /**
     * Held by reference and passed unchanged on every click, so the handler always sees this same
     * layout object.
     */
    private final LinearLayout layout;
    private final PopupWindow popupWindow;

    private DetectiveTypeFifthClickListener(HistoryDetectiveFragment historyDetectiveFragment, LinearLayout linearLayout, PopupWindow popupWindow) {
        this.fragment = historyDetectiveFragment;
        this.layout = linearLayout;
        this.popupWindow = popupWindow;
    }

    private static View.OnClickListener get$Lambda(HistoryDetectiveFragment historyDetectiveFragment, LinearLayout linearLayout, PopupWindow popupWindow) {
        return new DetectiveTypeFifthClickListener(historyDetectiveFragment, linearLayout, popupWindow);
    }

    public static View.OnClickListener lambdaFactory$(HistoryDetectiveFragment historyDetectiveFragment, LinearLayout linearLayout, PopupWindow popupWindow) {
        // Each call builds a new listener, so listeners made with different layouts or popups stay
        // independent.
        return new DetectiveTypeFifthClickListener(historyDetectiveFragment, linearLayout, popupWindow);
    }

    @Override
    public void onClick(View view) {
        // The clicked view goes last, after the captured layout and popup. This listener differs
        // from its sibling detective-type listeners only in which fragment method it calls.
        this.fragment._lambda$getDetectiveType$28(this.layout, this.popupWindow, view);
    }
}
