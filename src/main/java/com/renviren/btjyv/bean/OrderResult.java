/*
 * Plain holder for a payment order answer. It carries the WeChat app-pay fields, an Alipay order
 * string and a nowpay order side by side. Which of them are filled depends on the endpoint that
 * answered.
 */
package com.renviren.btjyv.bean;

/**
 * A payment order from pay/getWXAPPOrder or pay/getAliPayAPPOrder (WeChat fields, Alipay string or nowpay).
 */
public class OrderResult {

    /**
     * appid, partnerid, prepay_id, nonce_str, timestamp and sign together make up the WeChat
     * order.
     */
    public String appid;
    public String partnerid;
    public String prepay_id;
    public String nonce_str;
    public String timestamp;
    public String sign;
    public String orderString;//支付宝订单串
    public String nowpay;//现在支付订单，非空时走现在支付

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getNowpay() {
        return nowpay;
    }

    /**
     * Concatenates every field, sign included, and wraps each value in single quotes; a null field
     * prints as the text null.
     */
    @Override
    public String toString() {
        return "OrderResult{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                ", nonce_str='" + nonce_str + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", orderString='" + orderString + '\'' +
                ", nowpay='" + nowpay + '\'' +
                '}';
    }
}
