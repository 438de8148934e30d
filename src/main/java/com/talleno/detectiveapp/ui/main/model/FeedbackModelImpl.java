package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.ui.main.contract.FeedbackContract;

import rx.Observable;

public class FeedbackModelImpl implements FeedbackContract.Model {
    @Override
    public Observable<Boolean> sendMessage(String message) {
        // Simulated result: nothing is sent, success depends on the current time
        return Observable.create(subscriber -> {
            subscriber.onNext(System.currentTimeMillis() % 2 == 0);
            subscriber.onCompleted();
        });

    }

}
