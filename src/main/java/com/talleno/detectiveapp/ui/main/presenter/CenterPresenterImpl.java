/*
 * Loads the contact strings from the model and hands them to the view's onContactsLoaded.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.ui.main.contract.CenterContract;

import java.util.List;

public class CenterPresenterImpl extends CenterContract.Presenter {
    @Override
    public void loadContacts() {
        // The subscription is registered with mRxManager. Only onNextResult is overridden, so
        // errors fall to RxSubscriber's default handling.
        mRxManager.add(mModel
                .loadContacts()
                .subscribe(new RxSubscriber<List<String>>() {
                    @Override
                    public void onNextResult(List<String> strings) {
                        mView.onContactsLoaded(strings);
                    }
                }));
    }
}
