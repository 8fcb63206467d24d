package app.util2;

import android.content.Context;

/**
 * Fetches the device's OAID (the advertising id of Chinese phone makers) and hands it to the
 * listener. No OAID provider is reachable from the app, so the answer is "".
 */
public class OaidFetcher {
    public final OaidListener listener;

    public OaidFetcher(OaidListener listener) {
        this.listener = listener;
    }

    public void requestOaid(Context context) {
        listener.onOaid("");
    }

    public interface OaidListener {
        void onOaid(String oaid);
    }
}
