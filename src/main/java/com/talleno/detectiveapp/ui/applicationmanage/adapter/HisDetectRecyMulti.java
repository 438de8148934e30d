/*
 * Gives past capture lists a single row shape: every position reports view type 0, and getLayoutId
 * returns item_history_detect whatever type it is asked about.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.DetectHisBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class HisDetectRecyMulti implements MultiItemTypeSupport<DetectHisBean> {

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_history_detect;
    }

    @Override
    public int getItemViewType(int position, DetectHisBean bean) {
        return 0;
    }
}
