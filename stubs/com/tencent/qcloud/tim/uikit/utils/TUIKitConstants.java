// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils.TUIKitConstants): the kit's media folders, under the app's files folder.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class TUIKitConstants {
    private static final String APP_DIR = appDir();
    public static final String MEDIA_DIR = APP_DIR + "/media/";
    public static final String RECORD_DIR = APP_DIR + "/record/";
    public static final String RECORD_DOWNLOAD_DIR = APP_DIR + "/record/download/";

    private static String appDir() {
        Context context = TUIKit.getAppContext();
        File base = context != null ? context.getFilesDir() : Environment.getExternalStorageDirectory();
        return new File(base, "tuikit").getAbsolutePath();
    }

    /** Makes the folder if it is missing and returns it. */
    static String ensure(String dir) {
        new File(dir).mkdirs();
        return dir;
    }
}
