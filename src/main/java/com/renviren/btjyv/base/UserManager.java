/*
 * Holds the signed-in account in memory as one User and mirrors it to SharedPreferences through
 * SPUtils. The constructor loads it, and each setter that changes mUser rewrites the whole User as
 * JSON under UserKey. Side values live under their own keys: some are global, some are prefixed
 * with the account id, and ban messages are prefixed with a chat id. Coin configs, the first-pay
 * list, gift data, invite gifts and the ban and script flags stay in memory only. get() hands out
 * one shared instance; cleanUser drops it, so the next get() rebuilds from whatever storage
 * remains.
 */
package com.renviren.btjyv.base;

import android.util.Log;

import com.renviren.btjyv.bean.CoinBean;
import com.renviren.btjyv.bean.home.GiftData;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import app.ext.common.storage.SpHelper;
import com.google.gson.reflect.TypeToken;

public class UserManager {
    //本地缓存
    public static final String UserKey = "userInfo";//用户信息的key
    public static final String IsFirstReply = "IsFirstReply";
    public static final String UserBack = "WithdrawBack";
    public static final String UserZFB = "WithdrawZFB";
    public static final String UserWithdrawName = "WithdrawName";//用户姓名
    public static final String UserWithdrawIdCard = "WithdrawIdCard";//用户身份
    public static final String TaskId = "TaskId";
    public static final String IsLiveFirstXJ = "isLiveFirstXJ";
    public static final String IsLiveFirstText = "isLiveFirstText";
    public static final String IsOpenSpeed = "IsOpenSpeed";
    public static final String KJCallKey = "callKey";
    /**
     * Memory only; it is false again whenever a new instance is built.
     */
    public boolean isScriptReport = false;
    public static final String IsFrist = "isFirst";
    public static final String BanMsg = "BanMsg";
    public boolean isFirstReply;//是否首次自动回复
    public boolean isLiveFirstXJ;
    public boolean isLiveFirstText;
    public boolean isFristOpen;//第一次
    public User mUser;
    /**
     * Filled from outside through the setters and never saved. cleanUser clears the two coin lists
     * before nulling them, which also empties any list a caller still holds.
     */
    public List<CoinBean> coinConfig, specialCoinConfig;
    public List<CoinBean> firstPays;
    public GiftData giftData;
    public boolean isPartialBan;
    /**
     * Created empty in init and kept in memory only. getInviteGift returns 0 for names never put
     * here.
     */
    public Map<String, Long> mapInviteGift;
    public String userBack;
    public String userWithdrawName;
    public String userWithdrawIdCard;
    public String userZFB;
    /**
     * Null until getKjCallList loads it. addKJCallString and removeKJCallString read this field
     * directly, so getKjCallList must run first.
     */
    public List<String> kjCallList;
    /**
     * Declared volatile, so a thread that sees a non-null instance from get() also sees it fully
     * constructed.
     */
    public static volatile UserManager mInstance;

    /**
     * Public, so calling new UserManager() directly builds a separate instance. That instance
     * reloads from storage but is not the one get() returns.
     */
    public UserManager() {
        init();
    }

    /**
     * Double-checked: the unlocked check skips the lock once the instance exists. The locked check
     * stops two first callers from each building one.
     */
    public static UserManager get() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Per-account keys are built as id + suffix. For example, id 1024 gives "1024WithdrawName",
     * and with no stored user the id is 0, giving "0WithdrawName". These values are read here and
     * again in setUser, but a later setId does not reload them for the new id. If anything here
     * throws, the fields not yet assigned keep their defaults, including a null mapInviteGift.
     */
    private void init() {
        try {
            String json = SPUtils.getInstance().getString(UserKey);
            mUser = GsonUtils.fromJson(json, User.class);

            // When nothing is saved, parsing yields null. A blank User with id 0 takes its place,
            // so the id-keyed loads below have an id to use.
            if (mUser == null) {
                mUser = new User();
            }

            // Both flags default to true when their keys are absent, so they read true until their
            // setters store false. Their keys are global, not tied to an account id.
            isFristOpen = SPUtils.getInstance().getBoolean(IsFrist, true);
            isFirstReply = SPUtils.getInstance().getBoolean(IsFirstReply, true);
            // Must come after mUser is set, because every key it reads starts with mUser's id.
            loadAccountFields();
            mapInviteGift = new HashMap<>();
        } catch (Exception e) {
            // Errors are only printed. The constructor still finishes, and get() returns the
            // instance in whatever state it reached.
            e.printStackTrace();
        }

    }

