/*
 * Supplies two reusable RxJava transformers. transformer() turns a stream of Response envelopes
 * into their data, raising a typed exception for any code other than 200 and handing every error
 * to HttpResponseFunc for the replacement stream. switchSchedulers() runs the upstream work on the
 * io scheduler and delivers results on the Android main thread.
 */
package com.talleno.detectiveapp.api.rxsubscriber;

import com.talleno.common.exception.HttpResponseFunc;
import com.talleno.common.exception.ServerException;
import com.talleno.common.exception.TokenInvalidException;
import com.talleno.detectiveapp.api.response.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Transformer {
    public static <T> Observable.Transformer<Response<T>, T> transformer() {
        return new Observable.Transformer<Response<T>, T>() {
            @Override
            public Observable<T> call(Observable<Response<T>> responseObservable) {
                return responseObservable.map(new Func1<Response<T>, T>() {

                    @Override
                    public T call(Response<T> response) {
                        //token失效时,code = 403
                        if (response.code != 200 && response.code != 403) {
                            throw new ServerException(response.code, response.desc);
                        } else if (response.code == 403) {
                            throw new TokenInvalidException(response.code, response.desc);
                        }
                        return response.data;
                    }

                }).onErrorResumeNext(new HttpResponseFunc<T>());
            }
        };
    }


    public static <T> Observable.Transformer<T, T> switchSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the subscription and upstream work off the main thread;
                // observeOn moves delivery back to it.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
