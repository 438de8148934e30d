package com.talleno.detectiveapp.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the main screen: its title and the icons for the selected and unselected state.
 */
public class TabEntity implements CustomTabEntity {

    /**
     * Final fields: a tab's title and icons are fixed once made, and changing them takes a new
     * TabEntity.
     */
    private final String mTitle;
    private final int mSelectedIcon;
    private final int mUnSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        mTitle = title;
        mSelectedIcon = selectedIcon;
        mUnSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return mSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return mUnSelectedIcon;
    }
}
