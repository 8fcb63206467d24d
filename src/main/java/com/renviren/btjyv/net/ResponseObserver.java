package com.renviren.btjyv.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the envelope: a successful answer goes to onSuccess with its message and record, any
 * other answer or a failed request goes to onError with the reason. It observes the raw envelope,
 * so the endpoints declared as Observable&lt;BaseResponse&gt; take it too.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ResponseObserver<T> implements Observer<BaseResponse> {

    public abstract void onSuccess(String msg, T res);

    public abstract void onError(String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse response) {
        if (response.isSuccess()) {
            onSuccess(response.getMessage(), (T) response.getRes());
        } else {
            onError(response.getMessage() == null ? "" : response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
