/*
 * Declares a single callback, onRefresh, which takes no arguments.
 */
package com.talleno.irecyclerview;

public interface OnRefreshListener {

    void onRefresh();
}
