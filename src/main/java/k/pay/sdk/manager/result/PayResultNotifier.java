package k.pay.sdk.manager.result;

import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * Tells the merchant's {@link ReceivePayResult} how the pay ended, on the main thread: paid (00),
 * failed (01, with the error code and message), cancelled (02) or unknown (03). A pay is told
 * once; a later outcome of the same pay is dropped until the next receiver is set. Errors of the
 * pay flow go to onPluginError.
 */
public class PayResultNotifier {

    private static PayResultNotifier instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ReceivePayResult receiver;
    private boolean notified;

    public static synchronized PayResultNotifier getInstance() {
        if (instance == null) {
            instance = new PayResultNotifier();
        }
        return instance;
    }

    /**
     * The receiver of the pay that starts now.
     */
    public synchronized void setReceivePayResult(ReceivePayResult receiver) {
        this.receiver = receiver;
        this.notified = false;
    }

    public void onSuccess() {
        notifyResult(CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode(), null, null);
    }

    public void onFail(String errorCode, String errorMsg) {
        notifyResult(CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode(), errorCode, errorMsg);
    }

    public void onCancel() {
        notifyResult(CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode(), null, null);
    }

    public void onUnknown(String message) {
        notifyResult(CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode(), null, message);
    }

    public void reportError(Throwable error) {
        final ReceivePayResult target;
        synchronized (this) {
            target = receiver;
        }
        if (target != null) {
            mainHandler.post(() -> target.onPluginError(error));
        }
    }

    private void notifyResult(String respCode, String errorCode, String respMsg) {
        final ReceivePayResult target;
        synchronized (this) {
            if (notified || receiver == null) {
                return;
            }
            notified = true;
            target = receiver;
        }
        final ResponseParams result = new ResponseParams();
        result.respCode = respCode;
        result.errorCode = errorCode;
        result.respMsg = respMsg;
        mainHandler.post(() -> target.onIpaynowTransResult(result));
    }
}
