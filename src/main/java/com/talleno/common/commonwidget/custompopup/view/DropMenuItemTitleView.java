/*
 * A TextView for an entry's title: centred, on one line, at 14 sp.
 */
package com.talleno.common.commonwidget.custompopup.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Title text of a drop-down menu entry.
 */
public class DropMenuItemTitleView extends TextView {

    public DropMenuItemTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Sp units scale with the user's font-size setting as well as screen density.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }
}
