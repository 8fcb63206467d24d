// Stand-in for Luban (top.zibin.luban): compresses pictures into JPEG files in a target folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Files up to ignoreBy KB are kept as they are; larger ones are decoded and written again as JPEG
 * (PNG when focusAlpha) under the target folder, named by the rename listener.
 */
public class Luban {
    public final Context context;
    public final List<String> paths = new ArrayList<>();
    public int ignoreBy = 100;
    public String targetDir;
    public boolean focusAlpha;
    public OnRenameListener renameListener;

    public Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreBy = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Luban setRenameListener(OnRenameListener listener) {
        renameListener = listener;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> out = new ArrayList<>();
        // With no target folder this writes straight into the app's cache folder, where Luban uses
        // its own luban_disk_cache subfolder there.
        File dir = new File(targetDir == null ? context.getCacheDir().getAbsolutePath() : targetDir);
        dir.mkdirs();
        for (String path : paths) {
            File source = new File(path);
            if (source.length() <= ignoreBy * 1024L) {
                out.add(source);
                continue;
            }
            // The picture is decoded at full size, with no downscaling or EXIF rotation, unlike
            // Luban, which samples the picture down before it compresses it.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new IOException("not a picture: " + path);
            }
            String name = renameListener == null ? source.getName() : renameListener.rename(path);
            File target = new File(dir, name);
            try (FileOutputStream stream = new FileOutputStream(target)) {
                bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
            }
            out.add(target);
        }
        return out;
    }

    public interface OnRenameListener {
        String rename(String filePath);
    }
}
