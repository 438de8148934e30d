/*
 * Gives car search results a single row shape: every position reports view type 0, and getLayoutId
 * returns item_search_car_result whatever type it is asked about.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.SearchCarBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class CarsRecyMulti implements MultiItemTypeSupport<SearchCarBean> {

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_search_car_result;
    }

    @Override
    public int getItemViewType(int position, SearchCarBean bean) {
        return 0;
    }
}
