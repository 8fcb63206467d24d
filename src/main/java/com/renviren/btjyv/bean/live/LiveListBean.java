/*
 * Holds an ArrayList of ListBean entries, and each entry can hold a list of WatchUserListBean
 * entries. ListBean and WatchUserListBean implement Serializable, but the outer LiveListBean does
 * not. ListBean can also be rebuilt from an Android Parcel by reading values in a fixed order. A
 * null flag byte comes before each boxed Integer, and the entry type is read last.
 */
package com.renviren.btjyv.bean.live;

import android.os.Parcel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveListBean {

    /**
     * getList returns this same ArrayList object, not a copy, so callers that edit the returned
     * list change this holder.
     */
    public ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        public static final int TYPE_VIDEO = 10000;

        public String pullStream;
        public String nickName;
        public String headImg;
        /**
         * roomId and watchNum are boxed so that they can be null. In a parcel, each one is written
         * as a flag byte followed by an int only when that byte is non-zero.
         */
        public Integer roomId;
        public Integer watchNum;
        /**
         * A primitive int, so it is never null. The Parcel constructor reads it as the last value,
         * after both flagged Integers.
         */
        public int itmeType;

        /**
         * The Parcel constructor never fills this list, so it stays null unless something assigns
         * it through the setter or the public field.
         */
        public List<WatchUserListBean> watchUserList;

        public String theme;
        public String hipCircumference;
        public String chest;
        public String video1;
        public String video2;
        public String waistCircumference;
        public String playEndTime;
        public String weight;
        public String video2Pic;
        public String playStartTime;
        public String playStatus;
        public String video1Pic;
        /**
         * Holds whatever List the parcel or a setter supplies; getPicList hands back that same
         * reference.
         */
        public List<String> picList;
        public String dance;
        public String age;
        public String height;
        /**
         * Kept as a String here, while WatchUserListBean.userId is an Integer, so comparing the
         * two needs a conversion.
         */
        public String userId;

        /**
         * This is the only constructor, so ListBean has no implicit no-argument constructor.
         * Parcel data carries no field names. The reads must follow the exact order in which the
         * sender wrote the values, and skipping or swapping one read shifts every later value.
         * pullStream, watchUserList and userId are not read here and stay null.
         */
        public ListBean(Parcel parcel) {
                hipCircumference=parcel.readString();
                chest=parcel.readString();
                video1=parcel.readString();
                video2=parcel.readString();
                nickName=parcel.readString();
                waistCircumference=parcel.readString();
                playEndTime=parcel.readString();
                weight=parcel.readString();
                video2Pic=parcel.readString();
                playStartTime=parcel.readString();
                playStatus=parcel.readString();
                video1Pic=parcel.readString();
                // createStringArrayList reads a length-prefixed list of strings. A list that was
                // written as null comes back as null, not as an empty list.
                picList=parcel.createStringArrayList();
                dance=parcel.readString();
                age=parcel.readString();
                height=parcel.readString();
                theme=parcel.readString();
                headImg=parcel.readString();
                // A flag byte of 0 means no int follows, so roomId becomes null and nothing more
                // is read for it. Any other flag byte means the next int is consumed. For example,
                // flags 0 and then 1 followed by 7 give roomId null and watchNum 7.
                if (parcel.readByte() == 0) {
                    roomId = null;
                } else {
                    roomId = parcel.readInt();
                }
                if (parcel.readByte() == 0) {
                    watchNum = null;
                } else {
                    watchNum = parcel.readInt();
                }

                // Read only after both flagged Integers, so a sender that writes itmeType earlier
                // would shift every value in this constructor.
                itmeType=parcel.readInt();

        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getHipCircumference() {
            return hipCircumference;
        }

        public void setHipCircumference(String hipCircumference) {
            this.hipCircumference = hipCircumference;
        }

        public String getChest() {
            return chest;
        }

        public void setChest(String chest) {
            this.chest = chest;
        }

        public String getVideo1() {
            return video1;
        }

        public void setVideo1(String video1) {
            this.video1 = video1;
        }

        public String getVideo2() {
            return video2;
        }

        public void setVideo2(String video2) {
            this.video2 = video2;
        }

        public String getWaistCircumference() {
            return waistCircumference;
        }

        public void setWaistCircumference(String waistCircumference) {
            this.waistCircumference = waistCircumference;
        }

        public String getPlayEndTime() {
            return playEndTime;
        }

        public void setPlayEndTime(String playEndTime) {
            this.playEndTime = playEndTime;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVideo2Pic() {
            return video2Pic;
        }

        public void setVideo2Pic(String video2Pic) {
            this.video2Pic = video2Pic;
        }

        public String getPlayStartTime() {
            return playStartTime;
        }

        public void setPlayStartTime(String playStartTime) {
            this.playStartTime = playStartTime;
        }

        public String getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(String playStatus) {
            this.playStatus = playStatus;
        }

        public String getVideo1Pic() {
            return video1Pic;
        }

        public void setVideo1Pic(String video1Pic) {
            this.video1Pic = video1Pic;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getDance() {
            return dance;
        }

        public void setDance(String dance) {
            this.dance = dance;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getPullStream() {
            return pullStream;
        }

        public void setPullStream(String pullStream) {
            this.pullStream = pullStream;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public Integer getRoomId() {
            return roomId;
        }

        public void setRoomId(Integer roomId) {
            this.roomId = roomId;
        }

        public Integer getWatchNum() {
            return watchNum;
        }

        public void setWatchNum(Integer watchNum) {
            this.watchNum = watchNum;
        }

        public List<WatchUserListBean> getWatchUserList() {
            return watchUserList;
        }

        public void setWatchUserList(List<WatchUserListBean> watchUserList) {
            this.watchUserList = watchUserList;
        }

        public int getItmeType() {
            return itmeType;
        }

        public void setItmeType(int itmeType) {
            this.itmeType = itmeType;
        }

        /**
         * Name and avatar strings for one viewer, plus a boxed userId that can be null; unboxing a
         * null userId into an int throws NullPointerException.
         */
        public static class WatchUserListBean implements Serializable {
            public String headImg;
            public String nickName;

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public Integer userId;

            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }
        }


        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
