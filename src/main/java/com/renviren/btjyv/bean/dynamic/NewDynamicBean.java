/*
 * Holds a start time string and a list of LifeRecordListBean records, each carrying text, media
 * URLs, counters, flags and a nested UserInfoBean. Both nested types implement Parcelable, so a
 * record can be written to an Android Parcel together with its user and rebuilt through the
 * CREATOR fields. For each type, writeToParcel, the Parcel constructor and readFromParcel share
 * one fixed field order. The user is written last, as a nested parcelable. The outer class itself
 * is not Parcelable, so startTime and the list never go through a Parcel as a whole.
 */
package com.renviren.btjyv.bean.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewDynamicBean {

    public String startTime;
    public List<LifeRecordListBean> lifeRecordList;

    /**
     * Numbers and flags are boxed Integer, so a missing value stays null and survives parceling.
     * writeValue and readValue carry a type tag that can mark null.
     */
    public static class LifeRecordListBean implements Parcelable {

        public Integer accostStatus;
        public String createTime;
        public Integer id;
        public Integer replyCount;
        public String tAddress;
        public Integer tAuditingType;
        public String tContent;
        public Integer tIsPrivate;
        public String tPicUrl;
        public Integer tPraiseCount;
        public Integer tSeeCount;
        public Integer tStatus;
        public Integer tUserId;
        public String tVideoUrl;
        public String tVideozippicUrl;
        public UserInfoBean userInfo;
        public Integer tSex;
        public String tVoiceLength;
        public String tVoiceUrl;
        public Integer praiseStatus;

        public static class UserInfoBean implements Parcelable {

            public String onlineStatus;
            public Integer tAge;
            public String tHandImg;
            public Integer tIdentification;
            public String tNickName;
            public String tRemarkName;
            public Integer tSex;
            public Integer tUserId;
            public String tVipStatus;

            /**
             * The remark name is the only field here with a getter and setter; every other field
             * is read and written directly.
             */
            public String gettRemarkName() {
                return tRemarkName;
            }

            public void settRemarkName(String tRemarkName) {
                this.tRemarkName = tRemarkName;
            }

            @Override
            public int describeContents() {
                // 0 means the written data holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fields are written as a flat sequence with no names. The Parcel constructor and
                // readFromParcel must read these nine in exactly this order. Swapping tSex and
                // tAge here alone would hand the age to tSex when read back. writeValue tags each
                // Integer, so a null tSex is written as a null tag and read back as null.
                dest.writeValue(this.tUserId);
                dest.writeString(this.tNickName);
                dest.writeString(this.tHandImg);
                dest.writeValue(this.tSex);
                dest.writeValue(this.tAge);
                dest.writeString(this.tVipStatus);
                dest.writeValue(this.tIdentification);
                // onlineStatus is a String, but it is written with writeValue, which puts a type
                // tag before the text. The readers must therefore use readValue and cast, as they
                // do. readString would take the tag as the string length.
                dest.writeValue(this.onlineStatus);
                dest.writeString(this.tRemarkName);
            }

            /**
             * Overwrites every field of this existing instance, in the same order as the
             * constructor. The Parcel must be positioned at the start of one UserInfoBean's data.
             */
            public void readFromParcel(Parcel source) {
                this.tUserId = (Integer) source.readValue(Integer.class.getClassLoader());
                this.tNickName = source.readString();
                this.tHandImg = source.readString();
                this.tSex = (Integer) source.readValue(Integer.class.getClassLoader());
                this.tAge = (Integer) source.readValue(Integer.class.getClassLoader());
                this.tVipStatus = source.readString();
                this.tIdentification = (Integer) source.readValue(Integer.class.getClassLoader());
                this.onlineStatus = (String) source.readValue(String.class.getClassLoader());
                this.tRemarkName = source.readString();
            }

            /**
             * Leaves every field null.
             */
            public UserInfoBean() {
            }

            /**
             * Called by CREATOR; reads back the nine values in the order writeToParcel wrote them.
             */
            public UserInfoBean(Parcel in) {
                this.tUserId = (Integer) in.readValue(Integer.class.getClassLoader());
                this.tNickName = in.readString();
                this.tHandImg = in.readString();
                this.tSex = (Integer) in.readValue(Integer.class.getClassLoader());
                this.tAge = (Integer) in.readValue(Integer.class.getClassLoader());
                this.tVipStatus = in.readString();
                this.tIdentification = (Integer) in.readValue(Integer.class.getClassLoader());
                this.onlineStatus = (String) in.readValue(String.class.getClassLoader());
                this.tRemarkName = in.readString();
            }

            /**
             * Android finds this static field by name to rebuild instances. readParcelable in
             * LifeRecordListBean relies on it when restoring a record's user. newArray returns an
             * array of nulls of the given size.
             */
            public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
                @Override
                public UserInfoBean createFromParcel(Parcel source) {
                    return new UserInfoBean(source);
                }

                @Override
                public UserInfoBean[] newArray(int size) {
                    return new UserInfoBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twenty values are written in a fixed order that both readers repeat. For example, a
            // record with id 5 and tUserId null writes a tagged 5 and then a null tag, and reading
            // gives back 5 and null.
            dest.writeValue(this.id);
            dest.writeValue(this.tUserId);
            dest.writeValue(this.tSex);
            dest.writeString(this.tContent);
            dest.writeString(this.tPicUrl);
            dest.writeString(this.tVoiceUrl);
            dest.writeString(this.tVoiceLength);
            dest.writeString(this.tVideoUrl);
            dest.writeString(this.tVideozippicUrl);
            dest.writeString(this.tAddress);
            dest.writeValue(this.tIsPrivate);
            dest.writeValue(this.tPraiseCount);
            dest.writeValue(this.tSeeCount);
            dest.writeValue(this.tStatus);
            dest.writeValue(this.tAuditingType);
            // createTime is held as text here, so it goes through writeString and readString
            // rather than writeValue.
            dest.writeString(this.createTime);
            dest.writeValue(this.replyCount);
            dest.writeValue(this.accostStatus);
            dest.writeValue(this.praiseStatus);
            // Written last. writeParcelable records the class name before the user's own fields,
            // or only a null marker when userInfo is null. The flags are passed straight through
            // to the nested write.
            dest.writeParcelable(this.userInfo, flags);
        }

        /**
         * Overwrites every field of this existing instance in the same order as the Parcel
         * constructor. A change to writeToParcel must be mirrored here too.
         */
        public void readFromParcel(Parcel source) {
            this.id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tUserId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tSex = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tContent = source.readString();
            this.tPicUrl = source.readString();
            this.tVoiceUrl = source.readString();
            this.tVoiceLength = source.readString();
            this.tVideoUrl = source.readString();
            this.tVideozippicUrl = source.readString();
            this.tAddress = source.readString();
            this.tIsPrivate = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tPraiseCount = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tSeeCount = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tStatus = (Integer) source.readValue(Integer.class.getClassLoader());
            this.tAuditingType = (Integer) source.readValue(Integer.class.getClassLoader());
            this.createTime = source.readString();
            this.replyCount = (Integer) source.readValue(Integer.class.getClassLoader());
            this.accostStatus = (Integer) source.readValue(Integer.class.getClassLoader());
            this.praiseStatus = (Integer) source.readValue(Integer.class.getClassLoader());
            // The class loader lets readParcelable resolve the class name written earlier and use
            // UserInfoBean.CREATOR. A user written as null comes back as null.
            this.userInfo = source.readParcelable(UserInfoBean.class.getClassLoader());
        }

        public LifeRecordListBean() {
        }

        /**
         * Called by CREATOR. It must mirror writeToParcel field for field, or each value after the
         * first mismatch lands in the wrong field.
         */
        public LifeRecordListBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tUserId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tSex = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tContent = in.readString();
            this.tPicUrl = in.readString();
            this.tVoiceUrl = in.readString();
            this.tVoiceLength = in.readString();
            this.tVideoUrl = in.readString();
            this.tVideozippicUrl = in.readString();
            this.tAddress = in.readString();
            this.tIsPrivate = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tPraiseCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tSeeCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tStatus = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tAuditingType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.createTime = in.readString();
            this.replyCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.accostStatus = (Integer) in.readValue(Integer.class.getClassLoader());
            this.praiseStatus = (Integer) in.readValue(Integer.class.getClassLoader());
            this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        }

        /**
         * Android finds this static field by name to rebuild records from a Parcel, for example
         * when a list of them is read back.
         */
        public static final Creator<LifeRecordListBean> CREATOR = new Creator<LifeRecordListBean>() {
            @Override
            public LifeRecordListBean createFromParcel(Parcel source) {
                return new LifeRecordListBean(source);
            }

            @Override
            public LifeRecordListBean[] newArray(int size) {
                return new LifeRecordListBean[size];
            }
        };
    }
}
