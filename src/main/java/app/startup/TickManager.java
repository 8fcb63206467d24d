package app.startup;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Reports the device to the backend (user/tag) on launch, then sends the user's heartbeat
 * (user/aliveTick) every TICK_INTERVAL; stopTick ends the heartbeat and drops reports still in
 * flight, as the session ends.
 */
public class TickManager {
    public static final TickManager INSTANCE = new TickManager();

    /** Time between two heartbeats, in milliseconds. */
    public static final long TICK_INTERVAL = 60 * 1000L;

    public final CompositeDisposable pending = new CompositeDisposable();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable aliveTick = new Runnable() {
        @Override
        public void run() {
            JSONObject json = new JSONObject();
            json.put("userId", UserManager.get().getId());
            RetrofitHelper.getApiService().onTick(IdeaApi.getRequestBody(json.toJSONString()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(ignoredAnswer());
            handler.postDelayed(this, TICK_INTERVAL);
        }
    };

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
                .subscribe(ignoredAnswer());
        handler.removeCallbacks(aliveTick);
        handler.postDelayed(aliveTick, TICK_INTERVAL);
    }

    /** Both answers are ignored; the request is dropped by stopTick while in flight. */
    private ResponseObserver<Object> ignoredAnswer() {
        return new ResponseObserver<Object>() {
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
        };
    }

    public void stopTick() {
        handler.removeCallbacks(aliveTick);
        pending.clear();
    }
}
