package com.talleno.detectiveapp.ui.main.adapter;

import android.content.Context;
import android.util.Pair;

import com.talleno.detectiveapp.R;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import rx.functions.Action1;

/**
 * Selected push areas as (name, codes) pairs. Each row shows the name and a delete button whose
 * tap goes to the listener; the listener removes the row itself.
 */
public class PushAreaAdapter extends MultiItemRecycleViewAdapter<Pair<String, String>> {

    /**
     * Null until setOnClickListener is called; the adapter itself never removes a row.
     */
    private Action1<Pair<String, String>> mOnClickListener;

    public PushAreaAdapter(Context context, MultiItemTypeSupport<Pair<String, String>> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    @Override
    public void convert(ViewHolderHelper helper, Pair<String, String> item) {
        // item.first is the area name; item.second, the codes, is not shown.
        helper.setText(R.id.tv_push_area, item.first);
        // The listener must be set before a row is tapped.
        helper.setOnClickListener(view -> mOnClickListener.call(item), R.id.tv_push_area_delete);
    }

    /**
     * This replaces any earlier listener. Rows already bound use the new one, because the lambda
     * reads the field at tap time.
     */
    public void setOnClickListener(Action1<Pair<String, String>> onClickListener) {
        mOnClickListener = onClickListener;
    }
}
