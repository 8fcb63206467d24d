/*
 * Keeps the fragment, the tapped user and the row position, so a result can refresh that one row.
 * A first greeting switches the row to contact type 2 right away, before the server answers. An
 * error sets it back to 1, and a success makes the fragment resync its user data.
 */
package app.home.callback;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.renviren.btjyv.bean.CallAudio;
import com.renviren.btjyv.bean.CallText;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.renviren.btjyv.fragment.RecommendFragment;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.view.CustomCallDialog;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.util2.CallMessageCallback;
import app.util2.PopupHelper;
import app.util2.TextFormatUtils;

/**
 * A woman's tap on a recommended man's greet button, once her greeting messages are loaded. With
 * no greeting set up yet the greeting dialog opens so she can record some. Otherwise a man not yet
 * greeted (contact type 1) is greeted and the row turns to contact type 2; one already greeted
 * opens the chat.
 */
public class RecommendCallback implements CallMessageCallback {
    public final RecommendFragment fragment;
    public final UserInfoBean user;
    public final int position;

    public RecommendCallback(RecommendFragment fragment, UserInfoBean user, int position) {
        this.fragment = fragment;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onMessagesLoaded(List<CallText> texts, List<CallAudio> audios) {
        Context context = fragment.getActivity();
        // If the fragment has no activity (it is detached) or there is no user, nothing happens.
        if (context == null || user == null) {
            return;
        }
        // With both lists empty, the greeting dialog opens on those empty lists so greetings can
        // be set up.
        if (texts.isEmpty() && audios.isEmpty()) {
            new XPopup.Builder(context).asCustom(new CustomCallDialog(context, texts, audios)).show();
            return;
        }
        if (user.getContactType() == 1) {
            // The analytics event is recorded before the greet request goes out.
            MobclickAgent.onEvent(context, "event_10005");
            IMHelper.hitAction(context, String.valueOf(user.getId()), "1", new TIMValueCallBack<CommonResult.SweetData>() {
                @Override
                public void onSuccess(CommonResult.SweetData data) {
                    fragment.syncUserData();
                }

                @Override
                public void onError(int code, String desc) {
                    // Undoes the early switch to type 2, so the row shows the man as not greeted
                    // again.
                    user.setContactType(1);
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyItemChanged(position);
                    }
                    // Error code 1 opens the coin recharge popup; any other code shows the
                    // server's description as a toast.
                    if (code == 1) {
                        PopupHelper.showCoinRecharge(context, 1);
                    } else {
                        ToastUtils.showShort(desc);
                    }
                }
            });
            // These steps run right after the request is sent, not in its callback, so the row
            // changes and the strike popup shows while the request is still pending.
            user.setContactType(2);
            if (fragment.adapter != null) {
                fragment.adapter.notifyItemChanged(position);
            }
            PopupHelper.showStrike(context);
        } else {
            String logo = user.getHandImg().startsWith("https://") ? user.getHandImg() : "https://static.server.example" + user.getHandImg();
            IMHelper.toChat(context, TextFormatUtils.formatText(user.getNickName()), user.getId() + "", logo);
        }
    }
}
