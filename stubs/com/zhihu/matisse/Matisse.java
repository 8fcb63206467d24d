// Stand-in for com.zhihu.matisse.Matisse: entry to the media picker and reader of its result. There is no picker screen here: a request is answered at once with nothing picked.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> picked = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return picked == null ? new ArrayList<>() : picked;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this);
    }
}
