/*
 * Gives people search results a single row shape: every position reports view type 0, and
 * getLayoutId returns item_search_people_result whatever type it is asked about.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.SearchPeopleBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class PeopleRecyMulti implements MultiItemTypeSupport<SearchPeopleBean> {

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_search_people_result;
    }

    @Override
    public int getItemViewType(int position, SearchPeopleBean searchBean) {
        return 0;
    }

}
