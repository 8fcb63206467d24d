// Stand-in for com.xuexiang.xupdate.service.OnFileDownloadListener: follows an apk download started from the update prompt.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    void onCompleted(File file);

    void onError(Throwable throwable);
}
