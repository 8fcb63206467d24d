/*
 * Holds a login response's code, message and UserInfo payload with value-style equality. equals
 * compares all three fields with null-safe checks and requires canEqual to hold both ways.
 * hashCode folds the same fields, and toString prints them.
 */
package com.renviren.btjyv.login;

/**
 * 功能描述：UserLogin
 */
public class LoginResult {

    public String code;
    public String message;
    public UserInfo res;

    public boolean canEqual(Object other) {
        return other instanceof LoginResult;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginResult)) return false;
        LoginResult other = (LoginResult) o;
        // Checking canEqual on the other object keeps equals symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual((Object) this)) return false;
        Object this$code = this.getCode();
        Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        Object this$message = this.getMessage();
        Object other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals(other$message))
            return false;
        Object this$res = this.getRes();
        Object other$res = other.getRes();
        // res is compared with UserInfo's own equals.
        if (this$res == null ? other$res != null : !this$res.equals(other$res)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $code = this.getCode();
        // Each field folds in with multiplier 59, and null contributes 43, so with all three
        // fields null the hash is ((1·59+43)·59+43)·59+43 = 357642.
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        Object $message = this.getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        Object $res = this.getRes();
        result = result * PRIME + ($res == null ? 43 : $res.hashCode());
        return result;
    }

    public String toString() {
        return "LoginResult(code=" + this.getCode() + ", message=" + this.getMessage() + ", res=" + this.getRes() + ")";
    }

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public UserInfo getRes() {
        return this.res;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRes(UserInfo res) {
        this.res = res;
    }
}
