package lib.common.android.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures that arrive as Base64 text (e.g. from a web page) as files.
 */
public class ImageFileUtils {

    /**
     * Decodes the Base64 picture and writes it to the path; a "data:...;base64," prefix is
     * skipped. False when the text isn't Base64 or the file can't be written.
     */
    public static boolean save(String base64, String path) {
        if (base64 == null || path == null) {
            return false;
        }
        int comma = base64.indexOf(",");
        String data = base64.startsWith("data:") && comma >= 0 ? base64.substring(comma + 1) : base64;
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
