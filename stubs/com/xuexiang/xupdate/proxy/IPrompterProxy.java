// Stand-in for com.xuexiang.xupdate.proxy.IPrompterProxy: what an update prompt may do: download, continue in the background, cancel, and end.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IPrompterProxy {
    String getUrl();

    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener downloadListener);

    void backgroundDownload();

    void cancelDownload();

    void recycle();
}
