package com.talleno.detectiveapp.api.rxsubscriber;

import android.app.Activity;
import android.content.Context;

import com.talleno.common.commonwidget.LoadingDialog;
import com.talleno.common.exception.ApiException;

/**
 * Subscriber that hands results and error messages to onNextResult and onErrorOccur. When
 * showDialog() is true and activity() is an Activity, a loading dialog with showMessage() is shown
 * from the start of the request until it completes or fails.
 */
public abstract class MySubscriber<T> extends ErrorSubscriber<T> {

    @Override
    public void onStart() {
        // Shown before the request runs; onError and onCompleted hide it under the same withDialog
        // check.
        if (withDialog()) {
            LoadingDialog.showDialogForLoading((Activity) activity(), showMessage(), true);
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog stays up after an item; it is hidden only in onCompleted or onError.
        onNextResult(t);
    }

    @Override
    protected void onError(ApiException e) {
        // Hidden before the callback, so the dialog is gone even if onErrorOccur throws.
        hideDialog();
        onErrorOccur(e.getMessage());
    }

    @Override
    public void onCompleted() {
        hideDialog();
    }

    private void hideDialog() {
        if (withDialog()) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    private boolean withDialog() {
        // The Activity cast in onStart relies on this check; a null context fails it too.
        return showDialog() && activity() instanceof Activity;
    }

    public abstract void onNextResult(T t);

    public abstract void onErrorOccur(String message);

    public abstract boolean showDialog();

    public abstract String showMessage();

    /**
     * The screen the dialog is shown over; null or a non-Activity context shows none.
     */
    public abstract Context activity();
}
