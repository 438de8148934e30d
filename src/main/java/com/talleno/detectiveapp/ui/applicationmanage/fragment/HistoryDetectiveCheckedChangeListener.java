/*
 * Relays checked-state changes from a CompoundButton to an instance method of the fragment it was
 * built with. It passes both the button and its new state, so one handler can serve several
 * buttons.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.widget.CompoundButton;

final class HistoryDetectiveCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The fragment whose handler receives every change; it stays referenced while any button keeps
     * this listener.
     */
    private final HistoryDetectiveFragment fragment;

    private HistoryDetectiveCheckedChangeListener(HistoryDetectiveFragment historyDetectiveFragment) {
        this.fragment = historyDetectiveFragment;
    }

    private static CompoundButton.OnCheckedChangeListener get$Lambda(HistoryDetectiveFragment historyDetectiveFragment) {
        return new HistoryDetectiveCheckedChangeListener(historyDetectiveFragment);
    }

    public static CompoundButton.OnCheckedChangeListener lambdaFactory$(HistoryDetectiveFragment historyDetectiveFragment) {
        return new HistoryDetectiveCheckedChangeListener(historyDetectiveFragment);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is the state after the change. The button is forwarded so the handler can tell
        // which control fired.
        this.fragment._lambda$new$6(compoundButton, isChecked);
    }
}
