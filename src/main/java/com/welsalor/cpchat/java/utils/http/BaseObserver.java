package com.welsalor.cpchat.java.utils.http;

import com.welsalor.cpchat.kotlin.bean.HttpNoData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The Observer of the app's server calls: code 2000 is success; another code, or a failed call, an error. */
public abstract class BaseObserver<T extends HttpNoData> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Only 2000 counts as success; 4001, for example, reaches onError with the server's
        // message.
        if (t.getCode() == 2000) {
            onSuccess(t);
        } else {
            onError(t.getCode(), t.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed call carries no server code, so -1 is passed for it.
        onError(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onError(int errorCode, String errorMessage);
}
