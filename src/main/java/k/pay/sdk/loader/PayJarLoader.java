package k.pay.sdk.loader;

/**
 * Makes sure the Alipay SDK a pay needs is there before the pay is launched.
 */
public class PayJarLoader {

    private static final String ALIPAY_PAY_TASK = "com.alipay.sdk.app.PayTask";

    /**
     * @param payParams the Alipay order string about to be paid
     * @throws IllegalArgumentException for an empty order string
     * @throws ClassNotFoundException   when the Alipay SDK is missing
     */
    public static void load(String payParams) throws ClassNotFoundException {
        if (payParams == null || payParams.length() == 0) {
            throw new IllegalArgumentException("Empty Alipay order");
        }
        Class.forName(ALIPAY_PAY_TASK, true, PayJarLoader.class.getClassLoader());
    }
}
