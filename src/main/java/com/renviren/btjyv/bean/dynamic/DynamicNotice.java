/*
 * Holds one dynamic notification as plain public fields, each also reachable through a matching
 * getter and setter that read or assign the field directly with no checks, so both paths see the
 * same state. toString joins every field, including a V2TIMMessage from the Tencent IM SDK
 * attached to the notice, into one readable line.
 */
package com.renviren.btjyv.bean.dynamic;

import com.renviren.btjyv.bean.OnlineTipBean;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

//动态通知
public class DynamicNotice {

    public String type;  //类型
    /**
     * Primitive, so it reads 0 until set rather than null.
     */
    public int userId;   //用户id
    public String handImg;//用户的头像
    public String nickName;//用户的昵称
    /**
     * Primitive long, 0 until set; toString prints it as the raw number.
     */
    public long sendTime;   //时间戳时间
    public String lifeRecordId;//动态id
    public String lifeRecordReplyId; //评论id
    public String content;   //评论的内容

    public String picUrl;

    public String videoUrl;
    public String videoZipPicUrl;
    public String isVip;
    /**
     * No list is created here, so this stays null until assigned.
     */
    public List<OnlineTipBean> onlineTipBeans;

    public String getContent() {
        return content;
    }

    public String getHandImg() {
        return handImg;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getLifeRecordId() {
        return lifeRecordId;
    }

    public String getLifeRecordReplyId() {
        return lifeRecordReplyId;
    }

    public String getNickName() {
        return nickName;
    }

    public List<OnlineTipBean> getOnlineTipBeans() {
        return onlineTipBeans;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the field declared at the bottom of the class; Java allows a field to be used before
     * its declaration inside methods.
     */
    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoZipPicUrl() {
        return videoZipPicUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setLifeRecordId(String lifeRecordId) {
        this.lifeRecordId = lifeRecordId;
    }

    public void setLifeRecordReplyId(String lifeRecordReplyId) {
        this.lifeRecordReplyId = lifeRecordReplyId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen through
     * this object.
     */
    public void setOnlineTipBeans(List<OnlineTipBean> onlineTipBeans) {
        this.onlineTipBeans = onlineTipBeans;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoZipPicUrl(String videoZipPicUrl) {
        this.videoZipPicUrl = videoZipPicUrl;
    }

    @Override
    public String toString() {
        // Null string fields print as the text null inside quotes, e.g. type='null'. The list and
        // message print through their own toString.
        return "DynamicNotice{" +
                "type='" + type + '\'' +
                ", userId=" + userId +
                ", handImg='" + handImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sendTime=" + sendTime +
                ", lifeRecordId='" + lifeRecordId + '\'' +
                ", lifeRecordReplyId='" + lifeRecordReplyId + '\'' +
                ", content='" + content + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoZipPicUrl='" + videoZipPicUrl + '\'' +
                ", isVip='" + isVip + '\'' +
                ", onlineTipBeans=" + onlineTipBeans +
                ", v2TIMMessage=" + v2TIMMessage +
                '}';
    }

    /**
     * Public and null until assigned, directly or through setV2TIMMessage.
     */
    public V2TIMMessage v2TIMMessage;

}
