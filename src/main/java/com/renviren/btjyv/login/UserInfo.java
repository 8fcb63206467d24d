/*
 * Carries a flat record of 31 public fields and keeps one instance as JSON in SharedPreferences
 * under a single key, read back by getUserInfo and written by setUserInfo. Gson fills and reads
 * the fields by name, so the field names also act as the stored JSON keys. The accessors only copy
 * values in and out of those fields. toString, equals and hashCode each walk all 31 fields in
 * declaration order through the getters, so the field list and these three methods have to change
 * together.
 */
package com.renviren.btjyv.login;

import java.io.Serializable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * Serializable is declared without an explicit serialVersionUID, so the Java runtime derives one
 * from the class shape. Adding, removing or retyping a field changes that derived id, and
 * instances serialized under the old shape then fail to deserialize.
 */
public class UserInfo implements Serializable {
    /**
     * Every field is public, and under Gson's default naming each field name is also its JSON key
     * in the stored string. Renaming a field means a value stored under the old name is ignored on
     * the next getUserInfo, and the field keeps its Java default.
     */
    public int age;
    public int gold;
    /**
     * equals compares this float with Float.compare and hashCode uses Float.floatToIntBits, unlike
     * ==. So two NaN values count as equal, while 0.0f and -0.0f count as different and hash
     * differently.
     */
    public float cowry;
    public String icon;
    /**
     * Compared with Double.compare and hashed from doubleToLongBits, so NaN matches NaN and 0.0
     * differs from -0.0, the same rules as the float field above.
     */
    public double redPacket;
    public int id;
    public String phone;
    public String nickName;
    public String birthday;
    public int sex;
    public String t_token;
    public String userSig;
    /**
     * The explicit false is also Java's default for a boolean field. An instance made with new, or
     * parsed from JSON that lacks this key, reads false in either case.
     */
    public boolean autoLogin = false;
    /**
     * A long, so hashCode folds its upper and lower 32 bits together before mixing them in,
     * instead of truncating to the low half.
     */
    public long userId;
    public String handImg;
    public int isRealName;
    public int identification;
    public String city;
    public boolean isFirstPay;
    public int textFee;
    public int voiceFee;
    public int videoFee;
    public int versionCode;
    public int isLatelyOnline;
    public int isOnline;
    public String realName;
    public String IDnumber;
    public String zfbid;
    public String invitationCode;
    public String bindInvitationCode;
    public int hasSign;

    /**
     * Passes the value stored under the key "userInfo" to GsonUtils.fromJson together with this class. The key
     * must stay identical to the one written in setUserInfo.
     */
    public static UserInfo getUserInfo() {
        // Gson builds a fresh object on every call, so fields changed on one returned instance are
        // not seen by the next getUserInfo call until that instance is passed to setUserInfo.
        return GsonUtils.fromJson(SPUtils.getInstance().getString("userInfo"), UserInfo.class);
    }

    /**
     * Stores GsonUtils.toJson of the given object under "userInfo", the same key that getUserInfo reads. The
     * third argument is always true here.
     */
    public static void setUserInfo(UserInfo uinfo) {
        // With the flag set, SPUtils writes through SharedPreferences.commit rather than apply.
        // The write therefore finishes before this method returns, and a getUserInfo call made
        // right after sees the new JSON.
        SPUtils.getInstance().put("userInfo", GsonUtils.toJson(uinfo), true);
    }

    /**
     * Each getter returns its field as is, and each setter stores its argument without any check,
     * so negative counts or null strings pass straight through. toString, equals and hashCode read
     * through these getters, so a subclass that overrides a getter also changes those three
     * results.
     */
    public int getAge() {
        return this.age;
    }

    public int getGold() {
        return gold;
    }

    public float getCowry() {
        return cowry;
    }

    public void setCowry(float cowry) {
        this.cowry = cowry;
    }

    public String getIcon() {
        return this.icon;
    }

