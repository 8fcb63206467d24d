package app.shared.core.util;

import com.renviren.btjyv.app.LBApplication;

/**
 * Folders the app writes to.
 */
public class FileConfig {
    /**
     * Compressed pictures, in the app's cache.
     */
    public static final String DEFAULT = LBApplication.getInstance().getCacheDir().getAbsolutePath();
}
