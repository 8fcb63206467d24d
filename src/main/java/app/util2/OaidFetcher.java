package app.util2;

import android.content.Context;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Fetches the device's OAID (the advertising id of Chinese phone makers) from the phone maker's
 * OAID service through the MSA SDK and hands it to the listener; a device without one answers "".
 */
public class OaidFetcher {
    public final OaidListener listener;

    public OaidFetcher(OaidListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK may answer on a worker thread. An error code other than a delayed answer means its
     * listener is never called, so the answer is "" at once.
     */
    public void requestOaid(Context context) {
        int code = MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) ->
                listener.onOaid(isSupport && supplier != null ? supplier.getOAID() : ""));
        if (code > ErrorCode.INIT_ERROR_BEGIN && code != ErrorCode.INIT_ERROR_RESULT_DELAY) {
            listener.onOaid("");
        }
    }

    public interface OaidListener {
        void onOaid(String oaid);
    }
}
