// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMSoundElem): voice element; "downloading" copies the recorded file.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Unlike the IM SDK, which fetches the sound from the server, downloadSound in this stub copies
 * the local recording on the calling thread and reports progress only once, at full size, just
 * before success.
 */
public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;
    private final String uuid = UUID.randomUUID().toString();

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /** Duration in seconds. */
    public int getDuration() {
        return duration;
    }

    public String getUUID() {
        return uuid;
    }

    public void downloadSound(String targetPath, V2TIMDownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            main.post(() -> callback.onError(6017, "sound file not found: " + path));
            return;
        }
        File target = new File(targetPath);
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long total = source.length();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            main.post(() -> callback.onError(6017, String.valueOf(e.getMessage())));
            return;
        }
        main.post(() -> {
            callback.onProgress(new V2ProgressInfo(total, total));
            callback.onSuccess();
        });
    }
}
