/*
 * Bundles four strings (service method, remark, error message and type), set once through the only
 * constructor and read straight from public fields, since there are no accessors.
 */
package com.renviren.btjyv.bean;

public class ErrorBean {


    public String serviceMethod;
    public String remark;
    public String errorMsg;
    public String type;

    public ErrorBean(String serviceMethod, String remark, String errorMsg, String type) {
        this.serviceMethod = serviceMethod;
        this.remark = remark;
        this.errorMsg = errorMsg;
        this.type = type;
    }
}
