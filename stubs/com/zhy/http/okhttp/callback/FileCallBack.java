// Stand-in for com.zhy.http.okhttp.callback.FileCallBack (okhttputils): saves the response body as destDir/destName,
// reporting progress (0..1 of the total length) on the main thread, and hands on the file.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        // If the directory cannot be made, this throws, unlike okhttputils, which calls mkdirs and
        // goes on.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // With an unknown length, progress stays 0 and the reported total is the bytes
                // read so far, whereas okhttputils divides by contentLength regardless.
                final float progress = total > 0 ? done * 1.0f / total : 0f;
                final long reportedTotal = total > 0 ? total : done;
                mainHandler.post(() -> inProgress(progress, reportedTotal, id));
            }
        }
        return file;
    }
}
