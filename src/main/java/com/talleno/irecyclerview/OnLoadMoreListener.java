/*
 * Declares a single callback, onLoadMore, which receives a View.
 */
package com.talleno.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View view);
}
