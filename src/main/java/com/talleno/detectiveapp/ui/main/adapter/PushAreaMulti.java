package com.talleno.detectiveapp.ui.main.adapter;

import android.util.Pair;

import com.talleno.detectiveapp.R;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

/**
 * Every push area row (name, codes) uses one layout, so the type is always 0.
 */
public class PushAreaMulti implements MultiItemTypeSupport<Pair<String, String>> {

    @Override
    public int getLayoutId(int itemType) {
        // itemType is ignored; every row uses item_push_area.
        return R.layout.item_push_area;
    }

    @Override
    public int getItemViewType(int position, Pair<String, String> area) {
        // getLayoutId ignores the type, so any single value works here.
        return 0;
    }
}
