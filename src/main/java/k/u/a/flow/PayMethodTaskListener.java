/*
 * Base listener for the pay-method screen's task replies. On success it stores the order number
 * and sign in the session and, once a trans type is chosen, asks the pay model for a payment
 * voucher. On fail or error it reports a failure, ends the pay and releases the session.
 * onTaskFinish lets the base class run first, then dismisses the loading dialog;
 * PayDispatchListener extends this class and replaces the success step.
 */
package k.u.a.flow;

import com.ipaynow.plugin.conf.flags.IPAYNOW_ERROR_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;
import com.ipaynow.plugin.presenter.PayMethodActivity;

import k.pay.sdk.core.task.listener.BaseTaskListener;
import k.pay.sdk.manager.result.PayResultNotifier;
import k.pay.sdk.manager.session.PaySessionManager;

public class PayMethodTaskListener extends BaseTaskListener {

    public final PayMethodActivity activity;

    public PayMethodTaskListener(PayMethodActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTaskFail(TaskMessage message) {
        // Forwards the task's own errorCode and respMsg unchanged.
        PayResultNotifier.getInstance().onFail(message.errorCode, message.respMsg);
        this.activity.finishPay();
        PaySessionManager.getInstance().release();
    }


    @Override
    public void onTaskError(TaskMessage message) {
        // Errors report the fixed PE002 code and message, whatever the message holds.
        PayResultNotifier.getInstance().onFail(IPAYNOW_ERROR_CODE.PE002.name(), IPAYNOW_ERROR_CODE.PE002.getErrorMsg());
        this.activity.finishPay();
        PaySessionManager.getInstance().release();
    }

    @Override
    public void onTaskFinish(TaskMessage message) {
        super.onTaskFinish(message);
        if (this.activity != null) {
            this.activity.loadingDialog.dismiss();
        }
    }


    @Override
    public void onTaskSuccess(TaskMessage message) {
        // The session is updated whether or not a trans type is set; the chained call relies on
        // setNowPayOrderNo returning the object that takes the sign.
        PaySessionManager.getInstance().setNowPayOrderNo((String) message.mask.get("nowPayOrderNo")).setOrderSysReserveSign((String) message.mask.get("orderSysReserveSign"));
        // Without a non-null, non-empty trans type, no voucher request is made and this handler
        // does nothing more.
        if ((PayMethodActivity.getTransType(activity) != null) && (!"".equals(PayMethodActivity.getTransType(activity)))) {
            String nowPayOrderNo = (String) message.mask.get("nowPayOrderNo");
            String orderSysReserveSign = (String) message.mask.get("orderSysReserveSign");
            // mhtOrderNo is copied onto the activity before the voucher request, so later steps
            // that call getMhtOrderNo can read it.
            PayMethodActivity.setMhtOrderNo(activity, PayMethodActivity.getRequestParams(this.activity).mhtOrderNo);
            PayMethodActivity.getPayModel(this.activity).requestPayVoucher(PayMethodActivity.getRequestParams(this.activity).appId,
                    nowPayOrderNo, orderSysReserveSign, PayMethodActivity.getRequestParams(activity).payChannelType);
        }
    }
}
