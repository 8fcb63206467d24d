/*
 * Wraps a list of guardian entries, each holding a guardian user id, head image, sweet value and
 * nickname in nullable wrapper types. Accessors pass values and the list reference straight
 * through. Both classes build toString text, and the outer text embeds the text of each entry.
 */
package com.renviren.btjyv.bean;

import java.util.List;

public class GuardianList {
    /**
     * Null until set; the getter and setter share the same list reference.
     */
    public List<GuardianListBean> guardianList;

    public List<GuardianListBean> getGuardianList() {
        return guardianList;
    }

    public void setGuardianList(List<GuardianListBean> guardianList) {
        this.guardianList = guardianList;
    }

    /**
     * Prints through List.toString; one entry gives
     * GuardianList{guardianList=[GuardianListBean{guardianUserId=5, headImg='a.png',
     * sweetValue=12.5, nickName='b'}]}.
     */
    @Override
    public String toString() {
        return "GuardianList{" +
                "guardianList=" + guardianList +
                '}';
    }

    /**
     * Uses Integer and Double, so absent values stay null, and unboxing them into int or double
     * throws NullPointerException.
     */
    public static class GuardianListBean {

        public Integer guardianUserId;//守护用户Id
        public String headImg;//头像
        public Double sweetValue;//甜蜜值
        public String nickName;//昵称


        public Integer getGuardianUserId() {
            return guardianUserId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public Double getSweetValue() {
            return sweetValue;
        }

        public void setGuardianUserId(Integer guardianUserId) {
            this.guardianUserId = guardianUserId;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSweetValue(Double sweetValue) {
            this.sweetValue = sweetValue;
        }

        /**
         * Strings are quoted and wrappers are not, so a null nickName prints nickName='null' while
         * a null sweetValue prints sweetValue=null.
         */
        @Override
        public String toString() {
            return "GuardianListBean{" +
                    "guardianUserId=" + guardianUserId +
                    ", headImg='" + headImg + '\'' +
                    ", sweetValue=" + sweetValue +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }
}
