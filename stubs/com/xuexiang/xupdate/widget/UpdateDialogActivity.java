// Stand-in for com.xuexiang.xupdate.widget.UpdateDialogActivity: shows the update prompt as its own screen, for callers without a FragmentActivity; finishing it ends the update (the prompter proxy is recycled).
package com.xuexiang.xupdate.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IPrompterProxy;

public class UpdateDialogActivity extends Activity {
    // Handed over to the started activity; the proxy can't travel in the intent.
    private static UpdateEntity pendingEntity;
    private static IPrompterProxy pendingProxy;
    private static PromptEntity pendingPrompt;

    private UpdateEntity updateEntity;
    private IPrompterProxy prompterProxy;

    public static void show(Context context, UpdateEntity updateEntity, IPrompterProxy prompterProxy,
                            PromptEntity promptEntity) {
        // All three values, the update entity included, wait in static fields until onCreate takes
        // them, unlike XUpdate, which passes the two entities as intent extras and keeps only the
        // proxy static.
        pendingEntity = updateEntity;
        pendingProxy = prompterProxy;
        pendingPrompt = promptEntity;
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateEntity = pendingEntity;
        prompterProxy = pendingProxy;
        PromptEntity promptEntity = pendingPrompt;
        pendingEntity = null;
        pendingProxy = null;
        pendingPrompt = null;
        if (updateEntity == null || prompterProxy == null) {
            finish();
            return;
        }
        setContentView(UpdatePromptView.create(this, updateEntity, prompterProxy, promptEntity, this::finish));
    }

    @Override
    public void onBackPressed() {
        if (updateEntity != null && updateEntity.isForce()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (prompterProxy != null) {
            prompterProxy.recycle();
            prompterProxy = null;
        }
        super.onDestroy();
    }
}
