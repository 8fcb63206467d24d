// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.config.GeneralConfig): the logged-in user's id, signature, nickname and face URL.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private String userSig;
    private String userNickname;
    private String userFaceUrl;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }
}
