package app.update;

import android.content.Context;
import android.graphics.Color;

import com.renviren.btjyv.R;

import app.util2.ImageCompressRule;

/**
 * 升级
 */
public class UpdateHelper {
    public static UpdateHelper instance;

    /**
     * Created lazily on the first call.
     */
    public static UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;

    }

    public k.o0.a.b updater;

    public void startUpdate(Context mContext, UpdateFinishCallback close) {

        // The error listener also runs close, so the caller hears that the flow ended on errors
        // too.
        k.o0.a.c.b().w(error -> {
            if (close != null) {
                close.onCallback();
            }
        });
        k.o0.a.c.b().x(false);
        updater = k.o0.a.c.j(mContext)
                .c(false)
                .B("user/checkVersion")
                .z(new UpdateParser())
                .e(false)
                .y(new UpdateHttpService())
                .A(new UpdatePromptShower(close))
                .a(ImageCompressRule.getCacheDir())
                .r(false)
                .o(R.drawable.version_up_bg)
                .l(Color.parseColor("#B36FFD"))
                .h(Color.parseColor("#ffffff"))
                .b();
        updater.m();

    }

    /**
     * Call only after startUpdate; until then updater is null.
     */
    public void cancelUpdate() {
        updater.a();
        updater.recycle();
    }
}
