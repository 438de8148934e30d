/*
 * Binds each DetectHisBean to a row of past capture records that shows a head image, the time and
 * the location. The row layout comes from the MultiItemTypeSupport passed in, such as
 * HisDetectRecyMulti.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.DetectHisBean;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

/**
 * 历史排查抓拍
 */

public class HisDetectRecyAdapter extends MultiItemRecycleViewAdapter<DetectHisBean> {

    public HisDetectRecyAdapter(Context context, MultiItemTypeSupport<DetectHisBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    @Override
    public void convert(ViewHolderHelper helper, DetectHisBean item) {
        // Shows the default head icon when the image URL cannot be loaded.
        helper.setImageUrl(R.id.iv_head, item.imageUrl,R.mipmap.ic_head_default);
        helper.setText(R.id.tv_date_time,item.dateTime);
        helper.setText(R.id.tv_location,item.location);
    }

}
