/*
 * Shows a face-check prompt in the chat and records the user's answer. The custom element is JSON
 * whose content becomes the feedback text. Each button posts a numbered answer to the feedback
 * API, and on success the answer is stored in the message's local custom data and the row is
 * redrawn. convert then reads that stored value to choose between the button panel and a result
 * line, so the type a button sends must match a case in the switch.
 */
package app.chat.intimacy;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.helper.CustomMessage;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import app.chat.callback.ChatEventListener;

import org.jetbrains.annotations.NotNull;

public class FaceCheckProvider extends BaseChatProvider {
    /**
     * Local custom data values that submitFeedback writes for the button types 1 and 2.
     */
    public static final String NO_FACE = "2";
    public static final String NOT_SELF = "1";


    public FaceCheckProvider(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public int getItemViewType() {
        return VIEW_TYPE_FACE_CHECK;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_video_face;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MessageInfo data) {
        V2TIMCustomElem payload = data.getTimMessage().getCustomElem();
        // The payload bytes are decoded with the platform default charset and parsed by Gson. The
        // click handlers below capture the parsed content.
        String customstr = new String(payload.getData());
        Gson gson = new Gson();
        CustomMessage call = gson.fromJson(customstr, CustomMessage.class);
        Log.e("TAG", "convert: " + call.getContent());

        String data1 = data.getTimMessage().getLocalCustomData();
        // When StringUtils.isEmpty holds for the local data, no feedback is recorded yet and the buttons are
        // shown.
        if (StringUtils.isEmpty(data1)) {
            helper.setGone(R.id.tv_face, true);
            helper.setGone(R.id.tv_desc, true);
            helper.setGone(R.id.layout_check, false);
        } else {
            helper.setGone(R.id.tv_face, false);
            helper.setGone(R.id.tv_desc, false);
            helper.setGone(R.id.layout_check, true);
            TextView tvFace = helper.getView(R.id.tv_face);
            // On the first bind of this view its original text colors are saved as a tag, so the
            // "3" case can undo the red that the other cases set on a recycled view.
            if (tvFace.getTag(R.id.tv_face) == null) tvFace.setTag(R.id.tv_face, tvFace.getTextColors());
            // Any other stored value shows the result views without changing their text or icon.
            switch (data1) {
                case NOT_SELF:
                    helper.setTextColor(R.id.tv_face, Color.parseColor("#F0453C"));
                    helper.setText(R.id.tv_face, "不是本人");
                    helper.setText(R.id.tv_desc, "我们会尽快核实，感谢您的支持");
                    setDrawableLeft((TextView) helper.getView(R.id.tv_face), R.drawable.no_face_icon);
                    break;
                case NO_FACE:
                    helper.setTextColor(R.id.tv_face, Color.parseColor("#F0453C"));
                    helper.setText(R.id.tv_face, "没露脸");
                    helper.setText(R.id.tv_desc, "我们会尽快核实，感谢您的支持");
                    setDrawableLeft((TextView) helper.getView(R.id.tv_face), R.drawable.no_face_icon);
                    break;
                case "3":
                    tvFace.setTextColor((ColorStateList) tvFace.getTag(R.id.tv_face));
                    helper.setText(R.id.tv_face, "露脸了");
                    helper.setText(R.id.tv_desc, "您的反馈已提交，感谢您的支持");
                    setDrawableLeft((TextView) helper.getView(R.id.tv_face), R.drawable.ic_chat_face_yes);
                    break;
            }
        }

        // Confirm sends type 3, and the two decline buttons send 1 and 2, matching the switch
        // cases above.
        helper.getView(R.id.tv_ok).setOnClickListener(v -> {
            submitFeedback(data, call.getContent(), 3);
        });
        helper.getView(R.id.tv_cencle).setOnClickListener(v -> {
            submitFeedback(data, call.getContent(), 1);
        });
        helper.getView(R.id.tv_cencle1).setOnClickListener(v -> {
            submitFeedback(data, call.getContent(), 2);
        });


    }

    private void submitFeedback(MessageInfo data, String feedBackText, int type) {
        JSONObject params = new JSONObject();
        // The request body holds the current user's id, the numeric answer type and the message
        // content as feedback text.
        params.put("userId", UserManager.get().getId());

        params.put("type", type);
        params.put("feedbackText", feedBackText);


        // The scheduler helper casts the provider's context to RxAppCompatActivity, so a host of
        // any other type throws ClassCastException.
        RetrofitHelper.getApiService().onFeedBack(IdeaApi.getRequestBody(params.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) getContext(), true, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastLongMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, Object data1) {
                        // Storing the type as text and notifying the item reruns convert, which
                        // then takes the result branch. On error nothing is stored and the buttons
                        // stay visible.
                        data.getTimMessage().setLocalCustomData(type + "");
                        getAdapter().notifyItemChanged(getAdapter().getItemPosition(data));
                    }
                });
    }

    /**
     * Puts the drawable at the left of the text and clears the other three sides.
     */
    private void setDrawableLeft(TextView textView, int drawableId) {
        Drawable drawable = textView.getContext().getResources().getDrawable(drawableId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
