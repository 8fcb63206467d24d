// Stand-in for com.luck.picture.lib.PictureSelector: entry to the gallery picker and reader of its result. There is no picker screen here: a request is answered at once with nothing picked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The picked media; an empty list when the picker closed with nothing picked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> picked = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return picked == null ? new ArrayList<>() : picked;
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this);
    }
}
