package app.update;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.service.DownloadService;

import java.util.Map;

public class DownloadCheckInterceptor implements k.o0.a.g.c {
    @Override
    public void j(boolean currentVersionIsLatest, @NonNull String newVersion, @NonNull Map<String, Object> newReleaseDetails, @NonNull k.o0.a.g.h_2 updateService) {
        // Acts only when DownloadService.n() returns true. The other callbacks in this class do
        // nothing.
        if (DownloadService.n()) {
            updateService.d();
            k.o0.a.d_2.v(2003);
        }
    }

    @Override
    public void k(@NonNull String newVersion, @NonNull k.o0.a.g.h_2 updateService) {

    }

    @Override
    public void e(Throwable throwable) {

    }

    @Override
    public void d() {

    }

    @Override
    public void i() {

    }
}
