/*
 * Gives community lists a single row shape: every position reports view type 0, and getLayoutId
 * returns fragment_community_recy_item whatever type it is asked about.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class CommunityRecyMulti implements MultiItemTypeSupport<CommunityBean> {

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.fragment_community_recy_item;
    }

    @Override
    public int getItemViewType(int position, CommunityBean bean) {
        return 0;
    }
}
