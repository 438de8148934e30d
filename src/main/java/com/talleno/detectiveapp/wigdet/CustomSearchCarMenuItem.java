/*
 * Supplies a drop-down menu item whose content is either a given view or a layout inflated from a
 * resource id. marry wraps that content in a gray DropMenuItemView for the menu. When the layout
 * is inflated here, its clear image posts a "close" event on the shared RxBus.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talleno.common.baserx.RxBus;
import com.talleno.common.commonwidget.custompopup.DropMenuItemAbstract;
import com.talleno.common.commonwidget.custompopup.view.DropMenuItemView;
import com.talleno.detectiveapp.R;

import java.util.ArrayList;
import java.util.List;

public class CustomSearchCarMenuItem extends DropMenuItemAbstract {

    private View mView;
    private RxBus rxBus = RxBus.getInstance();
    private DropMenuItemView mItemView;
    private List<String> mData = new ArrayList<>();

    /**
     * The id is inflated lazily in marry, and only when no view was supplied.
     */
    public CustomSearchCarMenuItem(int id) {
        type = 1;
        customViewResourceId = id;
    }

    public CustomSearchCarMenuItem(View view) {
        type = 1;
        mView = view;
    }

    @Override
    public View marry(Context context) {
        // A new wrapper is created on each call, but mView is kept. A second call would therefore
        // add a view that already has a parent, so marry should be called only once per item.
        mItemView = new DropMenuItemView(context);
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(customViewResourceId, null);
            // Only an inflated layout gets this listener, and it must contain R.id.mClearImg. A
            // view passed to the constructor gets no listener.
            mView.findViewById(R.id.mClearImg).setOnClickListener(v -> {
                // The event is posted under the tag "close" with an empty string as its payload.
                rxBus.post("close", "");
            });
        }
        mItemView.addView(mView);
        mItemView.setBackgroundColor(context.getResources().getColor(R.color.gray));
        return mItemView;
    }

    public void setData(List<String> data) {
        this.mData = data;
    }
}
