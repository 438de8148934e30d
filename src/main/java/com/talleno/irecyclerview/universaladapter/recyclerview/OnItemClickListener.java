package com.talleno.irecyclerview.universaladapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Clicks on a whole row: parent is the RecyclerView, view the row's view.
 */
public interface OnItemClickListener<T> {
    /**
     * position is the row's adapter position at tap time, and t is the item at that position.
     */
    void onItemClick(ViewGroup parent, View view, T t, int position);

    /**
     * Returns true when the long click is consumed.
     */
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
