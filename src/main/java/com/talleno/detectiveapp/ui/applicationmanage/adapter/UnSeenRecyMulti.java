/*
 * Gives warning lists one row kind: getItemViewType returns 0 for every record and position, and
 * getLayoutId returns the new-warning item layout for any type, so each row is inflated from the
 * same layout.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class UnSeenRecyMulti implements MultiItemTypeSupport<HistoryWarnInfoBean> {
    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_fragment_new_warning;
    }

    @Override
    public int getItemViewType(int position, HistoryWarnInfoBean bean) {
        return 0;
    }
}
