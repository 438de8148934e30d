// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves; written from this
// app's callers (MainFragment, bean.TabEntity).
package com.flyco.tablayout.listener;

/** The data of one tab: its title and its selected and unselected icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
