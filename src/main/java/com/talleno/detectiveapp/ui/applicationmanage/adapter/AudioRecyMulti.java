/*
 * Gives audio lists a single row shape: every position reports view type 0, and getLayoutId
 * returns fragment_audio_item whatever type it is asked about.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class AudioRecyMulti implements MultiItemTypeSupport<MultiMediaBean> {

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.fragment_audio_item;
    }

    @Override
    public int getItemViewType(int position, MultiMediaBean bean) {
        return 0;
    }
}
