/*
 * Keeps a gift headline feed for the current user: it polls the server for a real and a fake gift
 * list, drops gifts already seen, and also turns incoming or just-sent IM gift messages into
 * HeadlinesInfo entries. Fake-list entries go to every OnResponseCallback.onCallback, while
 * real-list entries and high-worth IM gifts go to giftCountDownRunner, and mid-worth IM gifts go
 * to OnResponseCallback.onNewMessage. Polling runs on mHandler and reschedules itself after each
 * response until onRelease nulls the handler. Played and unplayed real gifts are saved under the
 * user id by onReset and read back by init in the next instance, so a gift recorded through
 * addPlayedList is filtered out of later real lists.
 */
package com.renviren.btjyv.helper;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.HeadLineRes;
import com.renviren.btjyv.bean.home.HeadlinesInfo;
import com.renviren.btjyv.net.BaseResponse;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.google.common.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.EncodeUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * Registers itself as an IM event listener in the constructor, so onNewMessage(V2TIMMessage) is
 * called for incoming messages until onRelease removes it.
 */
public class HeadLinesManager extends IMEventListener {
    /**
     * Inclusive lower bound of price times count for an IM gift to reach the onNewMessage
     * listeners; ValuableGiftFlag is the inclusive bound for the countdown queue, so worth 199 to
     * 298 goes to listeners, 299 and above goes to the runner, and anything below 199 is dropped.
     */
    public static final int CommentGiftFlag = 199;
    public static final int ValuableGiftFlag = 299;

    public interface OnResponseCallback {
        void onCallback(List<HeadlinesInfo> list);
        void onNewMessage(HeadlinesInfo info);
    }

    public static HeadLinesManager onInstance;
    public List<OnResponseCallback> callbacks = new ArrayList<>();
    public Handler mHandler;
    public Runnable loopRun ;
    public List<HeadlinesInfo> mFakeDate = new ArrayList<>();
    public GiftCountDownRunner giftCountDownRunner;

    public List<HeadlinesInfo> playedList;
    public List<HeadlinesInfo> noplayList;
    public List<HeadlinesInfo> commonGiftList = new ArrayList<>();
    public List<HeadlinesInfo> specialGiftList = new ArrayList<>();


    /**
     * Creates the shared instance on first use; after onRelease sets onInstance to null, the next
     * call builds a new one, which re-reads the saved lists and restarts polling.
     */
    public static HeadLinesManager get() {
        if (onInstance == null) {
            onInstance = new HeadLinesManager();
        }
        return onInstance;
    }

    public HeadLinesManager() {
        loopRun = this::requestData;
        // The no-argument Handler binds to the calling thread's Looper, so the first get() must
        // run on a thread that has one, and every poll and reschedule runs there.
        mHandler = new Handler();
        giftCountDownRunner = new GiftCountDownRunner(mHandler);
        // init runs before the listener is added and before the first poll, so playedList and
        // noplayList are non-null by the time messages or responses arrive.
        init();
        TUIKit.addIMEventListener(this);
        Log.d("上电视","开始");
        mHandler.postDelayed(loopRun,1000);
    }

    private void init(){
        // Keys are the user id plus a suffix, so each user has separate saved lists; if either
        // read gives null, an empty list is used instead.
        playedList = GsonUtils.fromJson(SPUtils.getInstance().getString(UserManager.get().getId()+"Head_Played"), new TypeToken<List<HeadlinesInfo>>() {}.getType());
        noplayList = GsonUtils.fromJson(SPUtils.getInstance().getString(UserManager.get().getId()+"Head_NoPlay"), new TypeToken<List<HeadlinesInfo>>() {}.getType());

        if (playedList == null){
            playedList = new ArrayList<>();
        }
        if (noplayList == null){
            noplayList = new ArrayList<>();
        }
    }

