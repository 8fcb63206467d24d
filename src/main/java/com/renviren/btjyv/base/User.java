/*
 * Holds one account's profile, balances, fees, flags and tokens as public fields, with plain
 * get/set pairs and a debug string. UserManager keeps a single instance of it. After each change,
 * UserManager serializes the whole object to JSON with Gson, and it parses the JSON back when it
 * starts. Gson fills the fields directly rather than through the setters, so each field name is
 * also its stored JSON key. Keys missing from stored JSON leave the field at its initializer
 * value. Many flags are ints rather than booleans, and this class sets no range on any of them.
 */
package com.renviren.btjyv.base;

public class User {

	/**
	 * UserManager builds per-account storage keys with this value as the prefix. Changing it later
	 * does not move data already saved under the old prefix.
	 */
	public int id;
    public String phoneNum;//手机号码
    public float cowry;//贝壳数
    public int gold;
    public String userSig;
    public String nickName;
    /**
     * Starts at -1 rather than 0. A User whose stored JSON has no sex key keeps -1, so it can be
     * told apart from one stored with 0.
     */
    public int sex = -1;
    /**
     * Gson writes this under the key isFirstPay. The accessor names isFirstPay and setFirstPay
     * have no effect on that key.
     */
    public boolean isFirstPay;
    public int isRealName;
    public int identification;
    public String invitationCode; //邀请码
    public String icon; //用户头像
    public String birthday; //用户生日

    public int isWhiteList;
    /**
     * A new User starts with this value, and it stays when stored JSON has no pushIntervalTime
     * key. Nothing in this class gives it a unit.
     */
    public long pushIntervalTime = 86400; //推送间隔
    public int isPayUser; //付费用户标签
    public String vvTag; //音视频标签
    public String passToken;
    public int textFee;
    public int voiceFee;
    public int videoFee;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    public String feeConfig;
    public int feeSwitch;
    public long redBagMessIntervalTime; //红包消息间隔
    public int isBlockedArea;
    public int isAgent;

    public int isFestival;//是否是节日状态
    public String iconFestival;//节日头像
    public String urlFestival;

    public double intimacyLimit;

    public String getVvTag() {
        return vvTag;
    }

    public void setVvTag(String vvTag) {
        this.vvTag = vvTag;
    }

    /**
     * Starts true, so speed is on for a new User and for stored JSON that lacks this key. Turning
     * it off is saved through UserManager.setOpenSpeed.
     */
    public boolean isOpenSpeed = true;

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * Declared after its accessors, which Java allows. It defaults to false, so auto login stays
     * off until UserManager.setAutoLogin(true) saves it.
     */
    public boolean autoLogin = false;
    public int getIsWhiteList() {
        return isWhiteList;
    }

    public String getFeeConfig() {
        return feeConfig;
    }

    public void setFeeConfig(String feeConfig) {
        this.feeConfig = feeConfig;
    }

    public int getFeeSwitch() {
        return feeSwitch;
    }

    public void setFeeSwitch(int feeSwitch) {
        this.feeSwitch = feeSwitch;
    }

    public void setIsWhiteList(int isWhiteList) {
        this.isWhiteList = isWhiteList;
    }


    /**
     * UserManager offers only getHasSign for this field. A value set through getUser().setHasSign
     * reaches storage only at the next save that another UserManager setter triggers.
     */
    public int hasSign;
    public int strinkCardNum;
    public int getStrinkCardNum() {
        return strinkCardNum;
    }

    public void setStrinkCardNum(int strinkCardNum) {
        this.strinkCardNum = strinkCardNum;
    }
    public int getHasSign() {
        return hasSign;
    }

