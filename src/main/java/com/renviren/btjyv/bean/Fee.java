/*
 * Holds per-user flags for whether text, video and voice are free, a sweet value and the user id,
 * each as a public field with pass-through accessors.
 */
package com.renviren.btjyv.bean;

public class Fee {

    /**
     * The free flags are ints, so whatever number is given is kept; nothing here limits them to 0
     * or 1.
     */
    public int isTextFree;
    public int isVideoFree;
    public int isVoiceFree;
    public double sweetValue;
    public int userId;


    public int getIsTextFree() {
        return isTextFree;
    }

    public int getIsVideoFree() {
        return isVideoFree;
    }

    public int getIsVoiceFree() {
        return isVoiceFree;
    }

    public double getSweetValue() {
        return sweetValue;
    }

    public int getUserId() {
        return userId;
    }

    public void setIsTextFree(int isTextFree) {
        this.isTextFree = isTextFree;
    }

    public void setIsVideoFree(int isVideoFree) {
        this.isVideoFree = isVideoFree;
    }

    public void setIsVoiceFree(int isVoiceFree) {
        this.isVoiceFree = isVoiceFree;
    }

    public void setSweetValue(double sweetValue) {
        this.sweetValue = sweetValue;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