    /**
     * Reads the six per-account values for mUser's current id. The two live flags default to true;
     * the four strings get SPUtils' default for a missing key.
     */
    private void loadAccountFields() {
        isLiveFirstXJ = SPUtils.getInstance().getBoolean(mUser.getId() + IsLiveFirstXJ, true);
        isLiveFirstText = SPUtils.getInstance().getBoolean(mUser.getId() + IsLiveFirstText, true);
        userWithdrawName = SPUtils.getInstance().getString(mUser.getId() + UserWithdrawName);
        userWithdrawIdCard = SPUtils.getInstance().getString(mUser.getId() + UserWithdrawIdCard);
        userZFB = SPUtils.getInstance().getString(mUser.getId() + UserZFB);
        userBack = SPUtils.getInstance().getString(mUser.getId() + UserBack);
    }

    /**
     * Serializes every User field on each call, so changing one field rewrites the whole stored
     * record.
     */
    private void onSave() {
        SPUtils.getInstance().put(UserKey, GsonUtils.toJson(mUser));
    }

    /**
     * Afterwards mUser and mInstance are both null, so the next get() builds a new manager. With
     * UserKey removed, that manager starts from a blank User with id 0. The false argument asks
     * SPUtils to apply the removal instead of a blocking commit.
     */
    public void cleanUser() {
        SpHelper.getInstance().clear();
        SPUtils.getInstance().remove(UserKey, false);
        mUser = null;
        // Cleared before nulling, so holders of the same list object see it empty too.
        if (coinConfig != null) {
            coinConfig.clear();
            coinConfig = null;
        }

        if (specialCoinConfig != null) {
            specialCoinConfig.clear();
            specialCoinConfig = null;
        }

        mInstance = null;
    }

    public double getIntimacyLimit() {
        return mUser.getIntimacyLimit();
    }

    public void setIntimacyLimit(double intimacyLimit) {
        mUser.setIntimacyLimit(intimacyLimit);
        onSave();
    }

    public void setOpenSpeed(boolean openSpeed) {
        mUser.setOpenSpeed(openSpeed);
        onSave();
    }

    public boolean isOpenSpeed() {
        return mUser.isOpenSpeed();
    }

    public boolean isAutoLogin() {
        return mUser.isAutoLogin();
    }

    public void setAutoLogin(boolean autoLogin) {
        mUser.setAutoLogin(autoLogin);
        onSave();
    }

    public User getUser() {
        return mUser;
    }

    /**
     * Replaces the whole user, saves it, and reloads per-account cached fields such as
     * userWithdrawName for the new id.
     */
    public void setUser(User user) {
        mUser = user;
        // Saves even when user is null: Gson writes the text null. init later parses that back to
        // null and replaces it with a blank User.
        onSave();
        if (mUser != null) {
            loadAccountFields();
        }
    }

    public int getStrinkCardNum() {
        return mUser.getStrinkCardNum();
    }

    public void setStrinkCardNum(int stake) {
        mUser.setStrinkCardNum(stake);
        onSave();
    }

    //=============一些单独使用的配置信息===========begin===========================

    public int getId() {
        return mUser.getId();
    }

    public void setId(int id) {
        mUser.setId(id);
        onSave();
    }

    public float getCowry() {
        return mUser.getCowry();
    }

