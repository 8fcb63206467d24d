// Stand-in for com.xuexiang.xupdate.service.DownloadService: runs the apk download through the app's IUpdateHttpService and knows whether one is running.
package com.xuexiang.xupdate.service;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

/**
 * No Android Service or notification is involved here, unlike XUpdate, where DownloadService is a
 * Service that can show download progress in a notification.
 */
public final class DownloadService {
    /** URL of the download in progress, or null. */
    private static String runningUrl;

    private DownloadService() {
    }

    public static synchronized boolean isRunning() {
        return runningUrl != null;
    }

    /** Downloads url into dir under the URL's last path segment; the listener may be null. */
    public static synchronized void download(IUpdateHttpService httpService, final String url, String dir,
                                             final OnFileDownloadListener listener) {
        runningUrl = url;
        httpService.download(url, dir, fileName(url), new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (listener != null) {
                    listener.onProgress(progress, total);
                }
            }

            @Override
            public void onSuccess(File file) {
                finished(url);
                if (listener != null) {
                    listener.onCompleted(file);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                finished(url);
                if (listener != null) {
                    listener.onError(throwable);
                }
            }
        });
    }

    public static synchronized void cancel(IUpdateHttpService httpService) {
        if (runningUrl != null) {
            httpService.cancelDownload(runningUrl);
            runningUrl = null;
        }
    }

    private static synchronized void finished(String url) {
        if (url.equals(runningUrl)) {
            runningUrl = null;
        }
    }

    private static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "update.apk" : name;
    }
}
