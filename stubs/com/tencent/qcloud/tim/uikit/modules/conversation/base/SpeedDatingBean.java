// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean): a speed-dating candidate as the list popup shows it (filled from JSON).
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class SpeedDatingBean {
    private String userId;
    private String nickName;
    private String handImg;
    private String city;
    private String vocation;
    private int age;
    private int height;
    private int identification;
    private int isRealName;
    private String type;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHandImg() {
        return handImg;
    }

    public String getCity() {
        return city;
    }

    public String getVocation() {
        return vocation;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getIdentification() {
        return identification;
    }

    public int getIsRealName() {
        return isRealName;
    }

    /** "137" is a voice call, anything else a video call. */
    public String getType() {
        return type;
    }
}
