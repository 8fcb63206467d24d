/*
 * Holds one user's profile as a serializable bean of public fields with getters and setters, plus
 * two nested value types: Stamp, kept as a single stamp, and Gift, kept in the gifts list. Eleven
 * string getters pass their field through StringUtils2.isEmpty and return "" whenever it reports
 * the value empty, so reading through those getters never yields a value that check counts as
 * empty. equals and hashCode read each field through its getter rather than the field itself,
 * which keeps the two consistent with each other and means both see the normalized strings.
 * Because the fields are public, code that reads them directly skips that normalization.
 */
package com.renviren.btjyv.bean.mine;

import com.renviren.btjyv.bean.dynamic.DynamicBean;

import java.io.Serializable;
import java.util.List;

import app.common.util.StringUtils2;

/**
 * Stamp and Gift implement Serializable too, which Java serialization needs for the stamp and
 * gifts values this bean holds; the no-argument constructor leaves every field at its initializer
 * or Java default until something fills it.
 */
public class UserDetail implements Serializable {

    /**
     * Builds the text from the raw fields rather than the getters, so a normalized field prints
     * exactly what is stored, and a null string prints as null between the quotes.
     */
    @Override
    public String toString() {
        // gifts, lifeRecordPhotos and stamp are concatenated as objects, so they print through
        // their own toString (Stamp's is defined below) or as null when unset.
        return "UserDetail{" +
                "age=" + age +
                ", album='" + album + '\'' +
                ", birthday='" + birthday + '\'' +
                ", charmValue=" + charmValue +
                ", charmpart='" + charmpart + '\'' +
                ", cohabit='" + cohabit + '\'' +
                ", cook='" + cook + '\'' +
                ", drink='" + drink + '\'' +
                ", education='" + education + '\'' +
                ", gifts=" + gifts +
                ", guardHandImg='" + guardHandImg + '\'' +
                ", guardId=" + guardId +
                ", handImg='" + handImg + '\'' +
                ", city='" + city + '\'' +
                ", height=" + height +
                ", hobby='" + hobby + '\'' +
                ", identification=" + identification +
                ", identificationPhoto='" + identificationPhoto + '\'' +
                ", income='" + income + '\'' +
                ", lifeRecordPhotos=" + lifeRecordPhotos +
                ", monolog='" + monolog + '\'' +
                ", nickName='" + nickName + '\'' +
                ", pluteValue=" + pluteValue +
                ", residence='" + residence + '\'' +
                ", sensibility='" + sensibility + '\'' +
                ", sex=" + sex +
                ", signature='" + signature + '\'' +
                ", smoke='" + smoke + '\'' +
                ", stamp=" + stamp +
                ", tryst='" + tryst + '\'' +
                ", userId=" + userId +
                ", vocation='" + vocation + '\'' +
                ", voiceSignLength=" + voiceSignLength +
                ", voiceSignUrl='" + voiceSignUrl + '\'' +
                ", weight=" + weight +
                ", praiseCount=" + praiseCount +
                ", distance=" + distance +
                ", isRealName=" + isRealName +
                ", isFollow=" + isFollow +
                ", isLatelyOnline=" + isLatelyOnline +
                ", isOnline=" + isOnline +
                ", enjoy='" + enjoy + '\'' +
                ", style='" + style + '\'' +
                ", shortVideo='" + shortVideo + '\'' +
                ", contactType=" + contactType +
                '}';
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getHandImg() {
        return handImg;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    /**
     * Returns "" when StringUtils2.isEmpty reports the stored birthday empty; the field starts as
     * "", but setBirthday stores whatever it is given, so this check, not the initializer, decides
     * what callers see after a set.
     */
    public String getBirthday() {
        if (StringUtils2.isEmpty(birthday)) return "";
        return birthday;
    }

    /**
     * Stores the value unchanged; any replacement with "" happens only when it is read back
     * through getBirthday.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * A float compared in equals with Float.compare and hashed with Float.floatToIntBits, like
     * pluteValue and distance.
     */
    public float getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(float charmValue) {
        this.charmValue = charmValue;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public float getPluteValue() {
        return pluteValue;
    }

    public void setPluteValue(float pluteValue) {
        this.pluteValue = pluteValue;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean and the
     * results of its equals and hashCode.
     */
    public List<String> getLifeRecordPhotos() {
        return lifeRecordPhotos;
    }

    /**
     * Keeps the caller's list reference; lifeRecordCount is a separate field that this setter
     * leaves alone.
     */
    public void setLifeRecordPhotos(List<String> lifeRecordPhotos) {
        this.lifeRecordPhotos = lifeRecordPhotos;
    }

    /**
     * The stamp field has no initializer, so this returns null until setStamp or a direct write
     * supplies one.
     */
    public Stamp getStamp() {
        return stamp;
    }

    public void setStamp(Stamp stamp) {
        this.stamp = stamp;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * Same empty-to-"" rule as getBirthday, applied to charmpart.
     */
    public String getCharmpart() {
        if (StringUtils2.isEmpty(charmpart)) return "";
        return charmpart;
    }

    public void setCharmpart(String charmpart) {
        this.charmpart = charmpart;
    }

    /**
     * Returns "" when StringUtils2.isEmpty reports cohabit empty, otherwise the stored text.
     */
    public String getCohabit() {
        if (StringUtils2.isEmpty(cohabit)) return "";
        return cohabit;
    }

    public void setCohabit(String cohabit) {
        this.cohabit = cohabit;
    }

    public String getCook() {
        return cook;
    }

    public void setCook(String cook) {
        this.cook = cook;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Null until set; equals compares the list with List.equals, which in turn compares elements
     * with Gift.equals.
     */
    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public String getGuardHandImg() {
        return guardHandImg;
    }

    public void setGuardHandImg(String guardHandImg) {
        this.guardHandImg = guardHandImg;
    }

    public int getGuardId() {
        return guardId;
    }

    public void setGuardId(int guardId) {
        this.guardId = guardId;
    }

    /**
     * city and userCity are separate fields with separate accessors; neither getter replaces empty
     * values, and city starts as null while userCity starts as "".
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getIdentificationPhoto() {
        return identificationPhoto;
    }

    public void setIdentificationPhoto(String identificationPhoto) {
        this.identificationPhoto = identificationPhoto;
    }

    /**
     * Normalizes income to "" when StringUtils2.isEmpty reports it empty.
     */
    public String getIncome() {
        if (StringUtils2.isEmpty(income)) return "";
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    /**
     * Normalizes monolog the same way before returning it.
     */
    public String getMonolog() {
        if (StringUtils2.isEmpty(monolog)) return "";
        return monolog;
    }

    public void setMonolog(String monolog) {
        this.monolog = monolog;
    }

    /**
     * Returns "" for an empty residence, as StringUtils2.isEmpty judges it.
     */
    public String getResidence() {
        if (StringUtils2.isEmpty(residence)) return "";
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    /**
     * Returns "" for an empty sensibility, otherwise the stored value.
     */
    public String getSensibility() {
        if (StringUtils2.isEmpty(sensibility)) return "";
        return sensibility;
    }

    public void setSensibility(String sensibility) {
        this.sensibility = sensibility;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    /**
     * Normalizes tryst to "" when StringUtils2.isEmpty reports it empty.
     */
    public String getTryst() {
        if (StringUtils2.isEmpty(tryst)) return "";
        return tryst;
    }

    public void setTryst(String tryst) {
        this.tryst = tryst;
    }

    /**
     * Returns "" for an empty vocation, otherwise the stored value.
     */
    public String getVocation() {
        if (StringUtils2.isEmpty(vocation)) return "";
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public int getVoiceSignLength() {
        return voiceSignLength;
    }

    public void setVoiceSignLength(int voiceSignLength) {
        this.voiceSignLength = voiceSignLength;
    }

    public String getVoiceSignUrl() {
        return voiceSignUrl;
    }

    public void setVoiceSignUrl(String voiceSignUrl) {
        this.voiceSignUrl = voiceSignUrl;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * isRealName, isFollow, isLatelyOnline and isOnline are ints passed through unchanged; equals
     * compares them numerically, so any two different values make two beans unequal.
     */
    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsLatelyOnline() {
        return isLatelyOnline;
    }

    public void setIsLatelyOnline(int isLatelyOnline) {
        this.isLatelyOnline = isLatelyOnline;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Normalizes enjoy to "" when StringUtils2.isEmpty reports it empty.
     */
    public String getEnjoy() {
        if (StringUtils2.isEmpty(enjoy)) return "";
        return enjoy;
    }

    public void setEnjoy(String enjoy) {
        this.enjoy = enjoy;
    }

    /**
     * Normalizes style to "" the same way.
     */
    public String getStyle() {
        if (StringUtils2.isEmpty(style)) return "";
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getShortVideo() {
        return shortVideo;
    }

    public void setShortVideo(String shortVideo) {
        this.shortVideo = shortVideo;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    /**
     * lifeRecordCount is stored independently of lifeRecordPhotos; nothing here derives one from
     * the other.
     */
    public int getLifeRecordCount() {
        return lifeRecordCount;
    }

    public void setLifeRecordCount(int lifeRecordCount) {
        this.lifeRecordCount = lifeRecordCount;
    }

    /**
     * Value type for the stamp field; equals and hashCode cover stampId, stampNickName and
     * stampUserId, so UserDetail.equals compares stamps by content rather than by identity.
     */
    public static class Stamp implements Serializable {

        public int stampId;
        public String stampNickName;
        public int stampUserId;

        public int getStampId() {
            return stampId;
        }

        public void setStampId(int stampId) {
            this.stampId = stampId;
        }

        public String getStampNickName() {
            return stampNickName;
        }

        public void setStampNickName(String stampNickName) {
            this.stampNickName = stampNickName;
        }

        public int getStampUserId() {
            return stampUserId;
        }

        public void setStampUserId(int stampUserId) {
            this.stampUserId = stampUserId;
        }

        @Override
        public String toString() {
            return "Stamp{" +
                    "stampId=" + stampId +
                    ", stampNickName='" + stampNickName + '\'' +
                    ", stampUserId=" + stampUserId +
                    '}';
        }

        /**
         * Matches only an object that is a Stamp and whose canEqual accepts this one, then
         * compares id, nickname and user id in that order, returning false at the first
         * difference.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            // instanceof is false for null, so equals(null) returns false here without a separate
            // null check.
            if (!(o instanceof Stamp)) return false;
            final Stamp other = (Stamp) o;
            // Asking the other object's canEqual keeps equality symmetric if a subclass overrides
            // canEqual to reject plain Stamps.
            if (!other.canEqual((Object) this)) return false;
            if (this.getStampId() != other.getStampId()) return false;
            final Object this$stampNickName = this.getStampNickName();
            final Object other$stampNickName = other.getStampNickName();
            // Two null nicknames count as equal; a null and a non-null one do not.
            if (this$stampNickName == null ? other$stampNickName != null : !this$stampNickName.equals(other$stampNickName))
                return false;
            return this.getStampUserId() == other.getStampUserId();
        }

        /**
         * Accepting any Stamp is what lets two plain Stamps compare equal; a subclass can narrow
         * this.
         */
        public boolean canEqual(final Object other) {
            return other instanceof Stamp;
        }

        /**
         * Starts from 1 and for each field multiplies by 59 and adds its hash; for stampId 1, a
         * null nickname and stampUserId 2 the steps give 1*59+1=60, 60*59+43=3583, then
         * 3583*59+2=211399.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getStampId();
            final Object $stampNickName = this.getStampNickName();
            // A null nickname adds the constant 43 instead of calling hashCode, matching equals
            // treating two null nicknames as equal.
            result = result * PRIME + ($stampNickName == null ? 43 : $stampNickName.hashCode());
            result = result * PRIME + this.getStampUserId();
            return result;
        }
    }

    /**
     * Element type of the gifts list; compares and hashes by id, count and name, so List.equals on
     * two gift lists is true when they hold equal gifts in the same order.
     */
    public static class Gift implements Serializable {

        public int giftId;
        public int giftNum;
        public String giftName;

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        @Override
        public String toString() {
            return "Gift{" +
                    "giftId=" + giftId +
                    ", giftNum=" + giftNum +
                    ", giftName='" + giftName + '\'' +
                    '}';
        }

        /**
         * Same pattern as Stamp.equals: same-instance shortcut, type check, canEqual, then field
         * by field with an early false.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Gift)) return false;
            final Gift other = (Gift) o;
            // Delegating to the other object's canEqual keeps a.equals(b) and b.equals(a) in
            // agreement when a subclass is involved.
            if (!other.canEqual((Object) this)) return false;
            if (this.getGiftId() != other.getGiftId()) return false;
            if (this.getGiftNum() != other.getGiftNum()) return false;
            final Object this$giftName = this.getGiftName();
            final Object other$giftName = other.getGiftName();
            // Null-safe name check: two null names match, a null and a non-null do not.
            if (this$giftName == null ? other$giftName != null : !this$giftName.equals(other$giftName))
                return false;
            return true;
        }

        public boolean canEqual(final Object other) {
            return other instanceof Gift;
        }

        /**
         * For giftId 3, giftNum 2 and a null name: 1*59+3=62, 62*59+2=3660, 3660*59+43=215983; int
         * arithmetic wraps on overflow, which does not matter for a hash.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getGiftId();
            result = result * PRIME + this.getGiftNum();
            final Object $giftName = this.getGiftName();
            result = result * PRIME + ($giftName == null ? 43 : $giftName.hashCode());
            return result;
        }
    }

    /**
     * Null until set; equals and hashCode treat it as a List, so their results depend on
     * DynamicBean's own equals and hashCode.
     */
    public List<DynamicBean> getDynamicBeanList() {
        return dynamicBeanList;
    }

    public void setDynamicBeanList(List<DynamicBean> dynamicBeanList) {
        this.dynamicBeanList = dynamicBeanList;
    }

    /**
     * Unlike the normalized getters, returns the field as stored, so after setUserCity(null) it
     * returns null even though the field starts as "".
     */
    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    /**
     * Public fields, read directly by toString; only the getters apply the empty-to-"" rule, so
     * code that reads a field directly gets the raw value.
     */
    public int age;

    public String album;
    /**
     * Initialized to "" so a new bean already holds an empty value here; string fields without an
     * initializer, such as album or cook, start as null.
     */
    public String birthday = "";
    public float charmValue;
    public String charmpart = "";
    public String cohabit = "";
    public String cook;
    public String drink;
    public String education;
    public List<Gift> gifts; //获赠礼物表
    public String guardHandImg;
    public int guardId;
    public String handImg;
    public String city;
    public int height;
    public String hobby;
    public int identification;
    public String identificationPhoto;
    public String income = "";
    public List<String> lifeRecordPhotos;
    public String monolog = "";
    public String nickName = "";
    public float pluteValue;
    public String residence = "";
    public String sensibility = "";
    public int sex;
    public String signature;
    public String smoke;
    public Stamp stamp; //印记信息
    public String tryst = ""; //约会体验
    /**
     * Default 0 until set; equals includes it along with every other field, so two beans with the
     * same userId but any other difference compare unequal.
     */
    public int userId;
    public String vocation = "";
    public int voiceSignLength;
    public String voiceSignUrl;
    public int weight;
    public int praiseCount; // 点赞数量
    public float distance;
    public int isRealName;
    public int isFollow;
    public int isLatelyOnline;
    public int isOnline;
    public String enjoy = "";
    public String style = "";
    public String shortVideo;
    public int contactType;
    public int lifeRecordCount;

    public List<DynamicBean> dynamicBeanList; // 我的动态列表

    public String userCity = "";

    /**
     * Fields keep their initializers or Java defaults (0, 0.0f, null) after construction; nothing
     * here sets the rest.
     */
    public UserDetail() {
    }

    /**
     * Accepts only a UserDetail whose canEqual accepts this one, then compares every field through
     * its getter in a fixed order, returning false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UserDetail)) return false;
        final UserDetail other = (UserDetail) o;
        // Calling canEqual on the other object, not this one, keeps equality symmetric when a
        // subclass overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        if (this.getAge() != other.getAge()) return false;
        final Object this$album = this.getAlbum();
        final Object other$album = other.getAlbum();
        if (this$album == null ? other$album != null : !this$album.equals(other$album))
            return false;
        // Compares getBirthday results, not the fields, so two beans whose stored birthdays both
        // make StringUtils2.isEmpty true compare equal even if those stored values differ.
        final Object this$birthday = this.getBirthday();
        final Object other$birthday = other.getBirthday();
        if (this$birthday == null ? other$birthday != null : !this$birthday.equals(other$birthday))
            return false;
        // Float.compare rather than != so NaN matches NaN and 0.0f differs from -0.0f, which keeps
        // equals consistent with floatToIntBits in hashCode.
        if (Float.compare(this.getCharmValue(), other.getCharmValue()) != 0) return false;
        final Object this$charmpart = this.getCharmpart();
        final Object other$charmpart = other.getCharmpart();
        if (this$charmpart == null ? other$charmpart != null : !this$charmpart.equals(other$charmpart))
            return false;
        final Object this$cohabit = this.getCohabit();
        final Object other$cohabit = other.getCohabit();
        if (this$cohabit == null ? other$cohabit != null : !this$cohabit.equals(other$cohabit))
            return false;
        final Object this$cook = this.getCook();
        final Object other$cook = other.getCook();
        if (this$cook == null ? other$cook != null : !this$cook.equals(other$cook)) return false;
        final Object this$drink = this.getDrink();
        final Object other$drink = other.getDrink();
        if (this$drink == null ? other$drink != null : !this$drink.equals(other$drink))
            return false;
        final Object this$education = this.getEducation();
        final Object other$education = other.getEducation();
        if (this$education == null ? other$education != null : !this$education.equals(other$education))
            return false;
        final Object this$gifts = this.getGifts();
        final Object other$gifts = other.getGifts();
        // List.equals, so both lists must hold equal gifts in the same order; two null lists
        // match, a null and an empty list do not.
        if (this$gifts == null ? other$gifts != null : !this$gifts.equals(other$gifts))
            return false;
        final Object this$guardHandImg = this.getGuardHandImg();
        final Object other$guardHandImg = other.getGuardHandImg();
        if (this$guardHandImg == null ? other$guardHandImg != null : !this$guardHandImg.equals(other$guardHandImg))
            return false;
        if (this.getGuardId() != other.getGuardId()) return false;
        final Object this$handImg = this.getHandImg();
        final Object other$handImg = other.getHandImg();
        if (this$handImg == null ? other$handImg != null : !this$handImg.equals(other$handImg))
            return false;
        final Object this$city = this.getCity();
        final Object other$city = other.getCity();
        if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
        if (this.getHeight() != other.getHeight()) return false;
        final Object this$hobby = this.getHobby();
        final Object other$hobby = other.getHobby();
        if (this$hobby == null ? other$hobby != null : !this$hobby.equals(other$hobby))
            return false;
        if (this.getIdentification() != other.getIdentification()) return false;
        final Object this$identificationPhoto = this.getIdentificationPhoto();
        final Object other$identificationPhoto = other.getIdentificationPhoto();
        if (this$identificationPhoto == null ? other$identificationPhoto != null : !this$identificationPhoto.equals(other$identificationPhoto))
            return false;
        final Object this$income = this.getIncome();
        final Object other$income = other.getIncome();
        if (this$income == null ? other$income != null : !this$income.equals(other$income))
            return false;
        final Object this$lifeRecordPhotos = this.getLifeRecordPhotos();
        final Object other$lifeRecordPhotos = other.getLifeRecordPhotos();
        if (this$lifeRecordPhotos == null ? other$lifeRecordPhotos != null : !this$lifeRecordPhotos.equals(other$lifeRecordPhotos))
            return false;
        final Object this$monolog = this.getMonolog();
        final Object other$monolog = other.getMonolog();
        if (this$monolog == null ? other$monolog != null : !this$monolog.equals(other$monolog))
            return false;
        final Object this$nickName = this.getNickName();
        final Object other$nickName = other.getNickName();
        if (this$nickName == null ? other$nickName != null : !this$nickName.equals(other$nickName))
            return false;
        if (Float.compare(this.getPluteValue(), other.getPluteValue()) != 0) return false;
        final Object this$residence = this.getResidence();
        final Object other$residence = other.getResidence();
        if (this$residence == null ? other$residence != null : !this$residence.equals(other$residence))
            return false;
        final Object this$sensibility = this.getSensibility();
        final Object other$sensibility = other.getSensibility();
        if (this$sensibility == null ? other$sensibility != null : !this$sensibility.equals(other$sensibility))
            return false;
        if (this.getSex() != other.getSex()) return false;
        final Object this$signature = this.getSignature();
        final Object other$signature = other.getSignature();
        if (this$signature == null ? other$signature != null : !this$signature.equals(other$signature))
            return false;
        final Object this$smoke = this.getSmoke();
        final Object other$smoke = other.getSmoke();
        if (this$smoke == null ? other$smoke != null : !this$smoke.equals(other$smoke))
            return false;
        // Delegates to Stamp.equals, which compares id, nickname and user id.
        final Object this$stamp = this.getStamp();
        final Object other$stamp = other.getStamp();
        if (this$stamp == null ? other$stamp != null : !this$stamp.equals(other$stamp))
            return false;
        final Object this$tryst = this.getTryst();
        final Object other$tryst = other.getTryst();
        if (this$tryst == null ? other$tryst != null : !this$tryst.equals(other$tryst))
            return false;
        if (this.getUserId() != other.getUserId()) return false;
        final Object this$vocation = this.getVocation();
        final Object other$vocation = other.getVocation();
        if (this$vocation == null ? other$vocation != null : !this$vocation.equals(other$vocation))
            return false;
        if (this.getVoiceSignLength() != other.getVoiceSignLength()) return false;
        final Object this$voiceSignUrl = this.getVoiceSignUrl();
        final Object other$voiceSignUrl = other.getVoiceSignUrl();
        if (this$voiceSignUrl == null ? other$voiceSignUrl != null : !this$voiceSignUrl.equals(other$voiceSignUrl))
            return false;
        if (this.getWeight() != other.getWeight()) return false;
        if (this.getPraiseCount() != other.getPraiseCount()) return false;
        if (Float.compare(this.getDistance(), other.getDistance()) != 0) return false;
        if (this.getIsRealName() != other.getIsRealName()) return false;
        if (this.getIsFollow() != other.getIsFollow()) return false;
        if (this.getIsLatelyOnline() != other.getIsLatelyOnline()) return false;
        if (this.getIsOnline() != other.getIsOnline()) return false;
        final Object this$enjoy = this.getEnjoy();
        final Object other$enjoy = other.getEnjoy();
        if (this$enjoy == null ? other$enjoy != null : !this$enjoy.equals(other$enjoy))
            return false;
        final Object this$style = this.getStyle();
        final Object other$style = other.getStyle();
        if (this$style == null ? other$style != null : !this$style.equals(other$style))
            return false;
        final Object this$shortVideo = this.getShortVideo();
        final Object other$shortVideo = other.getShortVideo();
        if (this$shortVideo == null ? other$shortVideo != null : !this$shortVideo.equals(other$shortVideo))
            return false;
        if (this.getContactType() != other.getContactType()) return false;
        if (this.getLifeRecordCount() != other.getLifeRecordCount()) return false;
        final Object this$userCity = this.getUserCity();
        final Object other$userCity = other.getUserCity();
        if (this$userCity == null ? other$userCity != null : !this$userCity.equals(other$userCity))
            return false;
        // Last check; reaching the return below means every field matched.
        final Object this$dynamicBeanList = this.getDynamicBeanList();
        final Object other$dynamicBeanList = other.getDynamicBeanList();
        if (this$dynamicBeanList == null ? other$dynamicBeanList != null : !this$dynamicBeanList.equals(other$dynamicBeanList))
            return false;
        return true;
    }

    /**
     * Accepting any UserDetail is what allows two plain instances to compare equal; a subclass can
     * narrow it.
     */
    public boolean canEqual(final Object other) {
        return other instanceof UserDetail;
    }

    /**
     * Starts from 1 and for each field, in the same order as equals, multiplies by 59 and adds the
     * field's hash, with 43 standing in for null; for age 25 and a null album the first steps give
     * 1*59+25=84, then 84*59+43=4999.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getAge();
        final Object $album = this.getAlbum();
        result = result * PRIME + ($album == null ? 43 : $album.hashCode());
        // Hashes the getter value, so fields that equals treats as equal after normalization also
        // hash equally.
        final Object $birthday = this.getBirthday();
        result = result * PRIME + ($birthday == null ? 43 : $birthday.hashCode());
        // floatToIntBits maps 0.0f to 0 and -0.0f to Integer.MIN_VALUE, so they hash apart just as
        // Float.compare tells them apart in equals.
        result = result * PRIME + Float.floatToIntBits(this.getCharmValue());
        final Object $charmpart = this.getCharmpart();
        result = result * PRIME + ($charmpart == null ? 43 : $charmpart.hashCode());
        final Object $cohabit = this.getCohabit();
        result = result * PRIME + ($cohabit == null ? 43 : $cohabit.hashCode());
        final Object $cook = this.getCook();
        result = result * PRIME + ($cook == null ? 43 : $cook.hashCode());
        final Object $drink = this.getDrink();
        result = result * PRIME + ($drink == null ? 43 : $drink.hashCode());
        final Object $education = this.getEducation();
        result = result * PRIME + ($education == null ? 43 : $education.hashCode());
        final Object $gifts = this.getGifts();
        // List.hashCode combines element hashes in order, here from Gift.hashCode, so reordering
        // the gifts changes the result.
        result = result * PRIME + ($gifts == null ? 43 : $gifts.hashCode());
        final Object $guardHandImg = this.getGuardHandImg();
        result = result * PRIME + ($guardHandImg == null ? 43 : $guardHandImg.hashCode());
        result = result * PRIME + this.getGuardId();
        final Object $handImg = this.getHandImg();
        result = result * PRIME + ($handImg == null ? 43 : $handImg.hashCode());
        final Object $city = this.getCity();
        result = result * PRIME + ($city == null ? 43 : $city.hashCode());
        result = result * PRIME + this.getHeight();
        final Object $hobby = this.getHobby();
        result = result * PRIME + ($hobby == null ? 43 : $hobby.hashCode());
        result = result * PRIME + this.getIdentification();
        final Object $identificationPhoto = this.getIdentificationPhoto();
        result = result * PRIME + ($identificationPhoto == null ? 43 : $identificationPhoto.hashCode());
        final Object $income = this.getIncome();
        result = result * PRIME + ($income == null ? 43 : $income.hashCode());
        final Object $lifeRecordPhotos = this.getLifeRecordPhotos();
        result = result * PRIME + ($lifeRecordPhotos == null ? 43 : $lifeRecordPhotos.hashCode());
        final Object $monolog = this.getMonolog();
        result = result * PRIME + ($monolog == null ? 43 : $monolog.hashCode());
        final Object $nickName = this.getNickName();
        result = result * PRIME + ($nickName == null ? 43 : $nickName.hashCode());
        result = result * PRIME + Float.floatToIntBits(this.getPluteValue());
        final Object $residence = this.getResidence();
        result = result * PRIME + ($residence == null ? 43 : $residence.hashCode());
        final Object $sensibility = this.getSensibility();
        result = result * PRIME + ($sensibility == null ? 43 : $sensibility.hashCode());
        result = result * PRIME + this.getSex();
        final Object $signature = this.getSignature();
        result = result * PRIME + ($signature == null ? 43 : $signature.hashCode());
        final Object $smoke = this.getSmoke();
        result = result * PRIME + ($smoke == null ? 43 : $smoke.hashCode());
        final Object $stamp = this.getStamp();
        // Uses Stamp.hashCode, consistent with the Stamp.equals call in equals.
        result = result * PRIME + ($stamp == null ? 43 : $stamp.hashCode());
        final Object $tryst = this.getTryst();
        result = result * PRIME + ($tryst == null ? 43 : $tryst.hashCode());
        result = result * PRIME + this.getUserId();
        final Object $vocation = this.getVocation();
        result = result * PRIME + ($vocation == null ? 43 : $vocation.hashCode());
        result = result * PRIME + this.getVoiceSignLength();
        final Object $voiceSignUrl = this.getVoiceSignUrl();
        result = result * PRIME + ($voiceSignUrl == null ? 43 : $voiceSignUrl.hashCode());
        result = result * PRIME + this.getWeight();
        result = result * PRIME + this.getPraiseCount();
        result = result * PRIME + Float.floatToIntBits(this.getDistance());
        result = result * PRIME + this.getIsRealName();
        result = result * PRIME + this.getIsFollow();
        result = result * PRIME + this.getIsLatelyOnline();
        result = result * PRIME + this.getIsOnline();
        final Object $enjoy = this.getEnjoy();
        result = result * PRIME + ($enjoy == null ? 43 : $enjoy.hashCode());
        final Object $style = this.getStyle();
        result = result * PRIME + ($style == null ? 43 : $style.hashCode());
        final Object $shortVideo = this.getShortVideo();
        result = result * PRIME + ($shortVideo == null ? 43 : $shortVideo.hashCode());
        result = result * PRIME + this.getContactType();
        result = result * PRIME + this.getLifeRecordCount();
        final Object $userCity = this.getUserCity();
        result = result * PRIME + ($userCity == null ? 43 : $userCity.hashCode());
        final Object $dynamicBeanList = this.getDynamicBeanList();
        // Depends on DynamicBean.hashCode for each element, as equals depends on
        // DynamicBean.equals.
        result = result * PRIME + ($dynamicBeanList == null ? 43 : $dynamicBeanList.hashCode());
        return result;
    }
}
