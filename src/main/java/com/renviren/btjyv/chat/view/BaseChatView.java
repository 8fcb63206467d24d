/*
 * An abstract chat screen that inflates the chat layout and connects its input area, title bar,
 * message list, pull-to-refresh, quick-phrase strip and long-press menu. bindChatInfo does most of
 * this wiring and also creates the message adapter, so getAdapter returns null and removeMessage
 * does nothing until it has run. The view registers itself as the input area's listener and as the
 * refresh listener, and it sends quick phrases through sendMessage, which it takes from
 * InputAreaListener. updateCallList fills the phrase strip once callLevel is set, putting the
 * user's own phrases ahead of the system ones.
 */
package com.renviren.btjyv.chat.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.KJCallAdapter;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.chat.adp.ChatListAdapter;
import com.renviren.btjyv.view.GiftHitView;
import com.renviren.btjyv.view.SweetView;
import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.blankj.utilcode.util.ClickUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.chat.callback.ChatEventListener;
import app.chat.callback.InputAreaListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class BaseChatView extends FrameLayout implements InputAreaListener, OnRefreshListener {

    public RelativeLayout chatBgLayout;
    public InputLayout inputLayout;
    public TitleBarLayout titleBar;
    public ChatListView chatListView;
    public GiftHitView giftView;
    public SmartRefreshLayout refreshLayout;
    public ChatListAdapter adapter;
    public NoticeLayout noticeLayout;
    public RelativeLayout nextChatLayout;
    public RoundTextView unreadText;
    public LinearLayout customCallLayout;
    public ImageView moreButton;

    public SweetView sweetView;
    public ImageView sweetLeaveIcon;
    public ProgressBar sweetProgress;
    public TextView sweetText;
    public TextView progressText;

    public RecyclerView callRecycler;
    public KJCallAdapter callAdapter;
    /**
     * Time in ms of the last quick phrase sent. It starts at 0, so the first tap always passes the
     * 2000 ms check.
     */
    public long lastSendTime;

    /**
     * setupCopyMenu rebuilds this list on every long press, and the index a user picks in the
     * popup indexes into it.
     */
    public List<PopMenuAction> menuActions = new ArrayList<>();

    /**
     * These entries are appended after the copy entry each time the menu is rebuilt, so anything
     * placed here appears in every message menu.
     */
    public List<PopMenuAction> extraMenuActions = new ArrayList<>();

    /**
     * -1 means no level has been set, and updateCallList then does nothing. Zero or below selects
     * the system phrase lists.
     */
    public double callLevel = -1;

    public BaseChatView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * With a null message it returns before clearing, so menuActions keeps whatever the previous
     * call left in it. The copy action copies only text messages and does nothing for other types.
     */
    private void setupCopyMenu(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        List<PopMenuAction> items = new ArrayList<>();
        PopMenuAction copy = new PopMenuAction();
        copy.setActionName("复制");
        copy.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null && messageInfo!=null) {
                    if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
                        ClipData clipData = ClipData.newPlainText("message", messageInfo.getTimMessage().getTextElem().getText());
                        clipboardManager.setPrimaryClip(clipData);
                    }
                }
            }
        });
        items.add(copy);
        menuActions.clear();
        menuActions.addAll(items);
        menuActions.addAll(extraMenuActions);
    }

    /**
     * The value is unused; the sweet view is hidden on every progress update.
     */
    private void hideSweetView(double value){
        sweetView.setVisibility(GONE);
    }

    private void initView(){
        inflate(getContext(), R.layout.layout_chat_view, this);
        chatBgLayout = findViewById(R.id.rl_chat_bg);
        inputLayout = findViewById(R.id.layout_input);
        titleBar = findViewById(R.id.layout_title);
        chatListView = findViewById(R.id.chat_message_layout);
        refreshLayout = findViewById(R.id.refresh);
        giftView = findViewById(R.id.gift_view);
        noticeLayout = findViewById(R.id.chat_group_apply_layout);
        nextChatLayout = findViewById(R.id.layout_next);
        unreadText = findViewById(R.id.tv_unread);
        customCallLayout = findViewById(R.id.layout_custom_call);
        sweetView = findViewById(R.id.sweetview);
        sweetLeaveIcon = findViewById(R.id.iv_sweet_leave);
        sweetProgress = findViewById(R.id.pb_sweet);
        sweetText = findViewById(R.id.iv_sweet_text);
        progressText = findViewById(R.id.tv_progress);
        moreButton = findViewById(R.id.card_more);

        callRecycler = findViewById(R.id.recycler_call);
        // Quick phrases scroll horizontally in a single row.
        callRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        callAdapter = new KJCallAdapter(R.layout.adapter_kj_call_item);
        callRecycler.setAdapter(callAdapter);

        // A tap or scroll on the message list closes the input panel.
        chatListView.setEmptySpaceClickListener(new ChatListView.EmptySpaceClickListener() {
            @Override
            public void onClick() {
                inputLayout.hideInputPanel();
            }
        });
    }

    /**
     * Examples: 0 clears the text, 42 shows 42, 100 shows 99+, and a negative count also clears
     * it. The title bar always receives the raw count.
     */
    public void setUnreadCount(int count) {
        titleBar.setUnreadCount(count);
        if (count > 0 && count <= 99) {
            unreadText.setText(count + "");
        } else {
            unreadText.setText(count > 99 ? "99+" : "");
        }
    }

    public ChatListAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getChatListView() {
        return chatListView;
    }

    public GiftHitView getGiftView() {
        return giftView;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public RelativeLayout getNextChat() {
        return nextChatLayout;
    }

    /**
     * Recording and playback both go through the AudioPlayer singleton, so this also stops a
     * recording started by AudioButton.
     */
    public void stopMedia(){
        AudioPlayer.getInstance().stopRecord();
        AudioPlayer.getInstance().stopPlay();
        giftView.notifyHitEnd();
    }

    /**
     * Visibility and listeners are reset on every call. The adapter, though, is created only while
     * the list has none, so a later call keeps the adapter built with the first chatInfo and
     * listener.
     */
    public void bindChatInfo(ChatInfo chatInfo,ChatEventListener listener) {
        if (chatInfo == null) {
            return;
        }

        // The administrator conversation gets no input, notice or phrase area, but a later
        // updateCallList can make the phrase area visible again.
        if (chatInfo.getId().equals("administrator")){
            inputLayout.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            customCallLayout.setVisibility(View.GONE);
        }else {
            inputLayout.setVisibility(VISIBLE);
            noticeLayout.setVisibility(VISIBLE);
            customCallLayout.setVisibility(VISIBLE);
        }

        inputLayout.setChatInfo(chatInfo,listener);
        titleBar.setChatInfo(chatInfo,listener);
        inputLayout.setInputLayoutListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Debounced globally through ClickUtils, so quick repeated taps do not repeat the
        // callback.
        ClickUtils.applyGlobalDebouncing(nextChatLayout, v -> {
            if (listener!=null){
                listener.onStopRecording();
            }
        });

        sweetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onEmojiClick();
                }
            }
        });

        if (chatListView.getAdapter() == null) {
            adapter = new ChatListAdapter(listener,chatInfo);
            chatListView.setAdapter(adapter);
        }

        callAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Example: after a send at 10000 ms, a tap at 11500 is refused (1500 < 2000) and
                // leaves lastSendTime unchanged; a tap at 12100 sends.
                long time=System.currentTimeMillis();
                if (time-lastSendTime<2000){
                    ToastUtil.toastCenterMessage("操作频繁，请稍后再试！");
                    return;
                }

                String call = callAdapter.getItem(position);
                sendMessage(MessageInfoUtil.buildTextMessage(call),false);
                lastSendTime=time;
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onShowPanel();
                }
            }
        });
    }

    @Override
    public void onInputAreaClick() {
        // Posted so that the scroll runs after the current event has been handled.
        post(this::scrollToBottom);
    }

    public void scrollToBottom() {
        if (chatListView.getAdapter() != null) {
            chatListView.scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /**
     * 更新通话列表
     */
    public void updateCallList(){
        // When callLevel is above 0, no list is loaded, so calls stays empty and the strip is
        // hidden below.
        if (callLevel==-1){
            return;
        }

        List<String> calls=new ArrayList<>();

        if (callLevel<=0){
            // Sex 1 picks the boy array; any other value picks the girl array.
            if (UserManager.get().getSex() == 1) {
                calls = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.system_boy_call_1)));
            } else {
                calls = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.system_gril_call_1)));
            }
        }

        if (calls.size()<=0){
            customCallLayout.setVisibility(GONE);
            return;
        }else {
            customCallLayout.setVisibility(VISIBLE);
        }

        // The user's own phrases come first, followed by the system phrases not already among
        // them. Example: system [A, B, C] and custom [B, D] give repeat [B] and the final list [B,
        // D, A, C].
        List<String> customs=UserManager.get().getKjCallList();
        if (customs.isEmpty()){
            callAdapter.setList(calls);
        }else {
            List<String> repeat=new ArrayList<>();
            for (String call:calls){
                for (String custom:customs){
                    if (call.equals(custom)){
                        repeat.add(call);
                        break;
                    }
                }
            }

            if (!repeat.isEmpty()){
                // removeAll drops every copy of a repeated phrase, not only the first one.
                calls.removeAll(repeat);
            }

            List<String> newList=new ArrayList<>();
            newList.addAll(customs);newList.addAll(calls);
            callAdapter.setList(newList);
        }
    }

    public void updateTitleBar(int num,int fenwei){
        titleBar.updateTitleInfo(num,fenwei);
    }

    /**
     * The menu is rebuilt for this message first, and nothing is shown when it has no entries.
     */
    public void showPopMenu(int position, MessageInfo messageInfo, View alignInfo){
        setupCopyMenu(messageInfo);
        if (menuActions.size() == 0){
            return;
        }

        final PopupList popupList = new PopupList(getContext());
        List<String> menus = new ArrayList<>();
        for (PopMenuAction action : menuActions) {
            menus.add(action.getActionName());
        }

        popupList.show(alignInfo, menus, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position1) {
                // position1 is the menu index, which matches menuActions because the names were
                // added in the same order. The action receives the list position and the message.
                PopMenuAction action = menuActions.get(position1);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, messageInfo);
                }
            }
        });
        // The popup is told to hide 10000 ms after it opens.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupList != null) {
                    popupList.hidePopupListWindow();
                }
            }
        }, 10000);
    }

    public void applyDialogStyle(){
        if (titleBar!=null) {
            // Posted to the title bar, so both backgrounds change after any work already queued
            // there.
            titleBar.post(() -> {
                titleBar.setLlTitleBg(ContextCompat.getDrawable(getContext(), R.drawable.shape_chat_title_dilag_bg));
                chatBgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_dialog_chat_bg));
            });

        }
    }

    public void updateProgress(double value){
        titleBar.updateProgress(value);
        hideSweetView(value);
    }

    /**
     * The look of a chat that fills the screen: no dialog backgrounds behind the title and the
     * messages.
     */
    public void applyFullScreenStyle(){
        if (titleBar!=null) {
            titleBar.post(() -> {
                titleBar.setLlTitleBg(null);
                chatBgLayout.setBackground(null);
            });
        }
    }

    /**
     * The unread count of all conversations; the badge hides when nothing is unread.
     */
    public void setUnreadTotal(int total){
        setUnreadCount(total);
        unreadText.setVisibility(total > 0 ? VISIBLE : GONE);
    }

    /**
     * A long press on a message: its menu opens on the bubble.
     */
    public void handleItemClick(int position, MessageInfo messageInfo, View view){
        showPopMenu(position, messageInfo, view);
    }

    public void removeMessage(MessageInfo messageInfo){
        if (adapter != null && messageInfo != null) {
            adapter.removeMessage(messageInfo);
        }
    }

    /**
     * The screen is going: recording, playback and listeners stop.
     */
    public void release(){
        stopMedia();
    }
}
