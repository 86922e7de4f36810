/*
 * Adapts RxJava's Observer callbacks to a two-method success or failure listener for webhook
 * calls.
 */
package com.vellalor.sdk.service.net.serviceapi.dingding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns the Observable's result into onSuccess(value) or onFail(message).
 */
public abstract class DingDingObserver<T> implements Observer<T> {

    /**
     * The Disposable is not kept, so the subscription can't be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // getMessage can be null, so onFail may receive null.
        onFail(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String msg);
}
