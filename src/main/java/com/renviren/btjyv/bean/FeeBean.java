/*
 * Holds text, voice and video fees as strings, plus check and lock flags; the fees come from the
 * only constructor and the flags from setters.
 */
package com.renviren.btjyv.bean;

public class FeeBean {
    /**
     * Fees are kept as text, so string comparison applies: "10" sorts before "9".
     */
    public String textFee;
    public String voiceFee;
    public String videoFee;

    public boolean isCheck;
    public boolean isLock;


    /**
     * Sets only the three fees; isCheck and isLock start false.
     */
    public FeeBean(String textFee, String voiceFee, String videoFee) {
        this.textFee = textFee;
        this.voiceFee = voiceFee;
        this.videoFee = videoFee;
    }

    public String getTextFee() {
        return textFee;
    }

    public String getVideoFee() {
        return videoFee;
    }

    public String getVoiceFee() {
        return voiceFee;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setTextFee(String textFee) {
        this.textFee = textFee;
    }

    public void setVideoFee(String videoFee) {
        this.videoFee = videoFee;
    }

    public void setVoiceFee(String voiceFee) {
        this.voiceFee = voiceFee;
    }
}
