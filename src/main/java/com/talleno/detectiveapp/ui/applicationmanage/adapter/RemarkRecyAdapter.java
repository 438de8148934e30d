/*
 * Binds each remark of an event to a row of the remark list, writing its author name, time and
 * content into three text views. The layout and view type come from the MultiItemTypeSupport
 * passed in, such as RemarkRecyMulti.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.EventRemarkBean;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class RemarkRecyAdapter extends MultiItemRecycleViewAdapter<EventRemarkBean.RemarkBean> {


    public RemarkRecyAdapter(Context context, MultiItemTypeSupport<EventRemarkBean.RemarkBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }



    @Override
    public void convert(ViewHolderHelper helper, EventRemarkBean.RemarkBean item) {
        // Values are shown as given, with no formatting, so the time string must already be in
        // display form.
        helper.setText(R.id.tv_remark_username, item.name);
        helper.setText(R.id.tv_remark_time, item.time);
        helper.setText(R.id.tv_remark_content, item.content);
    }
}