    /**
     * 把重复的数据丢弃
     */
    private List<HeadlinesInfo> onDeduplication(List<HeadlinesInfo> list,int type){
        // Type 0 handles the fake list against commonGiftList; any other value takes the real-list
        // path below. Entries match when their giftRecordId values compare equal with ==.
        List<HeadlinesInfo> newList ;
        if (type == 0){
            // While nothing has been seen yet, the whole list is remembered and returned as is, so
            // repeats inside this first list are kept.
            if (commonGiftList.isEmpty()){
                commonGiftList.addAll(list);
                return list;
            }
            newList = new ArrayList<>();
            // Each unseen entry is both returned and remembered; for example, seen ids {1,2} and
            // list {2,3} return {3}, and seen becomes {1,2,3}.
            for (HeadlinesInfo info : list) {
                boolean fond = false;
                for (HeadlinesInfo o : commonGiftList) {
                    if (info.getGiftRecordId() == o.getGiftRecordId()){
                        fond = true;
                        break;
                    }
                }
                if (!fond){
                    newList.add(info);
                    commonGiftList.add(info);
                }
            }
            return newList;
        }

        /*
        * 特殊处理价值礼物
        * */
        //1. 在 playedList 里面过滤重复的数据
        newList = new ArrayList<>();
        // Step one drops gifts already in playedList, whether they were marked in this instance or
        // loaded from storage.
        if (playedList != null&&!playedList.isEmpty()){
            for (HeadlinesInfo info : list) {
                boolean fond = false;
                for (HeadlinesInfo o : playedList) {
                    if (info.getGiftRecordId() == o.getGiftRecordId()){
                        fond = true;
                        break;
                    }
                }
                if (!fond){
                    newList.add(info);
                }
            }
        }else {
            newList.addAll(list);
        }

        //2. 在 noPlayList 里面过滤重复的数据
        List<HeadlinesInfo> newList2 = new ArrayList<>();
        List<HeadlinesInfo> repeat = new ArrayList<>();
        // Matched entries are swapped for the saved copy and moved to the end; for example, ids
        // {5,6,7} with saved {6} give {5,7,6}. The saved list and its stored key are then cleared,
        // so this reordering happens once per loaded set, and saved entries the server no longer
        // sends are dropped.
        if (noplayList != null&&!noplayList.isEmpty()){
            for (HeadlinesInfo info : newList) {
                boolean fond = false;
                for (HeadlinesInfo o : noplayList) {
                    if (info.getGiftRecordId() == o.getGiftRecordId()){
                        fond = true;
                        repeat.add(o);
                        break;
                    }
                }
                if (!fond){
                    newList2.add(info);
                }
            }
            newList2.addAll(repeat);
            //最后移除 noPlayList
            noplayList.clear();
            SPUtils.getInstance().remove(UserManager.get().getId()+"Head_NoPlay");
        }else {
            newList2.addAll(newList);
        }

        List<HeadlinesInfo> newList3 = new ArrayList<>();
        // Step three remembers every returned entry in specialGiftList, so the same gift in a
        // later poll is not queued again.
        if (specialGiftList.isEmpty()){
            newList3.addAll(newList2);
            specialGiftList.addAll(newList3);
        }else {
            //3. 在 specialGiftList 里面过滤重复的数据
            for (HeadlinesInfo info : newList2) {
                boolean fond = false;
                for (HeadlinesInfo o : specialGiftList) {
                    if (info.getGiftRecordId() == o.getGiftRecordId()){
                        fond = true;
                        break;
                    }
                }
                if (!fond){
                    newList3.add(info);
                    specialGiftList.add(info);
                }
            }
        }

        return newList3;
    }


    //刷新数据
    private void refreshDate(List<HeadlinesInfo> list){
        // Called with the deduplicated fake list after each poll, even when it is empty.
        for (OnResponseCallback callback : callbacks) {
            callback.onCallback(list);
        }
    }

