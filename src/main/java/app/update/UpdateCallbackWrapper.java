/*
 * Prompt-side proxy handed to the update dialog. Download actions are forwarded to the wrapped
 * update proxy while it is still held, and recycle releases that proxy and then runs the finish
 * callback.
 */
package app.update;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IPrompterProxy;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

public class UpdateCallbackWrapper implements IPrompterProxy {
    public IUpdateProxy updateService;

    public UpdateFinishCallback finishCallback;

    public UpdateCallbackWrapper(IUpdateProxy updateService, UpdateFinishCallback finishCallback) {
        this.updateService = updateService;
        this.finishCallback = finishCallback;
    }

    @Override
    public void cancelDownload() {
        if (updateService != null) {
            updateService.cancelDownload();
        }
    }

    @Override
    public void startDownload(@NonNull UpdateEntity updateEntity, @Nullable OnFileDownloadListener onUpdateListener) {
        if (updateService != null) {
            updateService.startDownload(updateEntity,onUpdateListener);
        }
    }

    @Override
    public void backgroundDownload() {
        if (updateService != null) {
            updateService.backgroundDownload();
        }
    }

    @Override
    public void recycle() {
        if (updateService != null) {
            updateService.recycle();
            updateService = null;
        }

        if (finishCallback != null) {
            finishCallback.onCallback();
            finishCallback = null;
        }
    }

    @Override
    public String getUrl() {
        return "";
    }
}
