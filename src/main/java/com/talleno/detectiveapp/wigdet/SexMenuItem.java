/*
 * A drop-down menu entry whose marry method builds its view: a DropMenuItemView container that,
 * when a title is set, holds a title view coloured alpha_50_black and gets the configured minimum
 * width. title is the field inherited from DropMenuItemAbstract.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talleno.common.commonwidget.custompopup.DropMenuItemAbstract;
import com.talleno.common.commonwidget.custompopup.view.DropMenuItemTitleView;
import com.talleno.common.commonwidget.custompopup.view.DropMenuItemView;
import com.talleno.detectiveapp.R;

/**
 * 描述：性别筛选
 */

public class SexMenuItem extends DropMenuItemAbstract {
    private DropMenuItemTitleView dropMenuItemTitle;
    protected DropMenuItemView dropMenuItemView;
    private int mMinWidth;
    private Context mContext;
    void initItemView(String title) {
        this.title = title;

    }
    public SexMenuItem(Context context, String name) {
        initItemView(name);
        mContext = context;
    }

    @Override
    public View marry(Context context) {
        dropMenuItemView = new DropMenuItemView(context);
        // With a null or empty title, the bare container is returned and the minimum width is not
        // applied.
        if (TextUtils.isEmpty(title)) {
            return dropMenuItemView;
        }
        dropMenuItemTitle = new DropMenuItemTitleView(context);
        dropMenuItemTitle.setText(title);
        dropMenuItemTitle.setTextColor(context.getResources().getColor(R.color.alpha_50_black));
        // A width of 0 means no minimum was set.
        if(mMinWidth != 0)
            dropMenuItemView.setMinimumWidth(mMinWidth);
        dropMenuItemView.addView(dropMenuItemTitle);
        return dropMenuItemView;
    }
    /**
     * Only views built by later marry calls show the new title.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    public void setDropMenuItemViewWidth(int width) {
        mMinWidth = width;
    }
}
