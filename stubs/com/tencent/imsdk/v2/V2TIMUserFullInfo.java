// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMUserFullInfo): a user's profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    public static final int V2TIM_GENDER_MALE = 1;
    public static final int V2TIM_GENDER_FEMALE = 2;

    String userID;
    String nickName;
    String faceUrl;
    String selfSignature;
    Integer gender;

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** Copies the fields set on the update into this profile. */
    void merge(V2TIMUserFullInfo update) {
        if (update.nickName != null) {
            nickName = update.nickName;
        }
        if (update.faceUrl != null) {
            faceUrl = update.faceUrl;
        }
        if (update.selfSignature != null) {
            selfSignature = update.selfSignature;
        }
        if (update.gender != null) {
            gender = update.gender;
        }
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.userID = userID;
        info.merge(this);
        return info;
    }
}
