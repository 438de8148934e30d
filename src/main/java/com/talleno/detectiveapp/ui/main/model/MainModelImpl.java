/*
 * Feeds the main screen small synchronous Observables: a fixed new-version message, a network
 * check that passes the current tab through, and a toolbar title chosen by tab index.
 */
package com.talleno.detectiveapp.ui.main.model;

import android.content.Context;

import com.talleno.common.commonutils.NetWorkUtils;
import com.talleno.detectiveapp.ui.main.contract.MainContract;

import rx.Observable;
import rx.Subscriber;

public class MainModelImpl implements MainContract.Model {
    @Override
    public Observable<String> checkNewVersion() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Always emits the same fixed message and completes, without contacting any
                // server.
                subscriber.onNext("检测到新版本");
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Integer> dealWithInterface(int currentTab, Context context) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // When offline the subscriber gets an error carrying no message; when online it
                // receives currentTab.
                if (!NetWorkUtils.isNetConnected(context)) {
                    subscriber.onError(new Throwable());
                } else {
                    subscriber.onNext(currentTab);
                }
            }
        });
    }

    @Override
    public Observable<String> dealWithToolBarTitle(int currentTab) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Tabs 0, 1 and 2 each map to a fixed title; any other index emits nothing.
                switch (currentTab) {
                    case 0:
                        subscriber.onNext("应用管理");
                        break;
                    case 1:
                        subscriber.onNext("警探1号");
                        break;
                    case 2:
                        subscriber.onNext("警探中心");
                        break;
                }
            }
        });
    }
}
