/*
 * Shows a conversation's MessageInfo list, with one item provider per message layout and the
 * provider chosen through getItemType. For custom messages, getItemType decodes the TIM custom
 * element's bytes as JSON into a CustomMessage and maps its type code to an item type number.
 * Other messages map by their MsgType. The adapter keeps the RecyclerView handed to it on attach
 * so that appends can scroll to the newest message, so onAttachedToRecyclerView must run before
 * addData is called.
 */
package com.renviren.btjyv.chat.adp;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MsgUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.chat.callback.ChatEventListener;
import app.chat.intimacy.AccostTextProvider;
import app.chat.intimacy.AudioMessageProvider;
import app.chat.intimacy.CallMessageHolder;
import app.chat.intimacy.CallRejectHolder;
import app.chat.intimacy.ChatMessageProvider;
import app.chat.intimacy.DynamicShareHolder;
import app.chat.intimacy.FaceCheckProvider;
import app.chat.intimacy.GiftInviteProvider;
import app.chat.intimacy.GiftMessageHolder;
import app.chat.intimacy.GiftRejectedProvider;
import app.chat.intimacy.IntimacyNoticeProvider;
import app.chat.intimacy.NoDataProvider;
import app.chat.intimacy.OnlineNoticeProvider;
import app.chat.intimacy.SingleLineProvider;
import app.chat.intimacy.SweetLayoutProvider;
import app.chat.intimacy.SystemMessageProvider;
import app.chat.intimacy.SystemStrikeHolder;
import app.chat.intimacy.SystemTextHolder;
import app.chat.intimacy.TaskChargeProvider;
import app.chat.intimacy.TextMessageProvider;
import app.chat.intimacy.UserCardProvider;
import app.chat.intimacy.VerifyInviteProvider;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import com.blankj.utilcode.util.LogUtils;

public class ChatListAdapter extends BaseProviderMultiAdapter<MessageInfo> {

    /**
     * Set in onAttachedToRecyclerView and null until the adapter is attached.
     */
    public RecyclerView recyclerView;

    /**
     * BaseProviderMultiAdapter picks the provider whose item type equals the number returned by
     * getItemType, so any new number needs a provider that reports it. All 22 providers share the
     * same listener and ChatInfo.
     */
    public ChatListAdapter(ChatEventListener eventListener, ChatInfo chatInfo) {
        super();
        addItemProvider(new TextMessageProvider(eventListener, chatInfo));
        addItemProvider(new DynamicShareHolder(eventListener, chatInfo));
        addItemProvider(new SystemTextHolder(eventListener, chatInfo));
        addItemProvider(new UserCardProvider(eventListener, chatInfo));
        addItemProvider(new GiftMessageHolder(eventListener, chatInfo));
        addItemProvider(new ChatMessageProvider(eventListener, chatInfo));
        addItemProvider(new IntimacyNoticeProvider(eventListener, chatInfo));
        addItemProvider(new NoDataProvider(eventListener, chatInfo));
        addItemProvider(new OnlineNoticeProvider(eventListener, chatInfo));
        addItemProvider(new SingleLineProvider(eventListener, chatInfo));
        addItemProvider(new AccostTextProvider(eventListener, chatInfo));
        addItemProvider(new SystemMessageProvider(eventListener, chatInfo));
        addItemProvider(new VerifyInviteProvider(eventListener, chatInfo));
        addItemProvider(new TaskChargeProvider(eventListener, chatInfo));
        addItemProvider(new SystemStrikeHolder(eventListener, chatInfo));
        addItemProvider(new CallRejectHolder(eventListener, chatInfo));
        addItemProvider(new CallMessageHolder(eventListener, chatInfo));
        addItemProvider(new AudioMessageProvider(eventListener, chatInfo));
        addItemProvider(new SweetLayoutProvider(eventListener, chatInfo));
        addItemProvider(new FaceCheckProvider(eventListener, chatInfo));
        addItemProvider(new GiftInviteProvider(eventListener, chatInfo));
        addItemProvider(new GiftRejectedProvider(eventListener, chatInfo));
    }

