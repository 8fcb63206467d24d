/*
 * Describes one intimacy level: two drawable ids, a title, a description, the intimacy threshold
 * and a lock flag, with pass-through accessors.
 */
package com.renviren.btjyv.bean;

public class IntimacyLeave {

    /**
     * Two separate image ids are kept; nothing here chooses between them by lock state.
     */
    public int drawableId;
    public int unDrawableId;

    public String title;//持续文本
    public String desc;//提示文本
    public double intimacy;//条件
    /**
     * Starts true on every instance, since the constructor does not set it; only setLock or the
     * field clears it.
     */
    public boolean isLock = true;


    /**
     * Takes every field except isLock, so a newly built level always starts locked.
     */
    public IntimacyLeave(int drawableId, int unDrawableId, String title, String desc, double intimacy) {
        this.drawableId = drawableId;
        this.unDrawableId = unDrawableId;
        this.title = title;
        this.desc = desc;
        this.intimacy = intimacy;
    }

    public String getDesc() {
        return desc;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public double getIntimacy() {
        return intimacy;
    }

    public String getTitle() {
        return title;
    }

    public int getUnDrawableId() {
        return unDrawableId;
    }


    public boolean isLock() {
        return isLock;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnDrawableId(int unDrawableId) {
        this.unDrawableId = unDrawableId;
    }
}
