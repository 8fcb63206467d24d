package com.app.core.chat.gift;

/**
 * One gift shown in the gift panel of a call: who sent it (id, nickname, avatar), which gift and
 * how many, and when. The setters chain, so a message is filled in one statement.
 */
public class DanmuMessage {
    public String userId;
    public String nickName;
    public String avatar;
    public String giftId;
    public String giftName;
    public int num;
    public long time;
    public boolean self;

    public DanmuMessage setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public DanmuMessage setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public DanmuMessage setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public DanmuMessage setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public DanmuMessage setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public DanmuMessage setNum(int num) {
        this.num = num;
        return this;
    }

    public DanmuMessage setTime(long time) {
        this.time = time;
        return this;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * The same sender and gift: a new one adds to the row already shown.
     */
    public boolean isSameGift(DanmuMessage other) {
        return other != null && equal(userId, other.userId) && equal(giftId, other.giftId);
    }

    public DanmuMessage copy() {
        DanmuMessage copy = new DanmuMessage();
        copy.userId = userId;
        copy.nickName = nickName;
        copy.avatar = avatar;
        copy.giftId = giftId;
        copy.giftName = giftName;
        copy.num = num;
        copy.time = time;
        copy.self = self;
        return copy;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
