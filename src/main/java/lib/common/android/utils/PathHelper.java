package lib.common.android.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app saves into.
 */
public class PathHelper {

    /**
     * The shared Pictures folder, made if missing; pictures saved there show in the gallery once
     * scanned.
     */
    public static String getPicturesDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