    public void setCowry(float cowry) {
        mUser.setCowry(cowry);
        onSave();
    }

    public int getGold() {
        return mUser.getGold();
    }

    public void setGold(int gold) {
        Log.d("设置金币数：",gold+"setGold");
        mUser.setGold(gold);
        onSave();
    }

    public int getHasSign() {
        return mUser.getHasSign();
    }

    public String getUserSig() {
        return mUser.getUserSig();
    }

    public void setUserSig(String userSig) {
        mUser.setUserSig(userSig);
        onSave();
    }


    public String getPhoneNum() {
        return mUser.getPhoneNum();
    }

    public String getNickName() {
        return mUser.getNickName();
    }

    public void setNickName(String nickName) {
        mUser.setNickName(nickName);
        onSave();
    }

    public int getSex() {
        return mUser.getSex();
    }

    public void setSex(int sex) {
        mUser.setSex(sex);
        onSave();
    }

    public boolean isFirstPay() {
        return mUser.isFirstPay();
    }

    public void setFirstPay(boolean firstPay) {
        mUser.setFirstPay(false);
        onSave();
    }


    public int getIsRealName() {
        return mUser.getIsRealName();
    }

    public void setIsRealName(int isRealName) {
        mUser.setIsRealName(isRealName);
        onSave();
    }

    public int getIdentification() {
        return mUser.getIdentification();
    }

    public void setIdentification(int identification) {
        mUser.setIdentification(identification);
        onSave();
    }

    public String getInvitationCode() {
        return mUser.getInvitationCode();
    }

    public void setInvitationCode(String invitationCode) {
        mUser.setInvitationCode(invitationCode);
        onSave();
    }

    public String getIcon() {
        return mUser.getIcon();
    }

    public void setIcon(String icon) {
        mUser.setIcon(icon);
        onSave();
    }

    public String getBirthday() {
        return mUser.getBirthday();
    }

    public void setBirthday(String birthday) {
        mUser.setBirthday(birthday);
        onSave();
    }


    public long getPushIntervalTime() {
        return mUser.getPushIntervalTime();
    }

    public int isPayUser() {
        return mUser.isPayUser();
    }

    public void setPayUser(int payUser) {
        mUser.setPayUser(payUser);
        onSave();
    }


    public String getPassToken() {
        return mUser.getPassToken();
    }

    public void setPassToken(String passToken) {
        mUser.setPassToken(passToken);
        onSave();
    }

    public int getTextFee() {
        return mUser.getTextFee();
    }

    public void setTextFee(int textFee) {
        mUser.setTextFee(textFee);
        onSave();
    }

    public int getVoiceFee() {
        return mUser.getVoiceFee();
    }

    public void setVoiceFee(int voiceFee) {
        mUser.setVoiceFee(voiceFee);
        onSave();
    }

    public int getVideoFee() {
        return mUser.getVideoFee();
    }

    public void setVideoFee(int videoFee) {
        mUser.setVideoFee(videoFee);
        onSave();
    }

    public String getFeeConfig() {
        return mUser.getFeeConfig();
    }

    public void setFeeConfig(String feeConfig) {
        mUser.setFeeConfig(feeConfig);
        onSave();
    }

    public int getFeeSwitch() {
        return mUser.getFeeSwitch();
    }

    public boolean isFirstLiveText() {
        return isLiveFirstText;
    }

    /**
     * The key uses the id at call time; for example, id 1024 writes 1024isLiveFirstText. The
     * in-memory flag reflects whichever account last loaded or set it.
     */
    public void setIsLiveFirstText(boolean isLiveFirst) {
        isLiveFirstText = isLiveFirst;
        SPUtils.getInstance().put(mUser.getId() + IsLiveFirstText, isLiveFirstText);
    }

    public boolean isFirstLiveXJ() {
        return isLiveFirstXJ;
    }

