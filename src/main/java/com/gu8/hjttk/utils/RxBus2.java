package com.gu8.hjttk.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: post() hands an object to every current subscriber of its type.
 */
public class RxBus2 {
    private static final RxBus2 INSTANCE = new RxBus2();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus2 get() {
        return INSTANCE;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
