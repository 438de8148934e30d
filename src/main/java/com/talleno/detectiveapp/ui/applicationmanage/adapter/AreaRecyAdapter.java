/*
 * Binds each AreaBean in a list to one row by writing its name into the tv_area text view. The row
 * layout and view type come from the MultiItemTypeSupport passed in, such as AreaRecyMulti.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

public class AreaRecyAdapter extends MultiItemRecycleViewAdapter<AreaBean> {

    public AreaRecyAdapter(Context context, List<AreaBean> areas, MultiItemTypeSupport<AreaBean> multiItemTypeSupport) {
        super(context, areas, multiItemTypeSupport);
    }

    @Override
    public void convert(ViewHolderHelper helper, AreaBean item) {
        // Only the name is bound, so any other view in the row keeps whatever the layout or a
        // recycled row left in it.
        helper.setText(R.id.tv_area, item.name);
    }
}
