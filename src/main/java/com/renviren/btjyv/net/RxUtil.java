/*
 * Supplies transformers for compose(). The plain form sets the threads. The Activity form adds
 * ProgressUtils' popup transformer after it, and the Fragment form forwards its host activity.
 */
package com.renviren.btjyv.net;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io scheduler and answer on the main thread; with showLoading the screen's
 * progress popup shows until the request ends.
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        // subscribeOn puts the upstream subscription on the io scheduler wherever it sits in the
        // chain. observeOn moves everything after it to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper(Activity activity, boolean showLoading, String msg) {
        // A null or non-FragmentActivity activity, or showLoading false, gets the threads only and
        // no popup.
        if (showLoading && activity instanceof FragmentActivity) {
            ObservableTransformer<T, T> progress = ProgressUtils.applyProgressBar((FragmentActivity) activity, msg);
            // The popup transformer is applied after observeOn, so the items and end events it
            // sees arrive on the main thread.
            return upstream -> upstream.compose(RxUtil.<T>rxSchedulerHelper()).compose(progress);
        }
        return rxSchedulerHelper();
    }

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper(Fragment fragment, boolean showLoading, String msg) {
        // getActivity() is null for a detached fragment, which takes the path without the popup.
        return rxSchedulerHelper(fragment.getActivity(), showLoading, msg);
    }
}
