/*
 * Handles the reply to the WAP voucher task by launching UnionPay, WeChat WAP or QQ according to
 * the activity's trans type, using payVoucher from the message mask. An empty voucher, a failed
 * task or an error reports a failure, ends the pay and releases the session. A channel that starts
 * sets the pay-invoked flag. mhtOrderNo is read from the activity with getMhtOrderNo rather than
 * from the mask.
 */
package k.u.a.flow;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ipaynow.plugin.conf.code.TRANS_TYPE;
import com.ipaynow.plugin.conf.flags.IPAYNOW_ERROR_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;
import com.ipaynow.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.ipaynow.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.ipaynow.plugin.presenter.PayMethodActivity;
import com.unionpay.UPPayAssistEx;

import k.pay.sdk.core.task.listener.BaseTaskListener;
import k.pay.sdk.manager.result.PayResultNotifier;
import k.pay.sdk.manager.session.PaySessionManager;
import app.common.util.StringUtils2;

public final class WapPayTaskListener extends BaseTaskListener {
    public final PayMethodActivity activity;

    public WapPayTaskListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskFail(TaskMessage message) {
        // Codes A002 and A003, and any other code with both fields present, forward the task's
        // errorCode and respMsg. For example, a respCode of A001 with a null errorCode falls
        // through to PE011.
        if ("A002".equals(message.respCode)) {
            PayResultNotifier.getInstance().onFail(message.errorCode, message.respMsg);
        } else if ("A003".equals(message.respCode)) {
            PayResultNotifier.getInstance().onFail(message.errorCode, message.respMsg);
        } else if ((message.errorCode != null) && (message.respMsg != null)) {
            PayResultNotifier.getInstance().onFail(message.errorCode, message.respMsg);
        } else {
            PayResultNotifier.getInstance().onFail(IPAYNOW_ERROR_CODE.PE011.name(), IPAYNOW_ERROR_CODE.PE011.getErrorMsg());
        }
        this.activity.finishPay();
        PaySessionManager.getInstance().release();
    }

    @Override
    public final void onTaskError(TaskMessage message) {
        // Errors use the fixed PE002 code and message, as in PayMethodTaskListener.
        PayResultNotifier.getInstance().onFail(IPAYNOW_ERROR_CODE.PE002.name(), IPAYNOW_ERROR_CODE.PE002.getErrorMsg());
        this.activity.finishPay();
        PaySessionManager.getInstance().release();
    }

    @Override
    public final void onTaskFinish(TaskMessage message) {
        super.onTaskFinish(message);
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public final void onTaskSuccess(TaskMessage message) {
        String payVoucher = (String) message.mask.get("payVoucher");
        // With no voucher nothing can be launched, so PE011 is reported and the pay ends at once.
        if (StringUtils2.isEmpty(payVoucher)) {
            PayResultNotifier.getInstance().onFail(IPAYNOW_ERROR_CODE.PE011.name(), IPAYNOW_ERROR_CODE.PE011.getErrorMsg());
            this.activity.finishPay();
            PaySessionManager.getInstance().release();
        } else {

            if (TRANS_TYPE.UPMP.getCode().equals(PayMethodActivity.getTransType(this.activity))) {
                try {
                    // Throwable is caught so Errors raised by the UnionPay library end in PE010
                    // instead of escaping the callback.
                    UPPayAssistEx.startPay(this.activity, null, null, payVoucher, "00");
                    PayMethodActivity.setPayInvoked(this.activity, Boolean.TRUE);
                } catch (Throwable e) {
                    PayResultNotifier.getInstance().reportError(e);
                    Log.e("ipaynow", "银联动态库加载失败");
                    e.printStackTrace();
                    PayMethodActivity.setPayInvoked(this.activity, Boolean.FALSE);
                    PayResultNotifier.getInstance().onFail(IPAYNOW_ERROR_CODE.PE010.name(), IPAYNOW_ERROR_CODE.PE010.getErrorMsg());
                    this.activity.finishPay();
                    PaySessionManager.getInstance().release();
                }

            }
            // These two checks have no effect; Alipay and WeChat plugin payments need no action here.
            TRANS_TYPE.ALIPAY.getCode().equals(PayMethodActivity.getTransType(this.activity));
            TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode().equals(PayMethodActivity.getTransType(this.activity));
            // WeChat WAP always opens WeChatNotifyActivity here, with no respOutputType, unlike
            // the output-type dispatch in PayDispatchListener.
            if (TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(PayMethodActivity.getTransType(this.activity))) {
                Intent intent = new Intent(this.activity, WeChatNotifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("payVoucher", payVoucher);
                bundle.putString("appId", PayMethodActivity.getRequestParams(this.activity).appId);
                bundle.putString("mhtOrderNo", PayMethodActivity.getMhtOrderNo(this.activity));
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                PayMethodActivity.setPayInvoked(this.activity, Boolean.TRUE);
            }
            // QQ sends the same three extras as WeChat WAP, but to QQWapPayActivity.
            if (TRANS_TYPE.QQ_PAY.getCode().equals(PayMethodActivity.getTransType(this.activity))) {
                Intent intent = new Intent(this.activity, QQWapPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("appId", PayMethodActivity.getRequestParams(this.activity).appId);
                bundle.putString("mhtOrderNo", PayMethodActivity.getMhtOrderNo(this.activity));
                bundle.putString("payVoucher", payVoucher);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                PayMethodActivity.setPayInvoked(this.activity, Boolean.TRUE);
            }
        }
    }
}