    public void setHasSign(int hasSign) {
        this.hasSign = hasSign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getCowry() {
        return cowry;
    }

    /**
     * Writes the field only. Storage is updated when a UserManager setter calls onSave, which
     * serializes the whole object.
     */
    public void setCowry(float cowry) {
        this.cowry = cowry;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isFirstPay() {
        return isFirstPay;
    }

    /**
     * Follows the bean style for a boolean named isFirstPay: the setter drops the is prefix while
     * the field keeps it.
     */
    public void setFirstPay(boolean firstPay) {
        isFirstPay = firstPay;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public long getPushIntervalTime() {
        return pushIntervalTime;
    }

    public void setPushIntervalTime(long pushIntervalTime) {
        this.pushIntervalTime = pushIntervalTime;
    }

    /**
     * Returns the int flag as stored, despite the is prefix.
     */
    public int isPayUser() {
        return isPayUser;
    }

    public void setPayUser(int payUser) {
        isPayUser = payUser;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public int getTextFee() {
        return textFee;
    }

    public void setTextFee(int textFee) {
        this.textFee = textFee;
    }

    public int getVoiceFee() {
        return voiceFee;
    }

    public void setVoiceFee(int voiceFee) {
        this.voiceFee = voiceFee;
    }

    public int getVideoFee() {
        return videoFee;
    }

    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }

    public long getRedBagMessIntervalTime() {
        return redBagMessIntervalTime;
    }

    public void setRedBagMessIntervalTime(long redBagMessIntervalTime) {
        this.redBagMessIntervalTime = redBagMessIntervalTime;
    }

    public int getIsBlockedArea() {
        return isBlockedArea;
    }

    public void setIsBlockedArea(int isBlockedArea) {
        this.isBlockedArea = isBlockedArea;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }

    public int getIsFestival() {
        return isFestival;
    }

    public void setIsFestival(int isFestival) {
        this.isFestival = isFestival;
    }

    public String getIconFestival() {
        return iconFestival;
    }

    public void setIconFestival(String iconFestival) {
        this.iconFestival = iconFestival;
    }

    public String getUrlFestival() {
        return urlFestival;
    }

    public void setUrlFestival(String urlFestival) {
        this.urlFestival = urlFestival;
    }


    /**
     * Java lets a method share its name with the field isOpenSpeed; this one just returns the
     * field.
     */
    public boolean isOpenSpeed() {
        return isOpenSpeed;
    }

    public void setOpenSpeed(boolean openSpeed) {
        isOpenSpeed = openSpeed;
    }

    public double getIntimacyLimit() {
        return intimacyLimit;
    }

    public void setIntimacyLimit(double intimacyLimit) {
        this.intimacyLimit = intimacyLimit;
    }

    /**
     * Read through UserManager.getAutoScriptSwitch, which has no matching setter.
     */
    public int autoScriptSwitch;

    public int getAutoScriptSwitch() {
        return autoScriptSwitch;
    }

    public void setAutoScriptSwitch(int autoScriptSwitch) {
        this.autoScriptSwitch = autoScriptSwitch;
    }

    /**
     * Gson uses this no-arg constructor when UserManager parses stored JSON. Field initializers
     * therefore run first, so sex = -1, pushIntervalTime and isOpenSpeed = true survive for keys
     * absent from the JSON.
     */
    public User() {
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and null prints as null. For example, a User
        // with only id 5 set begins User{id=5, phoneNum='null', cowry=0.0, gold=0, and shows
        // sex=-1. hasSign, strinkCardNum and isOpenSpeed are not printed.
        final StringBuffer sb = new StringBuffer("User{");
        sb.append("id=").append(id);
        sb.append(", phoneNum='").append(phoneNum).append('\'');
        sb.append(", cowry=").append(cowry);
        sb.append(", gold=").append(gold);
        sb.append(", userSig='").append(userSig).append('\'');
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append(", sex=").append(sex);
        sb.append(", isFirstPay=").append(isFirstPay);
        sb.append(", isRealName=").append(isRealName);
        sb.append(", identification=").append(identification);
        sb.append(", invitationCode='").append(invitationCode).append('\'');
        sb.append(", icon='").append(icon).append('\'');
        sb.append(", birthday='").append(birthday).append('\'');
        sb.append(", isWhiteList=").append(isWhiteList);
        sb.append(", pushIntervalTime=").append(pushIntervalTime);
        sb.append(", isPayUser=").append(isPayUser);
        sb.append(", vvTag='").append(vvTag).append('\'');
        sb.append(", passToken='").append(passToken).append('\'');
        sb.append(", textFee=").append(textFee);
        sb.append(", voiceFee=").append(voiceFee);
        sb.append(", videoFee=").append(videoFee);
        sb.append(", feeConfig='").append(feeConfig).append('\'');
        sb.append(", feeSwitch=").append(feeSwitch);
        sb.append(", redBagMessIntervalTime=").append(redBagMessIntervalTime);
        sb.append(", isBlockedArea=").append(isBlockedArea);
        sb.append(", isAgent=").append(isAgent);
        sb.append(", isFestival=").append(isFestival);
        sb.append(", iconFestival='").append(iconFestival).append('\'');
        sb.append(", urlFestival='").append(urlFestival).append('\'');
        sb.append(", intimacyLimit=").append(intimacyLimit);
        sb.append(", autoScriptSwitch=").append(autoScriptSwitch);
        sb.append(", autoLogin=").append(autoLogin);
        sb.append('}');
        return sb.toString();
    }
}