    public double getRedPacket() {
        return redPacket;
    }

    public int getId() {
        return this.id;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public int getSex() {
        return this.sex;
    }

    public String getT_token() {
        return this.t_token;
    }

    public String getUserSig() {
        return this.userSig;
    }

    public boolean isAutoLogin() {
        return this.autoLogin;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getHandImg() {
        return this.handImg;
    }

    public int getIsRealName() {
        return this.isRealName;
    }

    public int getIdentification() {
        return this.identification;
    }

    public String getCity() {
        return this.city;
    }

    /**
     * The method shares its name with the boolean field it returns. This is legal because Java
     * keeps fields and methods in separate namespaces. The matching setter is setFirstPay, not
     * setIsFirstPay.
     */
    public boolean isFirstPay() {
        return this.isFirstPay;
    }

    public int getTextFee() {
        return this.textFee;
    }

    public int getVoiceFee() {
        return this.voiceFee;
    }

    public int getVideoFee() {
        return this.videoFee;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public int getIsLatelyOnline() {
        return this.isLatelyOnline;
    }

    public int getIsOnline() {
        return this.isOnline;
    }

    public String getRealName() {
        return this.realName;
    }

    public String getIDnumber() {
        return this.IDnumber;
    }

    public String getZfbid() {
        return this.zfbid;
    }

    public String getInvitationCode() {
        return this.invitationCode;
    }

    public String getBindInvitationCode() {
        return this.bindInvitationCode;
    }

    public int getHasSign() {
        return this.hasSign;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRedPacket(double redPacket) {
        this.redPacket = redPacket;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setT_token(String t_token) {
        this.t_token = t_token;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Writes the isFirstPay field; the parameter name drops the "is" prefix, so search for both
     * spellings when tracing writes to this field.
     */
    public void setFirstPay(boolean firstPay) {
        this.isFirstPay = firstPay;
    }

    public void setTextFee(int textFee) {
        this.textFee = textFee;
    }

    public void setVoiceFee(int voiceFee) {
        this.voiceFee = voiceFee;
    }

    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIsLatelyOnline(int isLatelyOnline) {
        this.isLatelyOnline = isLatelyOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIDnumber(String IDnumber) {
        this.IDnumber = IDnumber;
    }

    public void setZfbid(String zfbid) {
        this.zfbid = zfbid;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setBindInvitationCode(String bindInvitationCode) {
        this.bindInvitationCode = bindInvitationCode;
    }

    public void setHasSign(int hasSign) {
        this.hasSign = hasSign;
    }

    @Override
    public String toString() {
        // Concatenates all 31 fields in declaration order, and a null string field prints as the
        // text null. A field added to the class shows up here only if it is also added to this
        // expression.
        return "UserInfo(age=" + this.getAge() + ", gold=" + this.getGold() + ", cowry=" + this.getCowry() + ", icon=" + this.getIcon() + ", redPacket=" + this.getRedPacket() + ", id=" + this.getId() + ", phone=" + this.getPhone() + ", nickName=" + this.getNickName() + ", birthday=" + this.getBirthday() + ", sex=" + this.getSex() + ", t_token=" + this.getT_token() + ", userSig=" + this.getUserSig() + ", autoLogin=" + this.isAutoLogin() + ", userId=" + this.getUserId() + ", handImg=" + this.getHandImg() + ", isRealName=" + this.getIsRealName() + ", identification=" + this.getIdentification() + ", city=" + this.getCity() + ", isFirstPay=" + this.isFirstPay() + ", textFee=" + this.getTextFee() + ", voiceFee=" + this.getVoiceFee() + ", videoFee=" + this.getVideoFee() + ", versionCode=" + this.getVersionCode() + ", isLatelyOnline=" + this.getIsLatelyOnline() + ", isOnline=" + this.getIsOnline() + ", realName=" + this.getRealName() + ", IDnumber=" + this.getIDnumber() + ", zfbid=" + this.getZfbid() + ", invitationCode=" + this.getInvitationCode() + ", bindInvitationCode=" + this.getBindInvitationCode() + ", hasSign=" + this.getHasSign() + ")";
    }

    /**
     * equals calls this on the other object with the current one as argument. A subclass that
     * narrows canEqual to its own type is then unequal to a plain UserInfo from both sides, which
     * keeps equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof UserInfo;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, which skips all 31 field comparisons.
        if (o == this) {
            return true;
        } else if (!(o instanceof UserInfo)) {
            return false;
        } else {
            UserInfo other = (UserInfo) o;
            // The check runs on the other object, not on this one. If x is a plain UserInfo and y
            // is a subclass whose canEqual rejects plain instances, then x.equals(y) is false,
            // matching y.equals(x).
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getAge() != other.getAge()) {
                return false;
            } else if (this.getGold() != other.getGold()) {
                return false;
            } else if (Float.compare(this.getCowry(), other.getCowry()) != 0) {
                return false;
            } else {
                // Each labeled block compares one nullable string. Breaking out of the block means
                // the values matched, either both null or equals true. Falling through to return
                // false means one side is null and the other is not, or the texts differ.
                iconCheck:
                {
                    String this$icon = this.getIcon();
                    String other$icon = other.getIcon();
                    if (this$icon == null) {
                        if (other$icon == null) {
                            break iconCheck;
                        }
                    } else if (this$icon.equals(other$icon)) {
                        break iconCheck;
                    }

                    return false;
                }

                // Double.compare is used for the same reason as the float comparison, so it lines
                // up with doubleToLongBits in hashCode.
                if (Double.compare(this.getRedPacket(), other.getRedPacket()) != 0) {
                    return false;
                } else if (this.getId() != other.getId()) {
                    return false;
                } else {
                    phoneCheck:
                    {
                        String this$phone = this.getPhone();
                        String other$phone = other.getPhone();
                        if (this$phone == null) {
                            if (other$phone == null) {
                                break phoneCheck;
                            }
                        } else if (this$phone.equals(other$phone)) {
                            break phoneCheck;
                        }

                        return false;
                    }

                    nickNameCheck:
                    {
                        String this$nickName = this.getNickName();
                        String other$nickName = other.getNickName();
                        if (this$nickName == null) {
                            if (other$nickName == null) {
                                break nickNameCheck;
                            }
                        } else if (this$nickName.equals(other$nickName)) {
                            break nickNameCheck;
                        }

                        return false;
                    }

                    birthdayCheck:
                    {
                        String this$birthday = this.getBirthday();
                        String other$birthday = other.getBirthday();
                        if (this$birthday == null) {
                            if (other$birthday == null) {
                                break birthdayCheck;
                            }
                        } else if (this$birthday.equals(other$birthday)) {
                            break birthdayCheck;
                        }

                        return false;
                    }

                    // Plain != is enough for int fields, because they have no NaN or signed zero.
                    if (this.getSex() != other.getSex()) {
                        return false;
                    } else {
                        tokenCheck:
                        {
                            String this$t_token = this.getT_token();
                            String other$t_token = other.getT_token();
                            if (this$t_token == null) {
                                if (other$t_token == null) {
                                    break tokenCheck;
                                }
                            } else if (this$t_token.equals(other$t_token)) {
                                break tokenCheck;
                            }

                            return false;
                        }

                        userSigCheck:
                        {
                            String this$userSig = this.getUserSig();
                            String other$userSig = other.getUserSig();
                            if (this$userSig == null) {
                                if (other$userSig == null) {
                                    break userSigCheck;
                                }
                            } else if (this$userSig.equals(other$userSig)) {
                                break userSigCheck;
                            }

                            return false;
                        }

                        // Booleans are compared directly; hashCode maps true and false to 79 and
                        // 97.
                        if (this.isAutoLogin() != other.isAutoLogin()) {
                            return false;
                        } else if (this.getUserId() != other.getUserId()) {
                            // Long values are compared with !=, so ids that differ only in their
                            // upper 32 bits still count as different, even though hashCode folds
                            // them together.
                            return false;
                        } else {
                            handImgCheck:
                            {
                                String this$handImg = this.getHandImg();
                                String other$handImg = other.getHandImg();
                                if (this$handImg == null) {
                                    if (other$handImg == null) {
                                        break handImgCheck;
                                    }
                                } else if (this$handImg.equals(other$handImg)) {
                                    break handImgCheck;
                                }

                                return false;
                            }

                            if (this.getIsRealName() != other.getIsRealName()) {
                                return false;
                            } else if (this.getIdentification() != other.getIdentification()) {
                                return false;
                            } else {
                                cityCheck:
                                {
                                    String this$city = this.getCity();
                                    String other$city = other.getCity();
                                    if (this$city == null) {
                                        if (other$city == null) {
                                            break cityCheck;
                                        }
                                    } else if (this$city.equals(other$city)) {
                                        break cityCheck;
                                    }

                                    return false;
                                }

                                if (this.isFirstPay() != other.isFirstPay()) {
                                    return false;
                                } else if (this.getTextFee() != other.getTextFee()) {
                                    return false;
                                } else if (this.getVoiceFee() != other.getVoiceFee()) {
                                    return false;
                                } else if (this.getVideoFee() != other.getVideoFee()) {
                                    return false;
                                } else if (this.getVersionCode() != other.getVersionCode()) {
                                    return false;
                                } else if (this.getIsLatelyOnline() != other.getIsLatelyOnline()) {
                                    return false;
                                } else if (this.getIsOnline() != other.getIsOnline()) {
                                    return false;
                                } else {
                                    realNameCheck:
                                    {
                                        String this$realName = this.getRealName();
                                        String other$realName = other.getRealName();
                                        if (this$realName == null) {
                                            if (other$realName == null) {
                                                break realNameCheck;
                                            }
                                        } else if (this$realName.equals(other$realName)) {
                                            break realNameCheck;
                                        }

                                        return false;
                                    }

                                    idNumberCheck:
                                    {
                                        String this$IDnumber = this.getIDnumber();
                                        String other$IDnumber = other.getIDnumber();
                                        if (this$IDnumber == null) {
                                            if (other$IDnumber == null) {
                                                break idNumberCheck;
                                            }
                                        } else if (this$IDnumber.equals(other$IDnumber)) {
                                            break idNumberCheck;
                                        }

                                        return false;
                                    }

                                    zfbidCheck:
                                    {
                                        String this$zfbid = this.getZfbid();
                                        String other$zfbid = other.getZfbid();
                                        if (this$zfbid == null) {
                                            if (other$zfbid == null) {
                                                break zfbidCheck;
                                            }
                                        } else if (this$zfbid.equals(other$zfbid)) {
                                            break zfbidCheck;
                                        }

                                        return false;
                                    }

                                    invitationCodeCheck:
                                    {
                                        String this$invitationCode = this.getInvitationCode();
                                        String other$invitationCode = other.getInvitationCode();
                                        if (this$invitationCode == null) {
                                            if (other$invitationCode == null) {
                                                break invitationCodeCheck;
                                            }
                                        } else if (this$invitationCode.equals(other$invitationCode)) {
                                            break invitationCodeCheck;
                                        }

                                        return false;
                                    }

                                    // The last string field uses the same null-or-equals test as
                                    // the labeled blocks, written with direct returns because no
                                    // field check follows it.
                                    String this$bindInvitationCode = this.getBindInvitationCode();
                                    String other$bindInvitationCode = other.getBindInvitationCode();
                                    if (this$bindInvitationCode == null) {
                                        if (other$bindInvitationCode != null) {
                                            return false;
                                        }
                                    } else if (!this$bindInvitationCode.equals(other$bindInvitationCode)) {
                                        return false;
                                    }

                                    // All earlier fields matched, so the hasSign comparison alone
                                    // decides the result.
                                    return this.getHasSign() == other.getHasSign();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field adds to result times 59 in declaration order. For example,
        // age 20 gives 1*59+20=79, and gold 5 then gives 79*59+5=4666. Int arithmetic wraps
        // silently on overflow, which is expected here.
        int result = 1;
        result = result * 59 + this.getAge();
        result = result * 59 + this.getGold();
        // floatToIntBits maps every NaN to one bit pattern, so equal objects under Float.compare
        // always hash the same.
        result = result * 59 + Float.floatToIntBits(this.getCowry());
        String $icon = this.getIcon();
        // A null string adds the constant 43 instead of calling hashCode, so null fields hash
        // without throwing, and equals likewise treats two nulls as a match.
        result = result * 59 + ($icon == null ? 43 : $icon.hashCode());
        long $redPacket = Double.doubleToLongBits(this.getRedPacket());
        // This is the same folding Double.hashCode uses: the high 32 bits are XORed into the low
        // 32 bits, then cut to an int. It matches Double.compare in equals.
        result = result * 59 + (int) ($redPacket ^ $redPacket >>> 32);
        result = result * 59 + this.getId();
        String $phone = this.getPhone();
        result = result * 59 + ($phone == null ? 43 : $phone.hashCode());
        String $nickName = this.getNickName();
        result = result * 59 + ($nickName == null ? 43 : $nickName.hashCode());
        String $birthday = this.getBirthday();
        result = result * 59 + ($birthday == null ? 43 : $birthday.hashCode());
        result = result * 59 + this.getSex();
        String $t_token = this.getT_token();
        result = result * 59 + ($t_token == null ? 43 : $t_token.hashCode());
        String $userSig = this.getUserSig();
        result = result * 59 + ($userSig == null ? 43 : $userSig.hashCode());
        // true adds 79 and false adds 97 after multiplying by 59, so flipping either boolean
        // changes the hash.
        result = result * 59 + (this.isAutoLogin() ? 79 : 97);
        long $userId = this.getUserId();
        // This folds the long the same way Long.hashCode does, so ids that differ only in their
        // upper half still usually hash apart.
        result = result * 59 + (int) ($userId ^ $userId >>> 32);
        String $handImg = this.getHandImg();
        result = result * 59 + ($handImg == null ? 43 : $handImg.hashCode());
        result = result * 59 + this.getIsRealName();
        result = result * 59 + this.getIdentification();
        String $city = this.getCity();
        result = result * 59 + ($city == null ? 43 : $city.hashCode());
        result = result * 59 + (this.isFirstPay() ? 79 : 97);
        result = result * 59 + this.getTextFee();
        result = result * 59 + this.getVoiceFee();
        result = result * 59 + this.getVideoFee();
        result = result * 59 + this.getVersionCode();
        result = result * 59 + this.getIsLatelyOnline();
        result = result * 59 + this.getIsOnline();
        String $realName = this.getRealName();
        result = result * 59 + ($realName == null ? 43 : $realName.hashCode());
        String $IDnumber = this.getIDnumber();
        result = result * 59 + ($IDnumber == null ? 43 : $IDnumber.hashCode());
        String $zfbid = this.getZfbid();
        result = result * 59 + ($zfbid == null ? 43 : $zfbid.hashCode());
        String $invitationCode = this.getInvitationCode();
        result = result * 59 + ($invitationCode == null ? 43 : $invitationCode.hashCode());
        String $bindInvitationCode = this.getBindInvitationCode();
        result = result * 59 + ($bindInvitationCode == null ? 43 : $bindInvitationCode.hashCode());
        // Every field that equals compares is mixed in here. A field added to equals has to be
        // added to this method as well, or equal objects could hash differently.
        result = result * 59 + this.getHasSign();
        return result;
    }
}
