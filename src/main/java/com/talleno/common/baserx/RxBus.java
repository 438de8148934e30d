package com.talleno.common.baserx;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Event bus keyed by tag. Each register call gets its own subject, so every registrant of a tag
 * receives what is posted under it from then on.
 */
public class RxBus {

    private static volatile RxBus sInstance;

    private final ConcurrentHashMap<String, List<Subject<Object, Object>>> mSubjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    /**
     * Double-checked locking; sInstance is volatile so no thread sees a partly built instance.
     */
    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    /**
     * Emits, on the posting thread, every content posted under tag after this call.
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(String tag) {
        List<Subject<Object, Object>> list = mSubjects.get(tag);
        if (list == null) {
            // putIfAbsent and then get: when two threads register one tag at once, both add to the
            // list that won.
            mSubjects.putIfAbsent(tag, new CopyOnWriteArrayList<>());
            list = mSubjects.get(tag);
        }
        // Serialized, so post may be called from several threads at once.
        Subject<Object, Object> subject = PublishSubject.<Object>create().toSerialized();
        list.add(subject);
        return (Observable<T>) subject;
    }

    /**
     * Drops an observable returned by register(tag); it receives nothing more.
     */
    public void unregister(String tag, Observable<?> observable) {
        List<Subject<Object, Object>> list = mSubjects.get(tag);
        if (list != null) {
            // Found by identity, which works because register returns the subject itself; an
            // observable derived from it would not match.
            list.remove(observable);
            if (list.isEmpty()) {
                // The two-argument remove drops the tag only while it still maps to this list.
                mSubjects.remove(tag, list);
            }
        }
    }

    public void post(String tag, Object content) {
        List<Subject<Object, Object>> list = mSubjects.get(tag);
        if (list != null) {
            // A tag with no registrant drops the content; nothing is kept for later registrants.
            for (Subject<Object, Object> subject : list) {
                subject.onNext(content);
            }
        }
    }
}
