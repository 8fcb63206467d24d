package app.update;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;

import k.o0.a.h.a;

/**
 * Forwards each call to the wrapped service while it is set. On recycle it also runs the finish
 * callback.
 */
public class UpdateCallbackWrapper implements k.o0.a.g.b {
    public k.o0.a.g.h_2 updateService;

    public UpdateFinishCallback finishCallback;

    public UpdateCallbackWrapper(k.o0.a.g.h_2 updateService, UpdateFinishCallback finishCallback) {
        this.updateService = updateService;
        this.finishCallback = finishCallback;
    }

    @Override
    public void a() {
        if (updateService != null) {
            updateService.a();
        }
    }

    @Override
    public void b(@NonNull UpdateEntity updateEntity, @Nullable a onUpdateListener) {
        if (updateService != null) {
            updateService.b(updateEntity,onUpdateListener);
        }
    }

    @Override
    public void c() {
        if (updateService != null) {
            updateService.c();
        }
    }

    @Override
    public void recycle() {
        // Both references are nulled after use, so a second recycle does nothing and the finish
        // callback runs at most once.
        if (updateService != null) {
            updateService.recycle();
            updateService = null;
        }

        if (finishCallback != null) {
            finishCallback.onCallback();
            finishCallback = null;
        }
    }

    /**
     * Always returns an empty string, not the wrapped service's URL.
     */
    @Override
    public String getUrl() {
        return "";
    }
}
