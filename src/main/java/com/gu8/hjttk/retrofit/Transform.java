/*
 * Wraps a scheduler pair in a reusable ObservableTransformer. Passed to compose, it makes the
 * upstream subscribe on the RxJava io scheduler and deliver to observers on the Android main
 * thread.
 */
package com.gu8.hjttk.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Transform {
    //在io线程请求,主线程回调
    public static <T> ObservableTransformer<T, T> applyIOM() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
