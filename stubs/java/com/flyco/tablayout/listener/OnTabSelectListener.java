// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves; written from this
// app's callers (MainFragment).
package com.flyco.tablayout.listener;

/** Told when a tab is tapped. */
public interface OnTabSelectListener {
    /** A tab that was not selected became selected. */
    void onTabSelect(int position);

    /** The selected tab was tapped again. */
    void onTabReselect(int position);
}
