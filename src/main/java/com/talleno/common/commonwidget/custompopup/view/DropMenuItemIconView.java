/*
 * An ImageView that sizes itself to its drawable and keeps a 4 dp left margin from the view before
 * it in a LinearLayout row.
 */
package com.talleno.common.commonwidget.custompopup.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talleno.common.commonutils.DisplayUtil;

/**
 * Icon shown after the title of a drop-down menu entry.
 */
public class DropMenuItemIconView extends ImageView {

    public DropMenuItemIconView(Context context) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // At density 2 this is 8 px.
        params.leftMargin = DisplayUtil.dip2px(4);
        setLayoutParams(params);
    }
}
