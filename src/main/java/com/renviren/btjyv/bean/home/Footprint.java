/*
 * Models a footprint response: Footprint carries code, message and a Res, Res holds a count and a
 * list of Foot entries, and each Foot describes one user with profile fields and a seeTime. Every
 * field is public and also has a plain getter and setter, so values can be read or written either
 * way without checks or conversions. No state is shared between instances and no call order is
 * required; unset lists stay null and unset numbers stay 0.
 */
package com.renviren.btjyv.bean.home;

import java.util.List;

/**
 * 用户足迹
 */
public class Footprint {

    public String code;
    public String message;
    public Res res;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Res getRes() {
        return res;
    }

    public void setRes(Res res) {
        this.res = res;
    }

    public static class Res {

        /**
         * count is set independently of seeList, so nothing here guarantees it matches the list's
         * size.
         */
        public int count;
        public List<Foot> seeList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Reads the seeList field under the name SeeMeList, so bean-style tools that go by
         * accessors see a property named seeMeList while field-based access sees seeList; keep
         * both sides in mind when renaming either.
         */
        public List<Foot> getSeeMeList() {
            return seeList;
        }

        public void setSeeMeList(List<Foot> footList) {
            this.seeList = footList;
        }

    }

    /**
     * One entry of the seeList; all its numeric fields except seeTime are int and read as 0 when
     * unset.
     */
    public static class Foot {

        public int age;
        public String city;
        public String handImg;
        public int height;
        public int id;
        public int identification;
        public int isOnline;
        public int isRealName;
        public String nickName;
        public int num;
        /**
         * Held as a long while the other numeric fields are int, so values past the int range fit
         * here.
         */
        public long seeTime;
        public int sex;
        public int type;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getHandImg() {
            return handImg;
        }

        public void setHandImg(String handImg) {
            this.handImg = handImg;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIdentification() {
            return identification;
        }

        public void setIdentification(int identification) {
            this.identification = identification;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public void setIsRealName(int isRealName) {
            this.isRealName = isRealName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public long getSeeTime() {
            return seeTime;
        }

        public void setSeeTime(long seeTime) {
            this.seeTime = seeTime;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
