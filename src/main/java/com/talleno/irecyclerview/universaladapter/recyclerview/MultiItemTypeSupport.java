package com.talleno.irecyclerview.universaladapter.recyclerview;

/**
 * Tells a MultiItemRecycleViewAdapter the view type of each item and the layout of each type.
 */
public interface MultiItemTypeSupport<T> {
    /**
     * itemType is a value that getItemViewType returned. Each such value must map to a layout
     * resource.
     */
    int getLayoutId(int itemType);

    /**
     * Called with each adapter position and the item at it.
     */
    int getItemViewType(int position, T t);
}
