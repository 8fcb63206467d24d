package app.startup;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Reports the device to the backend (user/tag); stopTick drops reports still in flight, as the
 * session ends.
 */
public class TickManager {
    public static final TickManager INSTANCE = new TickManager();

    public final CompositeDisposable pending = new CompositeDisposable();

    public static TickManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param type   1 on launch
     * @param device the device identifiers, as JSON
     */
    public void reportTick(int type, String device, String ip, String userAgent) {
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        json.put("type", type);
        json.put("device", device);
        json.put("ip", ip);
        json.put("ua", userAgent);
        RetrofitHelper.getApiService().onTickActivition(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        pending.add(d);
                    }

                    @Override
                    public void onSuccess(String msg, Object res) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    public void stopTick() {
        pending.clear();
    }
}
