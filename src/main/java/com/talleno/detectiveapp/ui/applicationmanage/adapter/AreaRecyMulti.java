/*
 * Gives area lists a single row shape: every position reports view type 0, and getLayoutId returns
 * item_area whatever type it is asked about.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class AreaRecyMulti implements MultiItemTypeSupport<AreaBean> {

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_area;
    }

    @Override
    public int getItemViewType(int position, AreaBean bean) {
        return 0;
    }
}
