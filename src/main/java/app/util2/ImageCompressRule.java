package app.util2;

import android.content.Context;

import com.renviren.btjyv.app.LBApplication;

import java.io.File;

/**
 * Where large downloaded or produced files go: the app's external cache folder, or its internal
 * cache when no external storage is mounted. The system may clear it when space runs short.
 */
public class ImageCompressRule {

    public static String getCacheDir() {
        Context context = LBApplication.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
