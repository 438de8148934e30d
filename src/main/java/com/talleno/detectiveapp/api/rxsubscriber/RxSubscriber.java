/*
 * Ready-made MySubscriber defaults: no progress dialog, no context, a loading text and an empty
 * error hook, so subclasses override only what they need.
 */
package com.talleno.detectiveapp.api.rxsubscriber;

import android.content.Context;

public abstract class RxSubscriber<T> extends MySubscriber<T> {
    @Override
    public void onErrorOccur(String message) {

    }

    @Override
    public boolean showDialog() {
        return false;
    }

    @Override
    public String showMessage() {
        return "正在加载...";
    }

    @Override
    public Context activity() {
        return null;
    }
}
