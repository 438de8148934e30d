package com.talleno.common.commonwidget.custompopup.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talleno.common.commonutils.DisplayUtil;

/**
 * Outer row of a drop-down menu entry: its children side by side, centred.
 */
public class DropMenuItemView extends LinearLayout {

    public DropMenuItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(10);
        // 10dp on every side, converted with the application's density.
        setPadding(padding, padding, padding, padding);
    }
}
