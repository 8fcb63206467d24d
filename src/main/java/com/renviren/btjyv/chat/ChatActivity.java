package com.renviren.btjyv.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MainActivity;
import com.renviren.btjyv.activity.SplashActivity;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.chat.ui.ChatFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import app.core.shared.push.PushHelper;
import app.util2.ActivityStack;
import app.util2.AppLogger;
import app.statusbar.StatusBarUtils;

/**
 * 聊天界面Activity
 */
public class ChatActivity extends BaseActivity {

    public static final String TAG = ChatActivity.class.getSimpleName();
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @Override
    public int onCreate() {
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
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
        // If handleIntent redirected to the splash screen, chatInfo may be unset here and null is
        // stored as the current chat.
        TUIKitImpl.setCurrentChatInfo(chatInfo);
    }

    @Override
    public void initData() {

    }

    public ChatFragment chatFragment;
    public ChatInfo chatInfo;
    public boolean chatInfoCleared;

    /**
     * With no extras, or with neither a push payload nor a "chatInfo" extra, the splash screen
     * opens with no data. When not logged in, the splash screen opens with the whole bundle.
     * Otherwise the chat fragment is created or replaced.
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
            // Written back into the bundle so the fragment arguments and the splash redirect both
            // carry the chat built from the push payload.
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
            chatFragment = new ChatFragment();
            // Taken from the intent argument.
            bundle.putBoolean("sendGift", intent.getBooleanExtra("sendGift", false));
            chatFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replace run even after state is saved, for example
            // from onNewIntent, but the transaction may be lost if state is restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.empty_view, chatFragment)
                    .commitAllowingStateLoss();

        } else {
            redirectToSplash(bundle);
        }

    }

    /**
     * Runs at most once, though both onPause when finishing and onDestroy call it.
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
        // Finishing removes this screen, so going back from the splash screen never returns to an
        // empty chat.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        AppLogger.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // A new intent replaces the fragment with one for the new chat target.
        handleIntent(intent);
        TUIKitImpl.setCurrentChatInfo(chatInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (chatFragment != null) {
            // Activity results are passed on by hand so the chat fragment receives them.
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        AppLogger.i(TAG, "onResume");
        super.onResume();
        requestUserData();
        requestUserCommonData();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a logo, only this screen closes. Without one, every activity is finished and
            // MainActivity is opened. The back key is consumed either way.
            if (null != chatInfo.getLogo()) {
                ActivityStack.getInstance().finishActivity(this);
            } else {
                ActivityStack.getInstance().finishAllActivities();
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the current chat as soon as finishing is known, before the next screen resumes,
        // not waiting for onDestroy.
        if (isFinishing()) {
            clearChatInfo();
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden while the focused view still has a window token, before the
        // window goes away.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.finish();
    }
}
