package com.talleno.common.baserx;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds one screen's subscriptions and bus registrations so clear() can release them together.
 */
public class RxManager {

    private final RxBus mRxBus = RxBus.getInstance();
    /**
     * Each registered observable with its tag, for unregistering in clear().
     */
    private final Map<Observable<?>, String> mObservables = new HashMap<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Runs action on the main thread for each event posted under eventName until clear().
     */
    public <T> void on(String eventName, Action1<T> action) {
        // The subject itself is stored, not the observeOn chain, because unregister looks up what
        // register returned.
        Observable<T> observable = mRxBus.register(eventName);
        mObservables.put(observable, eventName);
        // Delivered on the main thread even when posted from another thread.
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action));
    }

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void post(String tag, Object content) {
        mRxBus.post(tag, content);
    }

    /**
     * Unsubscribes everything added so far and drops this manager's bus registrations.
     */
    public void clear() {
        // clear(), not unsubscribe(), so this manager still accepts on and add afterwards.
        mCompositeSubscription.clear();
        for (Map.Entry<Observable<?>, String> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getValue(), entry.getKey());
        }
        mObservables.clear();
    }
}
