/*
 * Gives video lists one row kind: every record at any position reports view type 0, and
 * getLayoutId returns the video item layout whatever type it receives.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class VideoRecyMulti implements MultiItemTypeSupport<MultiMediaBean> {
    @Override
    public int getLayoutId(int itemType) {
        return R.layout.fragment_video_item;
    }

    @Override
    public int getItemViewType(int position, MultiMediaBean multiMediaBean) {
        return 0;
    }
}
