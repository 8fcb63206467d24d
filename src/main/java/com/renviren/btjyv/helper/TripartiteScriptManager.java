/*
 * Polls for enabled accessibility services that give spoken feedback, skipping users whose sex
 * value is 1. detectTripartiteScript posts the runnable after one second; the runnable calls
 * detectScript and re-posts itself every ten seconds until a service is found. On a hit, polling
 * stops, ConstraintActivity opens when the auto-script switch is 1 or 4, and a report goes to the
 * server. release cancels any pending run on the shared Handler.
 */
package com.renviren.btjyv.helper;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.activity.ConstraintActivity;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import java.util.List;

public class TripartiteScriptManager {

    public static TripartiteScriptManager onInstance;

    public static TripartiteScriptManager get() {
        if (onInstance == null) {
            onInstance = new TripartiteScriptManager();
        }
        return onInstance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls get(), so that
     * thread must have one, such as the main thread.
     */
    public Handler mHandler = new Handler();
    public Runnable detectTripartRunner = new Runnable() {
        @Override
        public void run() {

            // Returning without re-posting ends the loop once a service is found.
            if (detectScript()) {
                return;
            }
            mHandler.postDelayed(this, 10 * 1000);
        }
    };

    public boolean detectScript() {
        if (UserManager.get().getSex() == 1) {
            return false;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) LBApplication.getAppContext().getApplicationContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> runningServices =
                accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        // An empty list means nothing was found; otherwise pending runs are removed so the check
        // cannot repeat.
        if (!runningServices.isEmpty()) {
            if (mHandler != null) {
                mHandler.removeCallbacks(detectTripartRunner);
            }
            if (UserManager.get().getAutoScriptSwitch() == 1 || UserManager.get().getAutoScriptSwitch() == 4) {
                Intent intent = new Intent(LBApplication.getAppContext().getApplicationContext(), ConstraintActivity.class);
                intent.putExtra("type", 0);
                // Starting an activity from the application context rather than from an activity
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LBApplication.getAppContext().getApplicationContext().startActivity(intent);
            }
            onScriptReport();
            return true;
        }
        return false;
    }

    public void detectTripartiteScript() {
        if (UserManager.get().getSex() == 1) {
            return;
        }
        mHandler.postDelayed(detectTripartRunner, 1000);
    }

    private void onScriptReport() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",UserManager.get().getId());
        jsonObject.put("type",1);
        // The report's result is ignored, since both callbacks are empty.
        RetrofitHelper.getApiService().onScriptReport(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(String msg, Object userInfoBeans) {

            }
            @Override
            public void onError(String msg) {
            }
        });
    }

    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacks(detectTripartRunner);
        }
    }
}
