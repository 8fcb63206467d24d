/*
 * Tracks whether the fragment is really on screen as the AND of three flags: parent shown,
 * selected by its owner, and resumed. setShowed recomputes that state, pushes changes down to
 * child BaseFragments through setParentSelected and reports them through showChanged. onResume and
 * onPause drive the resumed flag. The class also sets LazyFragment's first-load flags, builds a
 * loading popup like BaseActivity's and plays SVGA animations from a URL.
 */
package com.renviren.btjyv.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.view.LoadView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import app.util2.AppLogger;
import com.opensource.svgaplayer.SVGACallback;
import com.lxj.xpopup.XPopup;

public abstract class BaseFragment extends LazyFragment {
    /**
     * Filled by casting the host in onCreateView, so a host that is not a BaseActivity throws
     * ClassCastException there.
     */
    public BaseActivity mContext;
    public LoadView loadingDialog;
    public boolean isParentShowed;
    /**
     * Starts false, so isShowing stays false until the owner calls setSelected(true).
     */
    public boolean isSelected;
    public boolean isResume;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        mContext = (BaseActivity) getActivity();
        // The container supplies layout params only; attachment is left to the fragment manager.
        View view = LayoutInflater.from(getContext()).inflate(initLayout(), container, false);
        initView(view, savedInstanceState);
        // Set after initView, so LazyFragment.setUserVisibleHint starts the first load only once
        // the views exist.
        mIsViewPrepared = true;
        return view;
    }

    @Override
    public void onFirstVisibleToUser() {
        onFirstVisible();
        // Marking the load as done stops setUserVisibleHint from calling onFirstVisible again.
        mIsDataLoadCompleted = true;
    }


    public void onFirstVisible() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment parentFragment = getParentFragment();
        // With no parent, the fragment counts as shown; a BaseFragment parent's combined state is
        // copied, and any other parent's isVisible() is used.
        isParentShowed = parentFragment == null;
        if (!isParentShowed) {
            if (parentFragment instanceof BaseFragment) {
                isParentShowed = ((BaseFragment) parentFragment).isShowing();
            } else {
                isParentShowed = parentFragment.isVisible();
            }
        }
    }

    final public boolean isShowing() {
        return isParentShowed && isSelected && isResume;
    }

    public final void setParentSelected(boolean parentSelected) {
        setShowed(parentSelected, isSelected, isResume);
    }

    public final void setSelected(boolean selected) {
        setShowed(isParentShowed, selected, isResume);
    }

    public final void setShowed(boolean parentShowed, boolean selected, boolean resume) {
        // Example: in onResume with parent shown and selected both true, the old state is false
        // and the new one true. Children then receive setParentSelected(true) and
        // showChanged(true) fires; when the result does not change, the flags update silently.
        boolean oldShowing = this.isSelected && this.isParentShowed && this.isResume;
        boolean newShowing = parentShowed && selected && resume;
        boolean changed = oldShowing != newShowing;
        this.isParentShowed = parentShowed;
        this.isSelected = selected;
        this.isResume = resume;
        if (changed) {
            // Children are reached only while the fragment is added, because
            // getChildFragmentManager throws on a detached fragment.
            if (this.isAdded()) {
                for (Fragment child : this.getChildFragmentManager().getFragments()) {
                    if (child instanceof BaseFragment) {
                        ((BaseFragment) child).setParentSelected(isShowing());
                    }
                }
            }

            showChanged(isShowing());
        }
    }

    public void showChanged(boolean isShowing) {

    }

    @Override
    public void onResume() {
        super.onResume();
        setShowed(isParentShowed, isSelected, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setShowed(isParentShowed, isSelected, false);
    }

    private void initLoadView() {
        loadingDialog = (LoadView) new XPopup.Builder(getActivity()).hasNavigationBar(false)
                .isDestroyOnDismiss(true).dismissOnTouchOutside(Boolean.FALSE).dismissOnBackPressed(Boolean.FALSE).hasShadowBg(Boolean.FALSE)
                .asCustom(new LoadView(getActivity()));
    }

    public void showDialog() {
        // Same rule as in BaseActivity: a visible popup is left alone; otherwise a new one is
        // built from the host activity and shown.
        if (loadingDialog != null && loadingDialog.isShow()) {
            return;
        }
        initLoadView();
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public abstract int initLayout();

    public void initView(View view, Bundle savedInstanceState) {

    }


    @Nullable
    public <T extends View> T findViewById(int id) {
        // Returns null before the view is created or after it is destroyed; the cast to T is
        // unchecked.
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }

    public void showGiftAnimation(SVGAImageView giftView, String url) {
        // Stopping at the first repeat limits the animation to a single loop; this callback
        // replaces any earlier one on giftView.
        giftView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {
                giftView.stopAnimation();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        try {
            // Decoding completes asynchronously: on success the video is set and started, and on
            // failure a toast appears. A malformed url is reported instead by a toast of the
            // exception message.
            SVGAParser.Companion.shareParser().decodeFromURL(new URL(url),
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@org.jetbrains.annotations.NotNull SVGAVideoEntity videoItem) {
                        AppLogger.d("##", "## FromNetworkActivity load onComplete");
                        giftView.setVideoItem(videoItem);
                        giftView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showShort("加载失败");
                    }
                });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ToastUtils.showShort(e.getMessage());
        }
    }
}
