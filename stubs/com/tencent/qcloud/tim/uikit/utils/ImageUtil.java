// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils.ImageUtil): file size of a picture or media file.
package com.tencent.qcloud.tim.uikit.utils;

import java.io.File;

public class ImageUtil {

    /** Size in bytes, 0 when the file does not exist. */
    public static long getFileSizes(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }
}