    public void setLiveFirstXJ(boolean isLiveFirst) {
        isLiveFirstXJ = isLiveFirst;
        SPUtils.getInstance().put(mUser.getId() + IsLiveFirstXJ, isLiveFirstXJ);
    }

    public boolean isFirstReply() {
        return isFirstReply;
    }

    /**
     * Global key, not prefixed with an id, so every account on the device shares it.
     */
    public void setFirstReply(boolean isFirstReply) {
        this.isFirstReply = isFirstReply;
        SPUtils.getInstance().put(IsFirstReply, isFirstReply);
    }

    public boolean isFrist() {
        return isFristOpen;
    }

    /**
     * Global key as well, read in init with a default of true.
     */
    public void setFrist(boolean frist) {
        isFristOpen = frist;
        SPUtils.getInstance().put(IsFrist, isFristOpen);
    }

    public boolean isPartialBan() {
        return isPartialBan;
    }

    public void setPartialBan(boolean partialBan) {
        // Memory only; it resets to false when the instance is rebuilt.
        this.isPartialBan = partialBan;
    }

    public CustomMessage getBanMsg(String chatId) {
        // The key is the chat id plus BanMsg, not scoped by account id. For example, chat g7 reads
        // g7BanMsg.
        String banMsg = SPUtils.getInstance().getString(chatId + BanMsg);
        return GsonUtils.fromJson(banMsg, CustomMessage.class);
    }

    public void setBanMsg(String chatId, CustomMessage customMsg) {
        // A null message deletes the key rather than storing JSON for null.
        if (customMsg == null) {
            SPUtils.getInstance().remove(chatId + BanMsg);
        } else {
            SPUtils.getInstance().put(chatId + BanMsg, GsonUtils.toJson(customMsg));
        }
    }

    public GiftData getGiftData() {
        return giftData;
    }

    public void setGiftData(GiftData giftData) {
        this.giftData = giftData;
    }

    public List<CoinBean> getCoinConfig() {
        return coinConfig;
    }

    public void setCoinConfig(List<CoinBean> coinConfig) {
        this.coinConfig = coinConfig;
    }

    public List<CoinBean> getSpecialCoinConfig() {
        return specialCoinConfig;
    }

    public void setSpecialCoinConfig(List<CoinBean> specialCoinConfig) {
        this.specialCoinConfig = specialCoinConfig;
    }

    public long getInviteGift(String giftName) {
        // Names not present return 0. For example, after putInviteGift("rose", 7), "rose" gives 7
        // and "lily" gives 0.
        if (mapInviteGift.containsKey(giftName)) {
            return mapInviteGift.get(giftName);
        }

        return 0;
    }

    public void putInviteGift(String giftName, long giftId) {
        // Putting the same name again overwrites the earlier id.
        mapInviteGift.put(giftName, giftId);
    }

    public List<CoinBean> getFirstPays() {
        return firstPays;
    }

    public void setFirstPays(List<CoinBean> firstPays) {
        this.firstPays = firstPays;
    }

    public boolean isScriptReport() {
        return isScriptReport;
    }

    public void setScriptReport(boolean scriptReport) {
        isScriptReport = scriptReport;
    }

    /**
     * Returns a new list on each call, so changing it does not touch the stored tag. Only text
     * containing a comma is split: "a,b" gives [a, b], and a single tag "a" gives [a].
     * String.split drops trailing empty parts, so "a,b," also gives [a, b].
     */
    public List<String> getVvTag() {
        String vvTag = mUser.getVvTag();
        List<String> strings = new ArrayList<>();
        // A null or empty tag skips both branches and returns an empty list.
        if (!StringUtils.isEmpty(vvTag)) {
            if (vvTag.contains(",")) {
                String[] vvtag = vvTag.split(",");
                strings = new ArrayList<>(Arrays.asList(vvtag));
            } else {
                strings.add(vvTag);
            }
        }
        return strings;
    }

    public String getUserWithdrawName() {
        return userWithdrawName;
    }

