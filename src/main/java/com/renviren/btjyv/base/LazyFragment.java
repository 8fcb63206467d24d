/*
 * Calls onFirstVisibleToUser for lazy loading driven by setUserVisibleHint. That happens in
 * onActivityCreated if the fragment is already marked visible, or later on the first true hint
 * once mIsViewPrepared is set and mIsDataLoadCompleted is not. onFragmentVisible fires on every
 * true hint; onFragmentNotVisible fires on false hints only after both flags are set. Subclasses
 * must set those flags.
 */
package com.renviren.btjyv.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class LazyFragment extends RxFragment {

    public boolean mIsFirstVisibleToUser = true;
    public boolean mIsViewPrepared;
    public boolean mIsDataLoadCompleted;
    public boolean mIsVisibleToUser;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            onFirstVisibleToUser();
        }
    }

    public void onFragmentVisible() {

    }

    public void onFragmentNotVisible() {

    }

    public abstract void onFirstVisibleToUser();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            mIsVisibleToUser = true;
            onFragmentVisible();
            if (mIsFirstVisibleToUser && mIsViewPrepared && !mIsDataLoadCompleted) {
                mIsFirstVisibleToUser = false;
                onFirstVisibleToUser();
            }
        } else {
            if (mIsViewPrepared && mIsDataLoadCompleted) {
                mIsVisibleToUser = false;
                onFragmentNotVisible();
            }
        }
    }
}
