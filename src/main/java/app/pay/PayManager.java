/*
 * Starts a purchase through WeChat Pay, Alipay or the ipaynow plugin and turns every outcome into
 * a MessageEvent posted on EventBus, which this same object receives to notify the registered
 * PayListeners. Each request records a pending mode, sends the user id and product id to the
 * server, and then acts on the returned order. If the order carries a nowpay string it is handed
 * to the plugin; otherwise a native WeChat request is sent or an Alipay order runs on a worker
 * thread. A success in sync mode first refreshes the user's balances from the server before
 * listeners hear true.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.User;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.OrderResult;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import app.util2.ShareHelper;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class PayManager {
    public static final int ORDER_MODE_SYNC = 1;
    public static final int ORDER_MODE_NORMAL = 2;
    public static final String WX_PAY_TYPE = "WXPay";
    public static final String ALI_PAY_TYPE = "ALiyPay";
    /**
     * Built once by getInstance; destroy sets it back to null, so the next getInstance call builds
     * a new manager that registers with EventBus again.
     */
    public static PayManager instance;
    public static final Object LOCK=new Object();
    public final IWXAPI wxApi;
    /**
     * Re-created by every requestPay call and used both for nowpay orders and for the plugin's
     * result callback, so it is null until the first payment is started.
     */
    public com.ipaynow.plugin.api.IpaynowPlugin payHelper;
    public com.alipay.sdk.app.PayTask alipayClient;
    public Handler handler;
    public final List<PayListener> listeners = new ArrayList<>();
    /**
     * Holds ORDER_MODE_SYNC or ORDER_MODE_NORMAL while a payment is open, and 0 once
     * onMessageEvent or an order error has handled it.
     */
    public int pendingMode;
    /**
     * Listeners removed or added while dispatching is true are queued here and applied after the
     * loop, so the listeners list is never changed while it is being iterated.
     */
    public final List<PayListener> removeList = new ArrayList<>();
    public final List<PayListener> addList = new ArrayList<>();
    public boolean dispatching;

    /**
     * Checks instance twice, once outside and once inside the LOCK block, so that two threads
     * calling at the same time still build only one manager.
     */
    public static PayManager getInstance(){
        if (instance==null){
            synchronized (LOCK){
                if (instance==null) {
                    instance = new PayManager();
                }
            }
        }

        return instance;
    }
    /**
     * Registration with EventBus here must be matched by destroy; until then every posted
     * MessageEvent reaches onMessageEvent.
     */
    public PayManager(){
        wxApi = WXAPIFactory.createWXAPI(LBApplication.getAppContext(),"");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    /**
     * Does nothing before the first requestPay, because payHelper is only assigned there.
     */
    public void cancelPayHelper(){
        if (payHelper!=null){
            payHelper.onActivityDestroy();
        }

    }
    public void wxPay(Context mContext,int productId,double payPrice,String productName){
        payWithType(mContext,WX_PAY_TYPE,productId,payPrice,productName);
    }
    /**
     * Sync mode makes a later success refresh the user's balances before listeners are told.
     */
    public void payWithType(Context mContext,String type,int productId,double payPrice,String productName){
        requestPay(mContext,type,ORDER_MODE_SYNC,productId,payPrice,productName);
    }
    public void rechargeWx(Context mContext,int productId,double payPrice,String productName){
        rechargeWithType(mContext,WX_PAY_TYPE,productId,payPrice,productName);
    }
    /**
     * Normal mode reports a success to listeners at once, with no balance refresh.
     */
    public void rechargeWithType(Context mContext,String type,int productId,double payPrice,String productName){
        requestPay(mContext,type,ORDER_MODE_NORMAL,productId,payPrice,productName);
    }
    /**
     * The type check is exact: only ALI_PAY_TYPE takes the Alipay path, and any other string,
     * WX_PAY_TYPE included, requests a WeChat order. Context must be an RxAppCompatActivity,
     * because both order calls cast it.
     */
    private void requestPay(final Context mContext, String type, int pendingMode, final int productId, final double payPrice, final String productName){
        payHelper = com.ipaynow.plugin.api.IpaynowPlugin.getInstance().init(mContext);
        // Stored before the order request starts, so onMessageEvent can later decide between a
        // balance sync and an immediate dispatch.
        this.pendingMode=pendingMode;
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        json.put("productId", productId);
        if (type.equals(ALI_PAY_TYPE)){//支付宝
            aliPay(mContext, json.toJSONString(),payPrice);
        }else {
            requestWxOrder(mContext,json.toJSONString(),payPrice,productName);
        }

        // The plugin reports its result through this receiver, and each branch posts a
        // MessageEvent so that plugin payments reach listeners by the same path as Alipay and
        // WeChat.
        payHelper.setCallResultReceiver(new com.ipaynow.plugin.manager.route.impl.ReceivePayResult() {
            @Override
            public void onPluginError(Throwable throwable) {
                LogUtils.e("支付异常："+throwable.getMessage(),throwable);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));
            }

            @Override
            public void onIpaynowTransResult(com.ipaynow.plugin.manager.route.dto.ResponseParams payResult) {
                String respCode = payResult.respCode;
                String errorCode = payResult.errorCode;
                String respMsg = payResult.respMsg;
                StringBuilder builder=new StringBuilder();
                // PE007 is handled before the switch and ends the callback with its own toast.
                if (errorCode != null && errorCode.equals("PE007")){
                    ToastUtils.showLong("您尚未安装支付宝客户端，请先安装在支付订单");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));
                    return;
                }
                switch (respCode){
                    // Only "00" raises pay_success from this callback; "02" raises pay_cencle and
                    // every other code pay_fail. Each also shows a toast.
                    case "00"://支付平台返回支付成功
                        builder.append("交易状态：成功");
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_success","支付成功"));
                        break;
                    case "01"://交易失败
                        builder.append("交易状态：失败").append("\n")
                                .append("错误码：").append(errorCode);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));
                        break;
                    case "02"://交易取消
                        builder.append("交易状态：取消");
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_cencle","取消支付"));
                        break;
                    case "03"://未明原因
                        builder.append("交易状态：未知").append("\n")
                                .append("原因：").append(respMsg);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));
                        break;
                    default:
                        builder.append("respCode = ").append(respCode).append("\n")
                                .append("respMsg = ").append(respMsg);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));

                }
                ToastUtils.showShort(builder);
            }

        });
    }
    /**
     * Runs on the thread started by launchAliPay, because payV2 waits for the Alipay flow to
     * finish before it returns its result map. The context must be an Activity, since it is cast
     * for the Alipay client.
     */
    public class PayTask implements Runnable {
        public final String orderString;
        public Context context;
        public double amount;

        public PayTask(Context context, String orderString,double amount) {
            this.orderString = orderString;
            this.context=context;
            this.amount=amount;
        }
        @Override
        public void run() {
            alipayClient=new com.alipay.sdk.app.PayTask((Activity) context);
            Map<String, String> result = alipayClient.payV2(orderString, true);
            String resultStatus = result.get("resultStatus");
            String resultMsg = result.get("memo");
            LogUtils.eTag("阿里支付结果回调",resultStatus,resultMsg);
            // Status 9000 posts pay_success and 6001 posts pay_cencle. Any other value, a missing
            // one included, posts pay_fail, since equals on a null argument returns false.
            if ("9000".equals(resultStatus)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_success","支付成功"));
            }else if ("6001".equals(resultStatus)){
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_cencle","取消支付"));
            }else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("pay_fail","支付失败"));
            }
        }
    }
    /**
     * Only the main listeners list is checked for duplicates; during a dispatch the listener is
     * queued and joins after the current loop, so it misses this round's result.
     */
    public void addListener(PayListener listener) {
        if (!listeners.contains(listener)) {
            if (dispatching) {
                addList.add(listener);
            } else {
                listeners.add(listener);
            }
        }
    }
    /**
     * A listener that removes itself from inside onPayResult is queued in removeList and taken out
     * after the loop ends.
     */
    public void removeListener(PayListener listener) {
        if (listeners.contains(listener)) {
            if (dispatching) {
                removeList.add(listener);
            } else {
                listeners.remove(listener);
            }
        }
    }
    public interface PayListener {
        void onPayResult(boolean success);
    }
    /**
     * Because onMessageEvent runs with ThreadMode.MAIN, this normally runs on the main thread even
     * when the Alipay thread posted the event. The order-error callbacks also call it directly.
     */
    private void dispatchCallbacks(boolean success) {
        dispatching = true;
        for (PayManager.PayListener listener : listeners) {
            listener.onPayResult(success);
        }
        dispatching = false;
        // Queued additions are applied before queued removals. A listener that was added and then
        // removed during one dispatch therefore ends up removed.
        if (!addList.isEmpty()) {
            listeners.addAll(addList);
        }
        if (!removeList.isEmpty()) {
            listeners.removeAll(removeList);
        }
        removeList.clear();
        addList.clear();
        Log.d("微信支付结果回调", listeners.size() + "");
    }
    /**
     * The app id, partner id, prepay id, nonce, timestamp and signature all come from the server's
     * order, and only packageValue is fixed. If WeChat is missing, the method only shows a toast
     * and posts no event, so listeners are not called.
     */
    private void sendWxPayRequest(OrderResult result,double amount,String productName){
        String appId=result.getAppid();
        if (!ShareHelper.isWeChatInstalled(LBApplication.getAppContext(),appId)){
            ToastUtil.toastShortMessage("请先安装微信客户端");
            return;
        }
        //        生成预付单参数
        LogUtils.e("微信支付");
        // Registers the app id taken from the order, which may differ from the one registered in
        // the constructor.
        wxApi.registerApp(appId);
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId =result.getPartnerid();// 微信支付分配的商户号
        payReq.prepayId = result.getPrepay_id();
        payReq.nonceStr = result.getNonce_str();
        payReq.timeStamp = result.getTimestamp();
        payReq.packageValue = "Sign=WXPay";//扩展字段,暂填写固定值Sign=WXPay
        payReq.sign = result.getSign();
        // Sends the amount as text in extData; for example, 6.0 becomes "6.0".
        payReq.extData = amount+"";
        wxApi.sendReq(payReq);
    }
    /**
     * Any MessageEvent counts, not only payment events: every type other than pay_success is
     * treated as a failure and dispatches false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("pay_success".equals(event.type)){
            // In sync mode, setFirstPays(null) is called and the listeners are told later, from
            // syncUserValue's callbacks.
            if (pendingMode == PayManager.ORDER_MODE_SYNC) {
                UserManager.get().setFirstPays(null);
                syncUserValue();
            }else {
                dispatchCallbacks(true);
            }
        }else{
            dispatchCallbacks(false);
        }
        // Reset after either branch, so a second success event with no new request falls into the
        // else branch and dispatches true without a sync.
        pendingMode = 0;
    }
    /**
     * Clears only the listeners list; queued additions and removals stay in addList and
     * removeList.
     */
    public void destroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        listeners.clear();
        instance = null;
    }
    /**
     * Both callbacks dispatch true, because the payment itself has already succeeded. A failed
     * refresh only shows its message and leaves the stored balances as they were.
     */
    public void syncUserValue() {

        JSONObject body = new JSONObject();
        body.put("userId",  UserManager.get().getId());
        RetrofitHelper.getApiService()
                .onSynData(IdeaApi.getRequestBody(body.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                        dispatchCallbacks(true);
                    }

                    @Override
                    public void onSuccess(String msg, UserValueResult.UserValue userValue) {
                        User user = UserManager.get().getUser();
                        user.setCowry(userValue.getCowry());
                        // The server's coin value is stored as the user's gold, then the user is
                        // saved back and EventBusMode(14) is posted.
                        user.setGold(userValue.getCoin());
                        UserManager.get().setUser(user);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMode(14));
                        dispatchCallbacks(true);
                    }
                });
    }
    public void requestWxOrder(Context context,String body,double amount,String productName) {
        RetrofitHelper.getApiService()
                .doWXOrder(IdeaApi.getRequestBody(body))
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) context,true,""))
                .subscribe(new ResponseObserver<OrderResult>() {
                    @Override
                    public void onSuccess(String msg, OrderResult result) {
                        LogUtils.e(result.toString(),"￥"+amount+"_"+productName);
                        // An empty nowpay means the server returned native WeChat parameters; a
                        // non-empty one is passed to the ipaynow plugin, whose receiver reports
                        // the result.
                        if (TextUtils.isEmpty(result.getNowpay())){
                            sendWxPayRequest(result,amount,productName);
                        }else {
                            LogUtils.e("现在支付");
                            payHelper.pay(result.getNowpay());
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // An order error ends the attempt: listeners get false and pendingMode is
                        // cleared, so a stray later success is not handled as sync.
                        dispatchCallbacks(false);
                        pendingMode = 0;
                        ToastUtil.toastShortMessage(msg);
                    }
                });


    }
    private void aliPay(Context context, String body,double amount) {

        RetrofitHelper.getApiService()
                .doALiOrder(IdeaApi.getRequestBody(body))
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) context,true,""))
                .subscribe(new ResponseObserver<OrderResult>() {
                    @Override
                    public void onSuccess(String msg, OrderResult result) {

                        // The same split as the WeChat path: an empty nowpay runs the Alipay SDK
                        // with the server's order string, and a non-empty one is paid through the
                        // plugin.
                        if (TextUtils.isEmpty(result.getNowpay())){
                            launchAliPay(context, result,amount);
                        }else {
                            payHelper.pay(result.getNowpay());
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        pendingMode = 0;
                        dispatchCallbacks(false);
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
    /**
     * An order with no order string shows an error toast and posts no event, so listeners are not
     * told and pendingMode stays set.
     */
    private void launchAliPay(Context context, OrderResult result,double amount) {
        LogUtils.e(result.getOrderString());

        if (result == null || StringUtils.isEmpty(result.getOrderString())) {
            ToastUtil.toastShortMessage("支付异常！");
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        // A new thread is started for each call, and its result comes back only through the
        // EventBus event posted in PayTask.run.
        new Thread(new PayManager.PayTask(context, result.getOrderString(),amount)).start();
    }
}