    /**
     * Polls the headline endpoint. The next poll is scheduled in onNext, using the interval the
     * server returns, or in onError with the same delay as the first request.
     */
    private void requestData(){
        // The request body carries only the current user's id.
        JSONObject json = new JSONObject();
        json.put("userId",UserManager.get().getId());
        String param = json.toJSONString();
        RetrofitHelper.getApiService()
                .getHeadLines(IdeaApi.getRequestBody(param))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new DisposableObserver<BaseResponse<HeadLineRes.Res>>() {
                    @Override
                    public void onNext(BaseResponse<HeadLineRes.Res> res) {
                        // Real gifts queue for the countdown banner, fake ones scroll in the list;
                        // each list is passed on without the gifts already seen.
                        giftCountDownRunner.addGift(onDeduplication(res.getRes().getRealList(), 1));
                        // The real list is deduplicated and handed to the runner before callbacks
                        // get the fake list; the two lists use separate seen-sets, so neither
                        // affects the other.
                        refreshDate(onDeduplication(res.getRes().getFakeList(), 0));
                        if (mHandler != null){
                            // The delay is the server's intervalTime in seconds; for example, 5
                            // gives 5000 ms. The null check stops the loop once onRelease has
                            // cleared the handler.
                            mHandler.postDelayed(loopRun,res.getRes().getIntervalTime()*1000L);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mHandler != null){
                            // A failed request is retried after 1000 ms, the same delay as the
                            // first poll.
                            mHandler.postDelayed(loopRun,1000);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addResponseCallback(OnResponseCallback callback){
        // The contains check means a callback added twice is still notified only once.
        if (!callbacks.contains(callback)){
            callbacks.add(callback);
        }
    }

    public void removeResponseCallback(OnResponseCallback callback){
        if (callbacks.contains(callback)){
            callbacks.remove(callback);
        }
    }

    /**
     * Passes one gift to every callback; the IM message handlers call it for gifts worth 199 to
     * 298.
     */
    public void onNewMessage(HeadlinesInfo info){
        for (OnResponseCallback callback : callbacks) {
            callback.onNewMessage(info);
        }
    }

    /**
     * Clears listeners first, then removes both pending runnables and nulls the handler so that a
     * response still in flight does not schedule another poll. Lists are not saved here; only
     * onReset writes them.
     */
    public void onRelease(){
        callbacks.clear();
        giftCountDownRunner.removeAllListener();
        if (mHandler != null){
            mHandler.removeCallbacks(loopRun);
            mHandler.removeCallbacks(giftCountDownRunner);
            mHandler = null;
        }
        TUIKit.removeIMEventListener(this);
        onInstance = null;
    }

    //保存当前 playedList 和未播放的礼物到本地
    public void onReset(){
        // Unplayed gifts are those in specialGiftList whose giftRecordId is not in playedList; for
        // example, special {1,2,3} and played {2} save {1,3} as unplayed, while playedList is
        // saved whole.
        List<HeadlinesInfo> unPlayList = new ArrayList<>();
        if (!playedList.isEmpty()){
            for (HeadlinesInfo specialInfo : specialGiftList) {
                boolean fond = false;
                for (HeadlinesInfo info : playedList) {
                    if (specialInfo.getGiftRecordId() == info.getGiftRecordId()){
                        fond = true;
                        break;
                    }
                }
                //未播放
                if (!fond){
                    unPlayList.add(specialInfo);
                }
            }
        }else {
            unPlayList.addAll(specialGiftList);
        }

        SPUtils.getInstance().put(UserManager.get().getId()+"Head_Played", GsonUtils.toJson(playedList));
        SPUtils.getInstance().put(UserManager.get().getId()+"Head_NoPlay",GsonUtils.toJson(unPlayList));
    }

    public void onStop(){
        onReset();
    }


    /**
     * Listeners are held by giftCountDownRunner; this class only forwards add and remove calls to
     * it.
     */
    public interface OnHeadGiftListener{
        void onStart(HeadlinesInfo info, long mFinish);
        void onTick(HeadlinesInfo info, long mFinish);
        void onNext();
    }
    public void addGiftListener(OnHeadGiftListener listener){
        giftCountDownRunner.addGiftListener(listener);
    }

    public void removeGiftListener(OnHeadGiftListener listener){
        giftCountDownRunner.removeGiftListener(listener);
    }

    //发送礼物成功 调起上电视
    public void sendGiftSuccess(MessageInfo messageInfo,String sendToName){
        // Parses the sent message the same way as onNewMessage(V2TIMMessage), but the current user
        // is recorded as sender and the message's user id as receiver, with sendToName stored
        // Base64-encoded. Only messages with element type 2, a payload type of "9" and a gift code
        // above 201 produce an entry.
        V2TIMMessage message = messageInfo.getTimMessage();
        if (message.getElemType() == 2) {
            byte[] data = message.getCustomElem().getData();
            JSONObject jsonObject = JSON.parseObject(new String(data));
            Log.d("HeadLinesManager","收到新消息---->"+jsonObject.toJSONString());
            if ("9".equals(jsonObject.getString("type"))){
                JSONObject content = jsonObject.getJSONObject("content");
                String giftName = EncodeUtils.urlDecode(content.getString("giftName"));
                int giftNum = content.getIntValue("giftValue");
                // giftCode must be a numeric string, since Integer.parseInt throws on anything
                // else.
                int giftId = Integer.parseInt(content.getString("giftCode"));
                int giftPrice;
                if (giftId > 201){
                    giftPrice = content.getIntValue("giftprice");
                    Log.d("HeadLinesManager","收到新礼物---->"+giftName+"---数量--"+giftNum+"---价格---"+giftPrice);
                    HeadlinesInfo headlinesInfo = new HeadlinesInfo();
                    headlinesInfo.setFromId(UserManager.get().getId()+"");
                    headlinesInfo.setFromName(Base64Utils.encode(message.getNickName().getBytes()));
                    headlinesInfo.setToId(message.getUserID());
                    headlinesInfo.setToName(Base64Utils.encode(sendToName.getBytes()));
                    headlinesInfo.setGiftCount(giftNum);
                    headlinesInfo.setGiftId(giftId);
                    headlinesInfo.setGiftValue(giftPrice);
                    headlinesInfo.setGiftName(giftName);

                    // Worth is price times count; for example, price 100 with count 3 gives 300
                    // and goes to the countdown runner, count 2 gives 200 and goes to listeners,
                    // and count 1 gives 100 and is dropped.
                    int totalWorth = giftPrice*giftNum;
                    if (totalWorth >= ValuableGiftFlag){
                        //有价值的礼物 走 runnable
                        giftCountDownRunner.addNext(headlinesInfo);
                    }else if (totalWorth < ValuableGiftFlag && totalWorth >= CommentGiftFlag){
                        //普通礼物 实时显示
                        onNewMessage(headlinesInfo);
                    }
                }
            }
        }
    }


    @Override
    public void onNewMessage(V2TIMMessage message) {
        // The superclass handler runs first, then the custom payload is parsed only for element
        // type 2.
        super.onNewMessage(message);
        if (message.getElemType() == 2) {
            byte[] data = message.getCustomElem().getData();
            JSONObject jsonObject = JSON.parseObject(new String(data));
            Log.d("HeadLinesManager","收到新消息---->"+jsonObject.toJSONString());
            if ("9".equals(jsonObject.getString("type"))){
                JSONObject content = jsonObject.getJSONObject("content");
                String giftName = EncodeUtils.urlDecode(content.getString("giftName"));
                int giftNum = content.getIntValue("giftValue");
                int giftId = Integer.parseInt(content.getString("giftCode"));
                int giftPrice;
                if (giftId > 201){
                    giftPrice = content.getIntValue("giftprice");
                    Log.d("HeadLinesManager","收到新礼物---->"+giftName+"---数量--"+giftNum+"---价格---"+giftPrice);
                    HeadlinesInfo headlinesInfo = new HeadlinesInfo();
                    // Here the message's sender is recorded as the gift sender and the current
                    // user as receiver; the sender nickname is stored Base64-encoded.
                    headlinesInfo.setFromId(message.getUserID());
                    headlinesInfo.setFromName(Base64Utils.encode(message.getNickName().getBytes()));
                    headlinesInfo.setToId(UserManager.get().getId()+"");
                    headlinesInfo.setToName(UserManager.get().getNickName());
                    headlinesInfo.setGiftCount(giftNum);
                    headlinesInfo.setGiftId(giftId);
                    headlinesInfo.setGiftValue(giftPrice);
                    headlinesInfo.setGiftName(giftName);

                    int totalWorth = giftPrice*giftNum;
                    if (totalWorth >= ValuableGiftFlag){
                        //有价值的礼物 走 runnable
                        giftCountDownRunner.addNext(headlinesInfo);
                    }else if (totalWorth < ValuableGiftFlag && totalWorth >= CommentGiftFlag){
                        //普通礼物 实时显示
                        onNewMessage(headlinesInfo);
                    }
                }
            }
        }
    }

    /**
     * Adds a gift once per giftRecordId; playedList filters later real lists in onDeduplication
     * and is saved by onReset.
     */
    public void addPlayedList(HeadlinesInfo headlinesInfo){
        boolean fond = false;
        for (HeadlinesInfo info : playedList) {
            if (headlinesInfo.getGiftRecordId() == info.getGiftRecordId()){
                fond = true;
                break;
            }
        }
        if (!fond){
            playedList.add(headlinesInfo);
        }
    }
}
