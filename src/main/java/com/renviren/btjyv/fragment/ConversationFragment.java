/*
 * Builds the conversations page from two header rows, the IM conversation list styled by
 * ConversationLayoutHelper, and two count badges. The header rows open the unreplied-messages and
 * footprint screens. The fragment registers with the shared ConversationManager when its view is
 * made and unregisters when the view is destroyed, so conversation changes update the unreplied
 * badge only while the view exists. The footprint count is fetched from the server on every
 * resume. A tap on a conversation goes by account id to a system screen or to the ordinary chat.
 */
package com.renviren.btjyv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.DynamicMsgActivity;
import com.renviren.btjyv.activity.FootprintActivity;
import com.renviren.btjyv.activity.ManOnlineTipActivity;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.UnreadBean;
import com.renviren.btjyv.chat.SysMsgActivity;
import com.renviren.btjyv.chat.ui.UnReplyMessageActivity;
import com.renviren.btjyv.helper.ConversationLayoutHelper;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * Conversations page of the messages tab: the unreplied messages and who viewed me above the IM
 * conversations. The system accounts open their own screens: "administrator" the system messages,
 * "sysmsg" the online notices.
 */
public class ConversationFragment extends BaseFragment implements ConversationManager.ConversationChangerListener {
    public ConversationLayout conversationLayout;
    public TextView unreplyCount;
    public TextView footCount;

    @Override
    public int initLayout() {
        return R.layout.fragment_message_layout1;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        unreplyCount = view.findViewById(R.id.tv_unread);
        footCount = view.findViewById(R.id.tv_count);
        view.findViewById(R.id.layout_unreply).setOnClickListener(v -> startActivity(new Intent(getActivity(), UnReplyMessageActivity.class)));
        view.findViewById(R.id.layout_foot).setOnClickListener(v -> startActivity(new Intent(getActivity(), FootprintActivity.class)));
        conversationLayout = view.findViewById(R.id.conversation_layout);
        ConversationLayoutHelper.customizeConversation(conversationLayout);
        conversationLayout.getConversationList().setOnItemClickListener((v, position, info) -> open(info));
        // The manager is process-wide; the matching removal in onDestroyView keeps it from holding
        // on to a destroyed view's fragment and badges.
        ConversationManager.getInstance().addConversationChanger(this);
        conversationLayout.initDefault();
    }

    private void open(ConversationInfo info) {
        // Routing by id: "administrator" gets a C2C ChatInfo built from the list item, "sysmsg"
        // and "lifeRecordInform" open their screens with no extras, and any other id opens the
        // ordinary chat.
        if ("administrator".equals(info.getId())) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(info.getId());
            chatInfo.setChatName(info.getTitle());
            startActivity(new Intent(getActivity(), SysMsgActivity.class).putExtra("chatInfo", chatInfo));
        } else if ("sysmsg".equals(info.getId())) {
            startActivity(new Intent(getActivity(), ManOnlineTipActivity.class));
        } else if ("lifeRecordInform".equals(info.getId())) {
            startActivity(new Intent(getActivity(), DynamicMsgActivity.class));
        } else {
            // The item's first icon URL, if it has one, becomes the chat logo, and an empty string
            // is passed otherwise; the element is cast to String, so a non-string entry would
            // throw here.
            Object logo = info.getIconUrlList().isEmpty() ? null : info.getIconUrlList().get(0);
            IMHelper.toChat(mContext, info.getTitle(), info.getId(), logo == null ? "" : (String) logo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so the count picks up visits recorded while another screen
        // was on top.
        loadFootprintCount();
    }

    private void loadFootprintCount() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getBrowseUnReadCount(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UnreadBean>() {
                    @Override
                    public void onSuccess(String msg, UnreadBean bean) {
                        showCount(footCount, bean.getUnReadCount());
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    public void onConversationChanger(List<ConversationInfo> addList, List<ConversationInfo> newList) {
        // The unreplied badge shows the size of the full newList from the manager, not the number
        // of added items.
        showCount(unreplyCount, newList.size());
    }

    /** Counts above 99 show "99+"; none hides the badge. */
    private static void showCount(TextView badge, int count) {
        // For example, 150 shows "99+", 7 shows "7", and 0 sets "0" but hides the badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConversationManager.getInstance().removeConversationChanger(this);
    }
}
