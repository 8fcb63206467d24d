/*
 * Builds an RxJava transformer that pairs a request Observable with a progress dialog. The dialog
 * is shown when applyProgressBar is called and dismissed when the stream completes or errors. The
 * activity is held only through a weak reference, so the returned transformer does not keep the
 * screen reachable.
 */
package com.renviren.btjyv.net;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ProgressUtils {
    public static <T> ObservableTransformer<T, T> applyProgressBar(FragmentActivity context, String msg) {
        final WeakReference activityWeakReference = new WeakReference<>(context);
        final DialogUtils dialogUtils = new DialogUtils();
        // The dialog appears at this call, not at subscription, so calling applyProgressBar
        // without ever subscribing leaves it showing.
        dialogUtils.showProgress((FragmentActivity) activityWeakReference.get(),msg);
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).doOnTerminate(new Action() {
                    // doOnTerminate runs on onComplete or onError only, not when the subscription
                    // is disposed.
                    @Override
                    public void run() throws Exception {
                        Activity act= (Activity) activityWeakReference.get();
                        // Dismissal is skipped if the activity has been collected or is finishing.
                        if (act!=null&&!act.isFinishing()){
                            dialogUtils.dismissProgress();
                        }
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                });
            }
        };
    }
}
