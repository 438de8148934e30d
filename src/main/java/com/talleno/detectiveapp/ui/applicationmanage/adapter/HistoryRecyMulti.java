/*
 * Gives alarm history lists a single row shape: every position reports view type 0, and
 * getLayoutId returns item_detective_history_recy whatever type it is asked about.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class HistoryRecyMulti implements MultiItemTypeSupport<HistoryWarnInfoBean> {

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_detective_history_recy;
    }

    @Override
    public int getItemViewType(int position, HistoryWarnInfoBean bean) {
        return 0;
    }
}
