package k.pay.sdk.manager.session;

/**
 * The pay in progress: the plugin's order number and the signature its server gave the order.
 * release() ends it.
 */
public class PaySessionManager {

    private static PaySessionManager instance;

    private String nowPayOrderNo;
    private String orderSysReserveSign;

    public static synchronized PaySessionManager getInstance() {
        if (instance == null) {
            instance = new PaySessionManager();
        }
        return instance;
    }

    public synchronized PaySessionManager setNowPayOrderNo(String nowPayOrderNo) {
        this.nowPayOrderNo = nowPayOrderNo;
        return this;
    }

    public synchronized void setOrderSysReserveSign(String orderSysReserveSign) {
        this.orderSysReserveSign = orderSysReserveSign;
    }

    public synchronized void release() {
        nowPayOrderNo = null;
        orderSysReserveSign = null;
    }
}
