package com.talleno.common.base;

import android.content.Context;

import com.talleno.common.baserx.RxManager;

/**
 * Base of every presenter. The host sets mContext (an Activity) and calls setVM once its view
 * exists; subscriptions added to mRxManager are released in onDestroy.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManager;

    /**
     * Stores the view, the model and the host's RxManager, then calls onStart.
     */
    public void setVM(V view, M model, RxManager rxManager) {
        mView = view;
        mModel = model;
        mRxManager = rxManager;
        onStart();
    }

    /**
     * Called at the end of setVM, when mView, mModel and mRxManager are set.
     */
    public void onStart() {
    }

    /**
     * Clears the RxManager passed to setVM; clearing it again finds nothing left.
     */
    public void onDestroy() {
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
