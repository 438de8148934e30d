/*
 * Declares six refresh-stage callbacks, with onStart and onMove receiving automatic flags, heights
 * and moved amounts.
 */
package com.talleno.irecyclerview;

public interface RefreshTrigger {

    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();

}
