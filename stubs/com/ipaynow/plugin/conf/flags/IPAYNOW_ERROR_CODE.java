// Stand-in for com.ipaynow.plugin.conf.flags.IPAYNOW_ERROR_CODE: the plugin's own failure codes (the name is the code) and their messages.
package com.ipaynow.plugin.conf.flags;

public enum IPAYNOW_ERROR_CODE {
    PE002("支付请求失败"),
    PE010("银联支付插件加载失败"),
    PE011("未获取到支付凭证"),
    PE014("不支持的微信支付方式");

    private final String errorMsg;

    IPAYNOW_ERROR_CODE(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
