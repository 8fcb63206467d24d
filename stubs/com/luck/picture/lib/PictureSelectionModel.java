// Stand-in for com.luck.picture.lib.PictureSelectionModel: the gallery picker's options and its start. The options only shape a picker screen, which this stand-in lacks; forResult answers the activity's onActivityResult with RESULT_CANCELED, as the system does when a picker closes with nothing picked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.ImageEngine;

import java.lang.reflect.Method;

/**
 * Each option method returns this and stores nothing, where the library keeps the option in the
 * picker's config; forResult opens no picker and instead, on the main thread, calls the activity's
 * onActivityResult with RESULT_CANCELED and null data.
 */
public final class PictureSelectionModel {
    private final PictureSelector selector;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean isSingleDirectReturn) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        return this;
    }

    public PictureSelectionModel compressEngine(CompressEngine engine) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean originalControl) {
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean enableMask) {
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(final int requestCode) {
        final Activity activity = selector.activity;
        // Without an activity nothing is posted, so the caller never hears back.
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // onActivityResult is protected; the system calls it when the started picker closes.
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, requestCode, Activity.RESULT_CANCELED, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("could not deliver the picker result", e);
            }
        });
    }
}
