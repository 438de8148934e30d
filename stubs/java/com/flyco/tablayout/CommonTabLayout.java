// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves; written from this
// app's callers (MainFragment and its layout). It reads no custom XML attributes.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equally wide tabs, each an icon above a title. The selected tab shows its selected icon
 * and a highlighted title; a tap selects a tab and tells the listener.
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * These colors are fixed for any layout, unlike FlycoTabLayout, which takes them from
     * tl_textSelectColor and tl_textUnselectColor.
     */
    private static final int TEXT_SELECT_COLOR = 0xFF2F7EEB;
    private static final int TEXT_UNSELECT_COLOR = 0xFF8A8A8A;

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs with one per entity. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // Empty gives no tabs here, while FlycoTabLayout throws IllegalStateException on null or
        // empty.
        mTabEntities.clear();
        mTabEntities.addAll(tabEntitys);
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) (24 * density);
        for (int i = 0; i < mTabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            tab.addView(new ImageView(getContext()), new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(mTabEntities.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void onTabClick(int position) {
        if (mCurrentTab != position) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            ViewGroup tab = (ViewGroup) getChildAt(i);
            tab.setSelected(selected);
            ((ImageView) tab.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
    }
}
