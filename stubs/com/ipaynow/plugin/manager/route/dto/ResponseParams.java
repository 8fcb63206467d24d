// Stand-in for com.ipaynow.plugin.manager.route.dto.ResponseParams: an ipaynow pay outcome: respCode 00 paid, 01 failed, 02 cancelled, 03 unknown; errorCode and respMsg give the reason.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
