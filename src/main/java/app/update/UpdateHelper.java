/*
 * Starts a manual, prompt-driven app update through XUpdate, wiring in this package's HTTP
 * service, parser and prompter. It keeps the built manager so the update can later be cancelled.
 * The optional close callback runs on update failure and, through the prompter, when the prompt is
 * recycled.
 */
package app.update;

import android.content.Context;
import android.graphics.Color;

import com.renviren.btjyv.R;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;

import app.util2.ImageCompressRule;

/**
 * 升级
 */
public class UpdateHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static UpdateHelper instance;

    public static UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;

    }

    public UpdateManager updater;

    public void startUpdate(Context mContext, UpdateFinishCallback close) {

        // The failure listener goes on the shared XUpdate instance rather than on this particular
        // build.
        XUpdate.get().setOnUpdateFailureListener(error -> {
            if (close != null) {
                close.onCallback();
            }
        });
        XUpdate.get().supportSilentInstall(false);
        updater = XUpdate.newBuild(mContext)
                .isAutoMode(false)
                .updateUrl("user/checkVersion")
                .updateParser(new UpdateParser())
                .isWifiOnly(false)
                .updateHttpService(new UpdateHttpService())
                .updatePrompter(new UpdatePromptShower(close))
                .apkCacheDir(ImageCompressRule.getCacheDir())
                .supportBackgroundUpdate(false)
                .promptTopResId(R.drawable.version_up_bg)
                .promptThemeColor(Color.parseColor("#B36FFD"))
                .promptButtonTextColor(Color.parseColor("#ffffff"))
                .build();
        updater.update();

    }

    /**
     * Must follow startUpdate, since updater is only assigned there.
     */
    public void cancelUpdate() {
        updater.cancelDownload();
        updater.recycle();
    }
}
