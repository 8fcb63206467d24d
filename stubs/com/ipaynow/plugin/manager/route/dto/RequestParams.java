// Stand-in for com.ipaynow.plugin.manager.route.dto.RequestParams: the merchant's pay request as the pay screen holds it (app id, merchant order number, pay channel).
package com.ipaynow.plugin.manager.route.dto;

public class RequestParams {
    public String appId;
    public String mhtOrderNo;
    public String payChannelType;
}
