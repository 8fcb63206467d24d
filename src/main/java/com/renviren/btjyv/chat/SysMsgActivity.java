package com.renviren.btjyv.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.SplashActivity;
import com.renviren.btjyv.base.BaseActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import app.core.shared.push.PushHelper;
import app.util2.AppLogger;
import app.statusbar.StatusBarUtils;

/**
 * 聊天界面Activity
 */
public class SysMsgActivity extends BaseActivity {

    public static final String TAG = SysMsgActivity.class.getSimpleName();
    @BindView(R.id.view_statusbar)
    public View view_statusbar;



    @Override
    public int onCreate() {
        // Shares ChatActivity's layout, but sets no FLAG_SECURE and passes no sendGift flag.
        return R.layout.chat_activity;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(p);

        handleIntent(getIntent());
        // May store null if handleIntent redirected to the splash screen before setting chatInfo.
        TUIKitImpl.setCurrentChatInfo(chatInfo);
    }

    @Override
    public void initData() {

    }

    public SysMsgFragment sysMsgFragment;
    public ChatInfo chatInfo;
    public boolean chatInfoCleared;

    /**
     * Same rules as ChatActivity: no extras or no chat target opens the splash screen with no
     * data. When logged out, the splash screen receives the bundle.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        AppLogger.i(TAG, "bundle: " + bundle + " intent: " + intent);
        if (null == bundle) {
            redirectToSplash(null);
            return;
        }

        OfflineMessageBean entity = PushHelper.getOfflineMessage(intent);
        if (entity != null) {
            chatInfo = new ChatInfo();
            chatInfo.setType(entity.chatType);
            chatInfo.setId(entity.sender);
            // SysMsgFragment reads the chat back from this "chatInfo" argument.
            bundle.putSerializable("chatInfo", chatInfo);
            AppLogger.i(TAG, "offline mChatInfo: " + chatInfo);
        } else {
            chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            if (null == chatInfo) {
                redirectToSplash(null);
                return;
            }
        }

        if (V2TIMManager.getInstance().getLoginStatus()
                == V2TIMManager.V2TIM_STATUS_LOGINED) {
            sysMsgFragment = new SysMsgFragment();
            sysMsgFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.empty_view, sysMsgFragment)
                    .commitAllowingStateLoss();

        } else {
            redirectToSplash(bundle);
        }

    }

    /**
     * The flag makes this run once across onPause and onDestroy.
     */
    private void clearChatInfo() {
        if (chatInfoCleared) {
            return;
        }
        TUIKitImpl.setCurrentChatInfo(null);
        chatInfoCleared = true;
    }

    private void redirectToSplash(Bundle data) {
        Intent intent = new Intent(this, SplashActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        AppLogger.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        AppLogger.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearChatInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the current chat early when finishing, so the next screen does not see it.
        if (isFinishing()) {
            clearChatInfo();
        }
    }


}
