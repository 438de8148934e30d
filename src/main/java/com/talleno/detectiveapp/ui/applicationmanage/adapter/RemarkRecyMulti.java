/*
 * Gives remark lists one row kind: getItemViewType returns 0 for every remark and position, and
 * getLayoutId returns the remark item layout for any type it is given.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.EventRemarkBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class RemarkRecyMulti implements MultiItemTypeSupport<EventRemarkBean.RemarkBean> {
    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_detective_detail_remark;
    }

    @Override
    public int getItemViewType(int position, EventRemarkBean.RemarkBean bean) {
        return 0;
    }
}
