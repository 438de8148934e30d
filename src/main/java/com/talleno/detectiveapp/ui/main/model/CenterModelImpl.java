/*
 * Supplies a fixed contact list: each subscription builds a new list of four hard-coded numbers,
 * emits it once and completes, with no I/O and no scheduler change.
 */
package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.ui.main.contract.CenterContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CenterModelImpl implements CenterContract.Model {

    @Override
    public Observable<List<String>> loadContacts() {
        return Observable.create(subscriber -> {
            List<String> contacts = new ArrayList<>();
            contacts.add("13000000001");
            contacts.add("13000000002");
            contacts.add("13000000003");
            contacts.add("13000000004");
            subscriber.onNext(contacts);
            subscriber.onCompleted();
        });
    }
}
