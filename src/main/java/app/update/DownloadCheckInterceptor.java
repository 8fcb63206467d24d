/*
 * Update checker that only guards against overlapping work: when the library's download service is
 * already running, checkVersion ends the check and reports error code 2003. Otherwise
 * checkVersion, like every other callback here, does nothing.
 */
package app.update;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.DownloadService;

import java.util.Map;

public class DownloadCheckInterceptor implements IUpdateChecker {
    @Override
    public void checkVersion(boolean currentVersionIsLatest, @NonNull String newVersion, @NonNull Map<String, Object> newReleaseDetails, @NonNull IUpdateProxy updateService) {
        if (DownloadService.isRunning()) {
            updateService.onAfterCheck();
            _XUpdate.onUpdateError(2003);
        }
    }

    @Override
    public void processCheckResult(@NonNull String newVersion, @NonNull IUpdateProxy updateService) {

    }

    @Override
    public void noNewVersion(Throwable throwable) {

    }

    @Override
    public void onAfterCheck() {

    }

    @Override
    public void onBeforeCheck() {

    }
}
