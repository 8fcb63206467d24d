// Stand-in for com.xuexiang.xupdate.entity.UpdateError: the failure an update check or download reports, with its error code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public UpdateError(int code, String detail) {
        super(detail == null ? "update error " + code : "update error " + code + ": " + detail);
    }
}
