// Stand-in for com.unionpay.UPPayAssistEx: starts a UnionPay payment. The UnionPay app isn't here: the paying activity's onActivityResult gets pay_result "cancel" at once, as UnionPay answers a payment left unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /** Returns -1: no UnionPay payment plugin is installed. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final Intent data = new Intent().putExtra("pay_result", "cancel");
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    // onActivityResult is protected; the system calls it when the UnionPay screen closes.
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("could not deliver the UnionPay result", e);
                }
            });
        }
        return -1;
    }
}
