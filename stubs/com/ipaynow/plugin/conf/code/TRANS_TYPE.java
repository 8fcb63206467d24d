// Stand-in for com.ipaynow.plugin.conf.code.TRANS_TYPE: the pay channels the plugin routes to, each with its channel code.
package com.ipaynow.plugin.conf.code;

public enum TRANS_TYPE {
    UPMP("11"),
    ALIPAY("12"),
    WECHAT_WAPORBANK_PAY("13"),
    WECHAT_PLUGIN_PAY("1301"),
    QQ_PAY("25");

    private final String code;

    TRANS_TYPE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