    public void setUserWithdrawName(String userWithdrawName) {
        this.userWithdrawName = userWithdrawName;
        // Memory and storage change together, so the getter never reads storage again. The back,
        // ID card and ZFB setters below follow the same pattern under the current id.
        SPUtils.getInstance().put(mUser.getId() + UserWithdrawName, userWithdrawName);
    }

    public String getUserBack() {
        return userBack;
    }

    public void setUserBack(String userBack) {
        this.userBack = userBack;
        SPUtils.getInstance().put(mUser.getId() + UserBack, userBack);
    }

    public String getUserWithdrawIdCard() {
        return userWithdrawIdCard;
    }

    public void setUserWithdrawIdCard(String userWithdrawIdCard) {
        this.userWithdrawIdCard = userWithdrawIdCard;
        SPUtils.getInstance().put(mUser.getId() + UserWithdrawIdCard, userWithdrawIdCard);
    }

    public String getUserZFB() {
        return userZFB;
    }

    public void setUserZFB(String userZFB) {
        this.userZFB = userZFB;
        SPUtils.getInstance().put(mUser.getId() + UserZFB, userZFB);
    }

    public int getTaskId() {
        // Global key. SPUtils.getInt without a default returns -1 when the key is unset.
        return SPUtils.getInstance().getInt(TaskId);
    }

    public void setTaskId(int taskId) {
        SPUtils.getInstance().put(TaskId, taskId);
    }

    public long getRedBagMessIntervalTime() {
        return mUser.getRedBagMessIntervalTime();
    }

    public int getIsAgent() {
        return mUser.getIsAgent();
    }

    public void setIsAgent(int isAgent) {
        mUser.setIsAgent(isAgent);
        onSave();
    }

    public int getIsWhiteList() {
        return mUser.getIsWhiteList();
    }

    public void setIsWhiteList(int isWhiteList) {
        mUser.setIsWhiteList(isWhiteList);
        onSave();
    }

    //==============一些单独使用的配置信息============end===========================
    public List<String> getKjCallList() {
        // Loads once per instance and then returns the cached list. The key is the id plus
        // callKey; for example, id 1024 reads 1024callKey. Callers get the list itself, and
        // storage is updated only by the add and remove methods below.
        if (kjCallList == null) {
            String callKey = SPUtils.getInstance().getString(mUser.getId() + KJCallKey);
            if (StringUtils.isEmpty(callKey)) {
                kjCallList = new ArrayList<>();
            } else {
                // The TypeToken carries the List<String> element type into Gson at runtime, which
                // a plain List.class could not do.
                kjCallList = GsonUtils.fromJson(callKey, new TypeToken<List<String>>() {
                }.getType());
            }
        }
        return kjCallList;
    }

    public int getAutoScriptSwitch() {
        return mUser.getAutoScriptSwitch();
    }

    /**
     * Checks the whole list for an exact equals match, then puts the new entry first, so the list
     * stays newest-first. For example, [b, a] plus c gives [c, b, a], while adding a again returns
     * false and saves nothing.
     */
    public boolean addKJCallString(String call) {
        //true：添加成功 false：该数据已存在
        for (String s : kjCallList) {
            if (s.equals(call)) {
                return false;
            }
        }

        kjCallList.add(0, call);
        String callKey = GsonUtils.toJson(kjCallList);
        SPUtils.getInstance().put(mUser.getId() + KJCallKey, callKey);
        return true;
    }

    public void removeKJCallString(String s) {
        // Stops right after removing, so the loop never steps its iterator over the changed list.
        // Only the first equal entry is removed.
        for (String ss : kjCallList) {
            if (ss.equals(s)) {
                kjCallList.remove(ss);
                break;
            }
        }
        // Saves even when nothing matched, rewriting the unchanged list.
        String callKey = GsonUtils.toJson(kjCallList);
        SPUtils.getInstance().put(mUser.getId() + KJCallKey, callKey);
    }
}