    @Override
    public int getItemType(@NotNull List<? extends MessageInfo> list, int position) {
        // Default type, returned when nothing matches or when parsing throws.
        int type = 4096;
        try {
            // Reads from the adapter's own data through getItem rather than from the list
            // argument.
            MessageInfo messageInfo = getItem(position);
            if (messageInfo.getMsgType() == 128) {
                V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
                byte[] data = v2TIMCustomElem.getData();
                // Decodes the payload bytes using the platform default charset.
                CustomMessage customMessage = new Gson().fromJson(new String(data), CustomMessage.class);
                LogUtils.d(customMessage);

                //按自定义消息的类型码选择条目类型
                if ("9".equals(customMessage.getType())) {
                    JSONObject content = JSON.parseObject(customMessage.getContent());
                    // giftCode is parsed as an integer. For example, "202" gives 4097, while "201"
                    // or "15" gives 4098. A missing or non-numeric giftCode throws and falls back
                    // to 4096.
                    if (Integer.parseInt(content.getString("giftCode")) > 201) {
                        type = 4097;
                    } else {
                        type = 4098;
                    }
                } else if (Arrays.asList(MsgUtils.textType).contains(customMessage.getType())) {//文本消息
                    type = 4099;
                } else if (Arrays.asList(MsgUtils.singLineHasClick).contains(customMessage.getType())) {//单行文本带点击效果
                    type = 4100;
                } else if (Arrays.asList(MsgUtils.twoLineHasClick).contains(customMessage.getType())) {//双行文本带点击效果
                    type = 4101;
                } else if ("7".equals(customMessage.getType())) {
                    type = 4103;
                } else if ("8".equals(customMessage.getType()) || "126".equals(customMessage.getType()) || "127".equals(customMessage.getType()) || "150".equals(customMessage.getType()) || "151".equals(customMessage.getType())) {
                    type = 4102;
                } else if ("105".equals(customMessage.getType())) {
                    type = 4104;
                } else if ("109".equals(customMessage.getType()) || "113".equals(customMessage.getType()) || "118".equals(customMessage.getType()) || "122".equals(customMessage.getType())) {
                    type = 4105;
                } else if ("3".equals(customMessage.getType())) {
                    type = 4113;
                } else if ("136".equals(customMessage.getType())) {
                    type = 4114;
                } else if (Arrays.asList(MsgUtils.sweetTip).contains(customMessage.getType())) {
                    type = 4115;
                } else if ("147".equals(customMessage.getType())) {
                    type = 4116;
                } else if ("999".equals(customMessage.getType())) {
                    type = 4117;
                } else if ("998".equals(customMessage.getType())) {
                    type = 4118;
                } else if (Integer.parseInt(customMessage.getType()) > 1000 && !"2001".equals(customMessage.getType()) && !"2002".equals(customMessage.getType()) && !"2003".equals(customMessage.getType()) && !"2004".equals(customMessage.getType())) {
                    type = 4112;
                }
            } else if (messageInfo.getMsgType() == 0) {
                type = 2453;
            } else {
                // Three MsgType values share item type 2454.
                if (messageInfo.getMsgType() == 32 || messageInfo.getMsgType() == 112 || messageInfo.getMsgType() == 64) {
                    type = 2454;
                } else if (messageInfo.getMsgType() == 48) {
                    type = 2455;
                } else if (messageInfo.getMsgType() == 1281) {
                    type = 2457;
                } else if (messageInfo.getMsgType() == 1280) {
                    type = 2456;
                }
            }
            return type;
        } catch (Exception e) {
            // Any failure, such as a null element, bad JSON or an unparsable number, yields the
            // default type instead of breaking list rendering.
            return type;
        }
    }

    @Override
    public void addData(MessageInfo messageInfo) {
        // Appending a single message always jumps to the last row so the new message is visible.
        super.addData(messageInfo);
        recyclerView.scrollToPosition(getItemCount() - 1);
    }

    /**
     * Scans from the end and removes only the first entry whose id matches, so any other entry
     * with the same id stays. An id that is not found leaves the list unchanged.
     */
    public void removeMessage(MessageInfo info) {
        List<MessageInfo> items = getData();
        for (int i = items.size() - 1; i >= 0; i--) {
            MessageInfo messageInfo = items.get(i);
            if (info.getId().equals(messageInfo.getId())) {
                remove(messageInfo);
                break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the scroll calls in the addData overrides.
        this.recyclerView = recyclerView;
    }

    @Override
    public void addData(int position, @NotNull Collection<? extends MessageInfo> newData) {
        if (getData().isEmpty()) {
            super.addData(position, newData);
            recyclerView.scrollToPosition(getItemCount() - 1);
        } else {
            super.addData(position, newData);
        }
    }

}
