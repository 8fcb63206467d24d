package com.renviren.btjyv.app;

import android.app.Application;
import android.content.Context;

import com.renviren.btjyv.helper.videocache.HttpProxyCacheServer;
import com.tencent.liteav.model.TRTCAVCallImpl;

import app.call.IncomingCallListener;

/**
 * The app's Application: the process-wide context that screens and helpers reach through
 * getInstance() and getAppContext(). SDKs start later, from AppInitializer, once the user has
 * agreed to the notice.
 */
public class LBApplication extends Application {
    public static LBApplication instance;

    public int appStatus;

    /**
     * Hears call invitations and opens the call screen as the callee.
     */
    public IncomingCallListener callListener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        callListener = new IncomingCallListener(this);
        TRTCAVCallImpl.sharedInstance(this).addListener(callListener);
    }

    public static LBApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    private HttpProxyCacheServer proxy;

    /**
     * The video cache proxy of the app, started on first use.
     */
    public static HttpProxyCacheServer getProxy(LBApplication application) {
        synchronized (LBApplication.class) {
            if (application.proxy == null) {
                application.proxy = new HttpProxyCacheServer.Builder(application).build();
            }
            return application.proxy;
        }
    }
}
