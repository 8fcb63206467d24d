/*
 * Shows one post in full: author header, text, pictures or video, like and comment counts, and a
 * comment list with reply, copy and delete. initData takes the post from a parcelable extra, or
 * loads it by id and converts the response into the same list bean. bindData then fills the views
 * and calls setupCommentList, which creates the adapter and loads comments. Likes, comment counts,
 * chat status and deletion are published on sticky LiveDataBus channels, and the like and chat
 * channels are also observed here, filtered by post id. A global layout listener lifts the comment
 * bar above the soft keyboard.
 */
package com.renviren.btjyv.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.dynamic.DynamicCommentAdapter;
import com.renviren.btjyv.adapter.dynamic.PhotoAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.dynamic.DynamicCommentBean;
import com.renviren.btjyv.bean.dynamic.NewDynamicBean;
import com.renviren.btjyv.bean.dynamic.SingleDynamicBean;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.AitEditText;
import com.renviren.btjyv.view.EmptyControlVideo;
import com.renviren.btjyv.view.ReplayOperatePopView;
import com.renviren.btjyv.view.TipPopView;
import com.renviren.btjyv.view.expandableText.ShowAllTextView;
import com.renviren.btjyv.view.likeview.LikeView;
import com.huawei.hms.framework.common.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.event2.LiveDataBus;
import app.listeners.CommentRetryObserver;
import app.listeners.CommentSubmitObserver;
import app.moderation.ContentModerator;
import app.callback.NoOpLogger;
import app.ui.widget.span.MentionInfo;
import app.ui.widget.span.MentionRange;
import app.ui.widget.span.TextRange;
import app.util2.ClickUtils;
import app.util2.DateUtils2;
import app.util2.ImageTransformer;
import app.util2.PopupHelper;
import app.util2.TextFormatUtils;
import app.statusbar.StatusBarUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import net.mikaelzero.mojito.loader.MultiContentLoader;

import org.jetbrains.annotations.NotNull;

/**
 * 动态详情
 */
public class DynamicDetailsActivity extends BaseActivity {

    /**
     * Set to true only inside the layout listener after the comment bar has been lifted, and back
     * to false after it is lowered, so the same margin change is not posted on every later layout
     * pass.
     */
    public boolean keyboardVisible;
    /**
     * Created by playLikeSound after a successful strike and released in onDestroy; each new sound
     * replaces the reference.
     */
    public MediaPlayer mediaPlayer;


    //-----------------------动态数据------------------------
    public NewDynamicBean.LifeRecordListBean currentDynamic;
    /**
     * Created in setupCommentList, so it is null until bindData has run; loadComments,
     * addFooterView and the comment popups all use it.
     */
    public DynamicCommentAdapter commentAdapter;
    /**
     * Filled only when the post has exactly one picture, and read by the ivOne click to open the
     * viewer; it may hold a relative path, which gets the host prefix when it is used.
     */
    public String firstImageUrl = "";

    //-----------------------发表评论------------------------
    public Integer replyId = -1;
    /**
     * Comes from the intent only when the post is opened by id; after comments load, the list
     * scrolls to the comment whose lifeRecordReplyId, as text, equals it. Null or empty means no
     * scroll, because TextUtils.isEmpty covers both.
     */
    public String highlightCommentId = "";
    /**
     * True after a comment is tapped or "reply" is chosen from its popup; sendComment then posts a
     * reply to replyId instead of a top-level comment. It is cleared when the keyboard hides while
     * the box is empty.
     */
    public boolean isReplying = false;

    //-----------------------键盘------------------------
    public int keyboardHeight = 0;

    //-----------------------控件------------------------
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.img_avatar)
    public ImageView imgAvatar;
    @BindView(R.id.img_sex)
    public ImageView imgSex;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.img_real)
    public ImageView imgReal;
    /**
     * Used as the online dot next to the nickname; it is hidden for the viewer's own posts and
     * when onlineStatus is empty or "0".
     */
    @BindView(R.id.ll_online)
    public RoundedImageView llOnline;
    @BindView(R.id.tv_nickname)
    public TextView tvNickName;
    @BindView(R.id.ll_sex)
    public LinearLayout llSex;
    @BindView(R.id.img_vip)
    public ImageView imgVip;
    @BindView(R.id.tv_content)
    public ShowAllTextView tvContent;
    @BindView(R.id.iv_one)
    public ImageView ivOne;
    @BindView(R.id.view_video)
    public EmptyControlVideo videoPlay;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    /**
     * Delete button for the whole post, visible only when the viewer is the author.
     */
    @BindView(R.id.tv_delete)
    public TextView tvDel;
    @BindView(R.id.lv)
    public LikeView likeView;
    /**
     * Chat button; its icon depends on accostStatus, and a tap goes through startChat.
     */
    @BindView(R.id.img_chat)
    public ImageView imgChat;
    @BindView(R.id.recycler_photo)
    public RecyclerView recyclerPhoto;
    @BindView(R.id.card_play)
    public CardView cardPlay;
    @BindView(R.id.layout_content)
    public FrameLayout layoutContent;
    @BindView(R.id.rec_comment)
    public RecyclerView recComment;
    /**
     * Pull gestures are disabled in initView, so this layout only gives overscroll, and
     * loadComments calls finishRefresh after each load.
     */
    @BindView(R.id.refresh_view)
    public SmartRefreshLayout refreshLayout;
    /**
     * Custom box whose mentionRanges list records mention spans; insertMention adds to it and
     * shiftMentions keeps it aligned with edits.
     */
    @BindView(R.id.edit_comment)
    public AitEditText editComment;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.coo_details)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_like)
    public TextView tvLike;
    /**
     * Shows the comment count, or the word for "comment" when there are none; tapping it focuses
     * the box and opens the keyboard.
     */
    @BindView(R.id.tv_con)
    public TextView tvCom;
    /**
     * Comment bar whose bottom margin the global layout listener sets to the keyboard height, so
     * the bar sits above the keyboard.
     */
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.back_iv)
    public ImageView imgBack;

    /**
     * Returns the layout resource id that this screen displays.
     */
    @Override
    public int onCreate() {
        return R.layout.activity_dynamic_details;
    }

    /**
     * Two entry paths: a full bean in "dynamic_bean" is shown at once, while an id in "dynamic_id"
     * (plus an optional comment id to scroll to) triggers a server load that calls bindData later.
     * Listeners are bound on both paths right away and read currentDynamic only when clicked.
     */
    @Override
    public void initData() {
        this.currentDynamic = getIntent().getParcelableExtra("dynamic_bean");
        if (this.currentDynamic == null) {
            String paramString = getIntent().getStringExtra("dynamic_id");
            this.highlightCommentId = getIntent().getStringExtra("dynamic_comment_id");
            loadDynamicDetail(paramString);
        } else {
            coordinatorLayout.setVisibility(View.VISIBLE);
            bindData();
        }
        bindListeners();
    }


    /**
     * Setup order: transparent status bar with dark icons, a spacer sized to the status bar,
     * keyboard hidden at start, the keyboard-tracking layout listener, pull gestures off, and the
     * LiveData observers last.
     */
    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // -1 is MATCH_PARENT; the spacer's height equals the status bar height so the header
        // starts below the transparent bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(layoutParams);
        // Keeping the keyboard hidden at start matters, because the layout listener treats the
        // first height it sees as the height with no keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The same listener instance is removed in onDestroy, which is why it is kept in a final
        // field.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // With refresh and load-more both off, the listener set in setupCommentList does not fire
        // on pull; comments come from the direct loadComments call.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        observeLiveData();

    }

    private boolean isReplying() {
        return this.isReplying;
    }


    private void insertMention(MentionInfo paramMentionInfo) {
        if (paramMentionInfo == null)
            return;
        String str1 = paramMentionInfo.getValue();
        String name = paramMentionInfo.getName();
        int i = paramMentionInfo.getOffset();
        Editable editable = this.editComment.getText();
        if (editable == null)
            return;
        // j is the current length, so the insert below appends; appends at the end skip the shift
        // in the TextWatcher, which leaves existing ranges untouched.
        int j = this.editComment.getText().toString().length();
        int k = str1.length() + j;
        editable.insert(j, str1);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right after the mention does not
        // take its colour.
        editable.setSpan(new ForegroundColorSpan(i), j, k, 33);
        // The separator is inserted after the span was set, and the exclusive end keeps it
        // uncoloured and outside the recorded range.
        editable.insert(this.editComment.getText().toString().length(), ": ");
        MentionRange mentionRange = new MentionRange(j, k);
        mentionRange.setText(name);
        this.editComment.mentionRanges.add(mentionRange);
    }


    //-----------------------请求接口------------------------


    private void loadDynamicDetail(String paramString) {
        // Sends the viewer's user id and the post id as a JSON body. The single-record response is
        // then mapped field by field into a LifeRecordListBean, so bindData only ever handles one
        // bean shape.
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        jSONObject.put("lifeRecordId", paramString);
        String json = jSONObject.toJSONString();
        RetrofitHelper.getApiService().getDynamicDetail(IdeaApi.getRequestBody(json)).compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<SingleDynamicBean>() {

                    @Override
                    public void onError(String paramString) {
                        LogUtils.e(paramString);
                        coordinatorLayout.setVisibility(View.GONE);
                        ToastUtil.toastCenterMessage("该动态已经删除");
                    }

                    @Override
                    public void onSuccess(String paramString, SingleDynamicBean singleDynamicBean) {
                        if (singleDynamicBean != null && singleDynamicBean.lifeRecord != null) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                            currentDynamic = new NewDynamicBean.LifeRecordListBean();
                            NewDynamicBean.LifeRecordListBean.UserInfoBean userInfoBean = new NewDynamicBean.LifeRecordListBean.UserInfoBean();
                            userInfoBean.tUserId = singleDynamicBean.lifeRecord.userId;
                            userInfoBean.tHandImg = singleDynamicBean.lifeRecord.icon;
                            userInfoBean.tSex = singleDynamicBean.lifeRecord.sex;
                            userInfoBean.tAge = singleDynamicBean.lifeRecord.age;
                            userInfoBean.tNickName = singleDynamicBean.lifeRecord.nickName;
                            userInfoBean.tIdentification = singleDynamicBean.lifeRecord.identification;
                            // Null VIP and online flags become the string "0", which matches
                            // bindData's check that hides the online dot for "0".
                            userInfoBean.tVipStatus = singleDynamicBean.lifeRecord.isVip == null ? "0" : singleDynamicBean.lifeRecord.isVip;
                            userInfoBean.onlineStatus = singleDynamicBean.lifeRecord.isOnline == null ? "0" : singleDynamicBean.lifeRecord.isOnline;
                            currentDynamic.userInfo = userInfoBean;
                            currentDynamic.id = singleDynamicBean.lifeRecord.id;
                            currentDynamic.replyCount = singleDynamicBean.lifeRecord.commentCount;


                            // Maps contactType to accostStatus: null or 1 gives 0 (strike icon,
                            // and startChat sends a strike); any other value gives 1 (chat icon,
                            // and startChat opens the chat). Example: contactType 2 gives 1.
                            if (singleDynamicBean.lifeRecord.contactType == null) {
                                currentDynamic.accostStatus = 0;

                            } else if (singleDynamicBean.lifeRecord.contactType == 1) {
                                currentDynamic.accostStatus = 0;

                            } else {
                                currentDynamic.accostStatus = 1;

                            }

                            // Null flags and counts become 0, so bindData's int comparisons on
                            // these Integer fields do not unbox null.
                            currentDynamic.praiseStatus = singleDynamicBean.lifeRecord.isPraise == null ? 0 : singleDynamicBean.lifeRecord.isPraise;
                            currentDynamic.tPraiseCount = singleDynamicBean.lifeRecord.praiseCount == null ? 0 : singleDynamicBean.lifeRecord.praiseCount;

                            // The time is reformatted to "yyyy-MM-dd HH:mm:ss", the pattern that
                            // TimeUtils.getFriendlyTimeSpanByNow in bindData parses by default.
                            currentDynamic.createTime = DateUtils2.formatWithPattern(singleDynamicBean.lifeRecord.createTime, "yyyy-MM-dd HH:mm:ss");
                            currentDynamic.tPicUrl = singleDynamicBean.lifeRecord.picUrl;
                            currentDynamic.tVideoUrl = singleDynamicBean.lifeRecord.videoUrl;
                            currentDynamic.tVideozippicUrl = singleDynamicBean.lifeRecord.videoZipPicUrl;
                            currentDynamic.tContent = singleDynamicBean.lifeRecord.content;

                            // On this path bindData runs only after currentDynamic has been fully
                            // filled, because bindData and setupCommentList read its fields at
                            // once.
                            bindData();
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);
                            ToastUtil.toastCenterMessage("该动态已经删除");
                        }
                    }
                });
    }


    /**
     * Fetches the whole comment list in one request, with no paging. Needs currentDynamic and
     * commentAdapter to be set, which is why setupCommentList calls it only after creating the
     * adapter. Each outcome updates replyCount and publishes the bean on "dynamic_comment_num" for
     * other screens.
     */
    public void loadComments() {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        jSONObject.put("lifeRecordId", this.currentDynamic.id);
        String json = jSONObject.toJSONString();
        RetrofitHelper.getApiService().getCommentList(IdeaApi.getRequestBody(json)).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<DynamicCommentBean>>() {
                    @Override
                    public void onError(String param1String) {
                        // A failed load is shown as an empty list, and the count is reset to zero
                        // before it is published.
                        refreshLayout.finishRefresh();
                        commentAdapter.setEmptyView(R.layout.empty_view_comment);
                        tvCom.setText("评论");
                        currentDynamic.replyCount = 0;
                        LiveDataBus.getInstance().getSticky("dynamic_comment_num", NewDynamicBean.LifeRecordListBean.class).setValue(currentDynamic);

                    }

                    @Override
                    public void onSuccess(String param1String, List<DynamicCommentBean> param1List) {
                        if (param1List.isEmpty()) {
                            commentAdapter.setEmptyView(R.layout.empty_view_comment);
                            tvCom.setText("评论");
                            currentDynamic.replyCount = 0;
                            refreshLayout.finishRefresh();
                        } else {
                            // setNewInstance replaces the adapter's data with this list, so each
                            // reload shows the server list and not an accumulated one.
                            commentAdapter.setNewInstance(param1List);
                            addFooterView();
                            // Unlike bindData, this label shows the raw size without the
                            // ten-thousand shortening; 12000 comments would show "12000".
                            tvCom.setText("" + param1List.size());
                            currentDynamic.replyCount = param1List.size();
                            refreshLayout.finishRefresh();
                            // Ids are compared as text because the target comes from an intent
                            // string; "" + 57 gives "57". Only the first match scrolls.
                            if (!TextUtils.isEmpty(highlightCommentId)) {
                                for (DynamicCommentBean mComment : commentAdapter.getData()) {
                                    if (highlightCommentId.equals("" + mComment.lifeRecordReplyId)) {
                                        int position = commentAdapter.getItemPosition(mComment);
                                        recComment.smoothScrollToPosition(position);
                                        break;
                                    }
                                }
                            }
                        }
                        // Published on both the empty and the non-empty success branches.
                        LiveDataBus.getInstance().getSticky("dynamic_comment_num", NewDynamicBean.LifeRecordListBean.class).setValue(currentDynamic);
                    }
                });
    }

    /**
     * Returns early while the box is not attached to a window (no token). The box is focused
     * first, and the IME toggle is posted so that it runs after the focus change is processed.
     */
    private void showCommentKeyboard() {
        if (this.editComment == null || this.editComment.getWindowToken() == null)
            return;
        this.editComment.setFocusable(true);
        this.editComment.setFocusableInTouchMode(true);
        this.editComment.requestFocus();
        this.editComment.post(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (inputMethodManager.isActive())
                inputMethodManager.toggleSoftInput(1, 2);
        });
    }


    /**
     * Deletes one comment on the server by its reply id; on success the same object is removed
     * from the adapter, and on failure the list stays as it was. tvCom and replyCount are not
     * changed here.
     */
    private void deleteComment3(DynamicCommentBean paramComment) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        jSONObject.put("lifeRecordReplyId", paramComment.lifeRecordReplyId);
        String json = jSONObject.toJSONString();
        RetrofitHelper.getApiService().deleteComment(IdeaApi.getRequestBody(json)).compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new ResponseObserver() {
            public void onError(String param1String) {
            }

            public void onSuccess(String param1String, Object param1Object) {
                commentAdapter.remove(paramComment);
            }
        });
    }


    /**
     * Called after likeView has already been toggled in the click handler. On success the bean is
     * marked as liked, its count goes up by one and it is published on "dynamic_like"; this
     * screen's own observer then redraws tvLike (9 becomes "10"). On failure only a toast is
     * shown.
     */
    private void likeDynamic() {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        jSONObject.put("lifeRecordId", this.currentDynamic.id);
        String json = jSONObject.toJSONString();
        RetrofitHelper.getApiService().postLikeDynamic(IdeaApi.getRequestBody(json)).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver() {
            public void onError(String param1String) {
                ToastUtil.toastShortMessage(param1String);
            }

            public void onSuccess(String param1String, Object param1Object) {
                currentDynamic.praiseStatus = 1;
                NewDynamicBean.LifeRecordListBean lifeRecordListBean = currentDynamic;
                lifeRecordListBean.tPraiseCount = lifeRecordListBean.tPraiseCount.intValue() + 1;
                LiveDataBus.getInstance().getSticky("dynamic_like", NewDynamicBean.LifeRecordListBean.class).setValue(currentDynamic);
            }
        });
    }

    /**
     * Fills every header and media view from currentDynamic and first sets up the comment list. It
     * reads userInfo.tNickName, tHandImg, tSex and tIdentification without null checks, so both
     * entry paths must supply them. Nickname and content are stored Base64-encoded and decoded
     * here.
     */
    private void bindData() {

        setupCommentList();

        String str1 = StringUtils.byte2Str(Base64Utils.decode(this.currentDynamic.userInfo.tNickName));
        tvNickName.setText(str1);
        // Paths that do not start with "http" are relative and get the static host prefix; the
        // same rule is used for thumbnails, pictures and chat avatars.
        if (this.currentDynamic.userInfo.tHandImg.startsWith("http")) {
            com.bumptech.glide.Glide.with(this).load(this.currentDynamic.userInfo.tHandImg).into(this.imgAvatar);
        } else {
            com.bumptech.glide.Glide.with(this).load("https://static.example" + this.currentDynamic.userInfo.tHandImg).into(this.imgAvatar);
        }

        // tSex 0 selects the girl icon and background; any other value selects the boy ones.
        if (currentDynamic.userInfo.tSex.intValue() == 0) {
            imgSex.setImageResource(R.drawable.icon_girl);
            tvAge.setText("" + currentDynamic.userInfo.tAge);
            llSex.setBackgroundResource(R.drawable.shape_girl_bg);
        } else {
            imgSex.setImageResource(R.drawable.icon_boy);
            tvAge.setText("" + currentDynamic.userInfo.tAge);
            llSex.setBackgroundResource(R.drawable.shape_boy_bg);
        }
        if (currentDynamic.userInfo.tIdentification.intValue() == 1) {
            imgReal.setVisibility(View.VISIBLE);
        } else {
            imgReal.setVisibility(View.GONE);
        }
        // int == Integer unboxes tUserId, so this is a value comparison; the viewer's own post
        // never shows the online dot.
        if (UserManager.get().getId() == currentDynamic.userInfo.tUserId) {
            llOnline.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(currentDynamic.userInfo.onlineStatus) || "0".equals(currentDynamic.userInfo.onlineStatus)) {
                llOnline.setVisibility(View.GONE);
            } else {
                llOnline.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(this.currentDynamic.tContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            String str = StringUtils.byte2Str(Base64Utils.decode(this.currentDynamic.tContent));
            // The decoded text can be empty even when the encoded field is not, so it is checked
            // again after decoding.
            if (com.tencent.cos.xml.utils.StringUtils.isEmpty(str)) {
                this.tvContent.setVisibility(View.GONE);
            } else {
                this.tvContent.setVisibility(View.VISIBLE);
                this.tvContent.setText(str);
            }
        }
        String timeText = TimeUtils.getFriendlyTimeSpanByNow(currentDynamic.createTime);
        this.tvTime.setText(timeText);
        if (UserManager.get().getId() == currentDynamic.userInfo.tUserId) {
            this.tvDel.setVisibility(View.VISIBLE);
        } else {
            this.tvDel.setVisibility(View.GONE);
        }


        // Count label: 0 shows the word for "like"; above 9999 it is divided by 10000 with integer
        // division and suffixed "万", so 23456 shows "2万"; anything else is shown as is.
        if (this.currentDynamic.tPraiseCount == 0) {
            tvLike.setText("点赞");
        } else if (this.currentDynamic.tPraiseCount > 9999) {
            tvLike.setText((this.currentDynamic.tPraiseCount / 10000) + "万");
        } else {
            tvLike.setText("" + currentDynamic.tPraiseCount);
        }

        // A null praiseStatus leaves likeView in its layout default; the state is set without
        // animation because it is a restored state and not a tap.
        if (this.currentDynamic.praiseStatus != null) {
            this.likeView.setCheckedWithoutAnimator(this.currentDynamic.praiseStatus == 1);
        }


        // Same label rule as the like count; for example 10000 comments show "1万".
        if (currentDynamic.replyCount == 0) {
            tvCom.setText("评论");
        } else if (currentDynamic.replyCount > 9999) {
            tvCom.setText((currentDynamic.replyCount / 10000) + "万");
        } else {
            tvCom.setText("" + currentDynamic.replyCount);
        }

        // The chat button is hidden on the viewer's own post; otherwise accostStatus 1 shows the
        // chat icon and any other value shows the strike icon. The dynamic_chat observer uses the
        // same rule.
        if (UserManager.get().getId() == currentDynamic.userInfo.tUserId) {
            imgChat.setVisibility(View.GONE);
        } else {
            imgChat.setVisibility(View.VISIBLE);
            if (currentDynamic.accostStatus == 1) {
                imgChat.setImageResource(R.drawable.btn_chat_icon);
            } else {
                imgChat.setImageResource(R.drawable.btn_ds_icon);
            }
        }


        // Pictures take precedence over video; a post with neither hides the whole media
        // container.
        if (com.tencent.cos.xml.utils.StringUtils.isEmpty(this.currentDynamic.tPicUrl)) {
            if (com.tencent.cos.xml.utils.StringUtils.isEmpty(this.currentDynamic.tVideoUrl)) {
                this.layoutContent.setVisibility(View.GONE);
            } else {
                this.layoutContent.setVisibility(View.VISIBLE);
                recyclerPhoto.setVisibility(View.GONE);
                ivOne.setVisibility(View.GONE);
                cardPlay.setVisibility(View.VISIBLE);
                videoPlay.initUIState();
                ImageView imageView = new ImageView(this.videoPlay.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                // When a video is present, tVideozippicUrl is read without a null check, so the
                // thumbnail path must be set along with the video.
                if (this.currentDynamic.tVideozippicUrl.startsWith("http")) {
                    com.bumptech.glide.Glide.with(this).load(this.currentDynamic.tVideozippicUrl).placeholder(R.mipmap.default_round_logo).into(imageView);
                } else {
                    com.bumptech.glide.Glide.with(this).load("https://static.example" + this.currentDynamic.tVideozippicUrl).placeholder(R.mipmap.default_round_logo).into(imageView);
                }
                // The video path always gets the host prefix, while the thumbnail and pictures are
                // checked for "http" first.
                setupVideoPlayer(imageView, "https://static.example" + this.currentDynamic.tVideoUrl);
            }
        } else {
            this.layoutContent.setVisibility(View.VISIBLE);
            cardPlay.setVisibility(View.GONE);
            List<String> list;
            // Picture paths are split on commas when any are present; otherwise pipes are turned
            // into commas first. Example: "a|b|c" gives [a, b, c], and "a" gives [a].
            if (this.currentDynamic.tPicUrl.contains(",")) {
                list = Arrays.asList(this.currentDynamic.tPicUrl.split(","));
            } else {
                list = Arrays.asList(this.currentDynamic.tPicUrl.replaceAll("\\|", ",").split(","));
            }
            // One picture goes to the large ivOne view; four pictures use a 2-column grid (2x2);
            // any other count uses 3 columns.
            if (list.size() == 1) {
                recyclerPhoto.setVisibility(View.GONE);
                ivOne.setVisibility(View.VISIBLE);
                firstImageUrl = list.get(0);
                if (firstImageUrl.startsWith("http")) {
                    com.bumptech.glide.Glide.with(this).load(firstImageUrl).placeholder(R.mipmap.default_round_logo).into(ivOne);
                } else {
                    com.bumptech.glide.Glide.with(this).load("https://static.example" + firstImageUrl).placeholder(R.mipmap.default_round_logo).into(ivOne);
                }

            } else {
                recyclerPhoto.setVisibility(View.VISIBLE);
                ivOne.setVisibility(View.GONE);
                if (list.size() == 4) {
                    recyclerPhoto.setLayoutManager(new GridLayoutManager(this, 2));
                } else {
                    recyclerPhoto.setLayoutManager(new GridLayoutManager(this, 3));
                }
                BaseQuickAdapter<String, BaseViewHolder> photoAdapter = new PhotoAdapter(R.layout.photo_item2, list);
                recyclerPhoto.setAdapter(photoAdapter);
                photoAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                  int position) {
                        // Fast repeat taps are dropped. Every path is expanded to a full URL so
                        // the viewer gets all pictures and opens at the tapped position, linked to
                        // the grid's imageView children for the transition.
                        if (ClickUtils.isFastClick())
                            return;
                        List<String> urls = new ArrayList<String>();
                        for (String item : list) {
                            if (!item.startsWith("http")) {
                                item = "https://static.example" + item;
                            }
                            urls.add(item);
                        }
                        net.mikaelzero.mojito.Mojito.with(DynamicDetailsActivity.this).urls(urls).position(position, 0, 0).views(recyclerPhoto, R.id.imageView).autoLoadTarget(false)
                                .setProgressLoader(net.mikaelzero.mojito.impl.DefaultPercentProgress::new)
                                .setOnMojitoListener(new net.mikaelzero.mojito.impl.SimpleMojitoViewCallback() {
                                    @Override
                                    public void onClick(@NotNull View imageView, float v, float v1, int adapterPosition) {
                                        // Only defers to the default callback; taps inside the
                                        // viewer have no extra handling.
                                        super.onClick(imageView, v, v1, adapterPosition);
                                    }
                                }).start();
                    }
                });
            }
        }
    }

    //-----------------------初始化控件 Start------------------------

    private void bindListeners() {
        this.imgBack.setOnClickListener(view -> onBackPressed());
        // Viewers whose sex is not 1 must pass the certification check first; when
        // checkCertification returns true the profile is not opened.
        this.imgAvatar.setOnClickListener(v -> {
            if (ClickUtils.isFastClick())
                return;
            if (UserManager.get().getSex() != 1) {
                if (PopupHelper.checkCertification(this))
                    return;
            }
            UserDetailsActivity.start(this, currentDynamic.userInfo.tUserId);
        });
        this.likeView.setOnClickListener(v -> {
            // Fast taps and partly banned users are refused. A post that is already liked cannot
            // be unliked; otherwise the view is toggled first for instant feedback and the request
            // follows.
            if (!ClickUtils.isFastClick()) {
                if (UserManager.get().isPartialBan()) {
                    ToastUtil.toastCenterMessage("因违反平台规定，暂不能使用该功能!");
                    return;
                }
                if (this.likeView.isChecked()) {
                    ToastUtil.toastCenterMessage("您之前已经点赞过该动态，不能再点赞了");
                } else {
                    likeView.toggle();
                    likeDynamic();
                }
            }
        });
        this.imgChat.setOnClickListener(v -> {
            if (ClickUtils.isFastClick())
                return;
            startChat(currentDynamic);
        });

        this.ivOne.setOnClickListener(v -> {
            if (ClickUtils.isFastClick())
                return;
            // Opens the single picture in the viewer, adding the host prefix to relative paths as
            // bindData does.
            net.mikaelzero.mojito.Mojito.with(this).urls(firstImageUrl.startsWith("http") ? firstImageUrl : "https://static.example" + firstImageUrl)
                    .views(v).start();
        });
        // Deletion happens only after the user confirms in the tip popup.
        this.tvDel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupHelper.showTipWithTitle(DynamicDetailsActivity.this,
                        "确定要删除这条动态吗？", "温馨提示", new TipPopView.EmptyTipListener() {
                            @Override
                            public void onConfirm() {
                                DynamicDetailsActivity.this.deleteDynamic(currentDynamic);
                            }
                        });
            }
        });
        this.tvComment.setOnClickListener(view -> {
            if (ClickUtils.isFastClick())
                return;
            if (UserManager.get().isPartialBan()) {
                ToastUtil.toastCenterMessage("因违反平台规定，暂不能使用该功能!");
                return;
            }
            // The comment is trimmed before the empty check, and the trimmed text is what gets
            // sent.
            String str = this.editComment.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.toastShortMessage("请填写评论内容");
                return;
            }
            sendComment(str);
        });
        this.editComment.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable param1Editable) {
            }

            // Only beforeTextChanged is used, so mention ranges are adjusted against positions
            // from before the edit.
            public void beforeTextChanged(CharSequence param1CharSequence, int param1Int1, int param1Int2, int param1Int3) {
                Editable editable = editComment.getText();
                if (editable == null)
                    return;
                // Edits that start at or past the end (plain appends) can move no range, so
                // shifting is skipped; with length 5, an insert at 5 returns here.
                if (param1Int1 >= editable.length()) {
                    return;
                }
                // j is the end of the replaced region and k the net change in length. Example:
                // start 3, 2 chars replaced by 4: j=5, k=+2, so ranges starting at or after 5 move
                // right by 2.
                int j = param1Int1 + param1Int2;
                int k = param1Int3 - param1Int2;
                DynamicDetailsActivity.this.shiftMentions(param1Int1, j, k);
            }

            public void onTextChanged(CharSequence param1CharSequence, int param1Int1, int param1Int2, int param1Int3) {
            }
        });
        this.tvCom.setOnClickListener(view -> {

            // Clicks the box and then opens the keyboard, so the count label also works as a
            // shortcut to comment.
            editComment.performClick();
            showCommentKeyboard();
        });

    }


    private void observeLiveData() {
        // Both observers are tied to this activity's lifecycle; sticky channels also deliver the
        // last value posted before registration.
        LiveDataBus.getInstance().getSticky("dynamic_chat", NewDynamicBean.LifeRecordListBean.class).observe(this, lifeRecordListBean -> {

            // The bus channel is shared by all dynamics, so events for other ids are ignored, as
            // are events that come before a dynamic opened by id has loaded.
            if (currentDynamic == null || !lifeRecordListBean.id.equals(currentDynamic.id))
                return;
            // Mirrors bindData's chat-icon rule, so a strike made here or on another screen
            // switches the icon to chat.
            if (UserManager.get().getId() == lifeRecordListBean.userInfo.tUserId) {
                imgChat.setVisibility(View.GONE);
            } else {
                imgChat.setVisibility(View.VISIBLE);
                if (lifeRecordListBean.accostStatus == 1) {
                    imgChat.setImageResource(R.drawable.btn_chat_icon);
                } else {
                    imgChat.setImageResource(R.drawable.btn_ds_icon);
                }
            }

        });


        // Only the count label is refreshed here; likeView itself changes only through a tap or
        // bindData.
        LiveDataBus.getInstance().getSticky("dynamic_like", NewDynamicBean.LifeRecordListBean.class).observe(this, lifeRecordListBean -> {
            if (currentDynamic == null || !lifeRecordListBean.id.equals(currentDynamic.id))
                return;
            // Same label rule as in bindData: 0 shows the word, above 9999 shows whole
            // ten-thousands with "万", and other counts show as is.
            if (lifeRecordListBean.tPraiseCount == 0) {
                tvLike.setText("点赞");
            } else if (lifeRecordListBean.tPraiseCount > 9999) {
                tvLike.setText((lifeRecordListBean.tPraiseCount / 10000) + "万");
            } else {
                tvLike.setText("" + lifeRecordListBean.tPraiseCount);
            }

        });
    }

    /**
     * Sets up the comment list before any load: refresh callbacks, a vertical layout, and an
     * adapter given the post author's id, then item, child and long-press handlers, and finally
     * the first loadComments call.
     */
    private void setupCommentList() {
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            public void onRefresh(@NonNull RefreshLayout param1RefreshLayout) {
                loadComments();
            }

            public void onLoadMore(@NonNull RefreshLayout param1RefreshLayout) {
                // Load-more is only acknowledged, because loadComments returns the whole list at
                // once.
                param1RefreshLayout.finishLoadMore();
            }
        });
        this.recComment.setLayoutManager(new LinearLayoutManager(this));
        DynamicCommentAdapter dynamicCommentAdapter = this.commentAdapter = new DynamicCommentAdapter(currentDynamic.userInfo.tUserId);
        this.recComment.setAdapter(dynamicCommentAdapter);
        this.commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // A comment avatar tap passes fast-click and certification gates. It opens the
            // commenter's profile only when their sex differs from the viewer's.
            if (view.getId() == R.id.img_avatar) {
                if (ClickUtils.isFastClick())
                    return;
                if (UserManager.get().getSex() != 1) {
                    if (PopupHelper.checkCertification(this))
                        return;
                }

                DynamicCommentBean comment = (DynamicCommentBean) adapter.getData().get(position);
                if (comment.replyUserSex == UserManager.get().getSex()) {
                    return;
                }
                UserDetailsActivity.start(this, comment.replyUserId);

            }

        });
        this.commentAdapter.setOnItemLongClickListener(new CommentLongClickListener(this));
        // A tap on a comment puts the box into reply mode: it stores the reply id, shows the
        // decoded nickname in the hint, moves the cursor to the end and opens the keyboard.
        // onReplay in the popup does the same.
        this.commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            DynamicCommentBean comment = (DynamicCommentBean) adapter.getData().get(position);
            replyId = comment.lifeRecordReplyId;
            isReplying = true;
            String str = StringUtils.byte2Str(Base64Utils.decode(comment.replyUserNikeName));
            editComment.setHint("回复 " + str + " :");
            editComment.setSelection(editComment.getText().toString().length());
            showCommentKeyboard();
        });
        loadComments();
    }


    //-----------------------工具类------------------------
    private void startChat(NewDynamicBean.LifeRecordListBean lifeRecordListBean) {
        // The certification gate comes first, and the viewer's own post is ignored. accostStatus 1
        // opens the chat with the decoded nickname, the id as text and a full avatar URL; any
        // other value logs an analytics event and sends a strike.
        if (PopupHelper.checkCertification(this))
            return;
        if (lifeRecordListBean.userInfo.tUserId == UserManager.get().getId()) {
            return;
        }
        if (lifeRecordListBean.accostStatus == 1) {
            IMHelper.toChat(this,
                    TextFormatUtils.decode(lifeRecordListBean.userInfo.tNickName), "" + lifeRecordListBean.userInfo.tUserId,
                    lifeRecordListBean.userInfo.tHandImg.startsWith("http") ? lifeRecordListBean.userInfo.tHandImg : "https://static.example" + lifeRecordListBean.userInfo.tHandImg
            );
        } else {
            MobclickAgent.onEvent(this, "event_10005");
            sendStrike(lifeRecordListBean);
        }

    }

    /**
     * Keeps mention ranges aligned after an edit. Ranges for which within(start, end) holds are
     * dropped, ranges starting at or after end move by delta, and ranges before start stay.
     * Removing through the iterator avoids a ConcurrentModificationException during the loop.
     */
    private void shiftMentions(int paramInt1, int paramInt2, int paramInt3) {
        Iterator<MentionRange> iterator = this.editComment.mentionRanges.iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            TextRange mentionRange = iterator.next();
            if (mentionRange.within(paramInt1, paramInt2)) {
                iterator.remove();
                continue;
            }
            if (mentionRange.getStart() >= paramInt2)
                mentionRange.shift(paramInt3);
        }
    }

    private void addFooterView() {
        // Inflated with no parent, so the footer gets its layout params from the adapter; it is
        // added only after a non-empty load.
        View view = LayoutInflater.from(this).inflate(R.layout.foot_comment, null);
        commentAdapter.setFooterView(view);
    }

    /**
     * Deletes the whole post on the server. On success the bean is published on "dynamic_delete"
     * so that other screens can drop it, and then the screen closes. On failure the screen stays
     * open.
     */
    private void deleteDynamic(NewDynamicBean.LifeRecordListBean bean) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        jSONObject.put("lifeRecordId", bean.id);
        String json = jSONObject.toJSONString();
        RetrofitHelper.getApiService().delDynamic(IdeaApi.getRequestBody(json)).compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new ResponseObserver() {

            public void onError(String param1String) {

            }

            public void onSuccess(String param1String, Object param1Object) {
                LiveDataBus.getInstance().getSticky("dynamic_delete", NewDynamicBean.LifeRecordListBean.class).setValue(bean);
                finish();
            }

        });

    }


    /**
     * Plays a one-shot sound at half volume after a strike. MediaPlayer.create returns null when
     * it fails, and the NullPointerException that follows is caught and printed like any other
     * error.
     */
    private void playLikeSound() {
        try {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.hit_up);
            this.mediaPlayer.setVolume(0.5F, 0.5F);
            this.mediaPlayer.setLooping(false);
            this.mediaPlayer.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Both paths first send the text to ContentModerator with type 103 and post only when the
     * review passes. Reply mode posts atReplayRecordId = replyId through CommentSubmitObserver;
     * otherwise the post id is sent through CommentRetryObserver. Both observers receive this
     * activity.
     */
    private void sendComment(final String msg) {
        if (isReplying()) {
            ContentModerator.reviewContentWithOpposite(msg, "", 103, (review, param1String) -> {

                if (review.isInspectResult()) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("userId", Integer.valueOf(UserManager.get().getId()));
                    jSONObject.put("atReplayRecordId", replyId);
                    jSONObject.put("content", msg);
                    String json = jSONObject.toJSONString();
                    RetrofitHelper.getApiService().saveReplayComment(IdeaApi.getRequestBody(json)).compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new CommentSubmitObserver(this));

                } else {
                    ToastUtil.toastCenterMessage("您发布的回复中涉嫌违规的文字，请重新发布！");
                }

            });
        } else {
            ContentModerator.reviewContentWithOpposite(msg, "", 103, (review, param1String) -> {
                if (review.isInspectResult()) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("userId", Integer.valueOf(UserManager.get().getId()));
                    jSONObject.put("lifeRecordId", this.currentDynamic.id);
                    jSONObject.put("content", msg);
                    String json = jSONObject.toJSONString();
                    RetrofitHelper.getApiService().saveComment(IdeaApi.getRequestBody(json)).compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new CommentRetryObserver(this));

                } else {
                    ToastUtil.toastCenterMessage("您发布的评论中涉嫌违规的文字，请重新发布！");
                }

            });
        }

    }


    /**
     * Order matters: the global show type is set first, then the previous state is reset before
     * setUp (URL with cache-while-playing on) and the thumbnail is attached. Looping is on, touch
     * gestures are off, and playback starts right away.
     */
    private void setupVideoPlayer(ImageView imageView, String videoPath) {
        GSYVideoType.setShowType(0);
        videoPlay.onVideoReset();
        videoPlay.setUp(videoPath, true, "");
        videoPlay.setThumbImageView(imageView);
        videoPlay.setLooping(true);
        videoPlay.setIsTouchWiget(false);
        videoPlay.setIsTouchWigetFull(false);
        videoPlay.setVideoAllCallBack(new NoOpLogger() {

            public void onPrepared(String param1String, Object... param1VarArgs) {
                super.onPrepared(param1String, param1VarArgs);
                // Mute is set on the shared GSYVideoManager instance once the video is prepared,
                // so the post plays silently.
                GSYVideoManager.instance().setNeedMute(true);
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                super.onClickBlank(url, objects);

                // A tap on the blank video area opens the viewer with two items, the thumbnail
                // (always prefixed) and the video URL. Each item uses an ImageTransformer loader,
                // and target loading is off.
                net.mikaelzero.mojito.Mojito.with(DynamicDetailsActivity.this).urls("https://static.example" + currentDynamic.tVideozippicUrl,
                                url).views(videoPlay)
                        .setMultiTargetEnableLoader(new MultiContentLoader() {
                            @NotNull
                            @Override
                            public net.mikaelzero.mojito.interfaces.ContentLoader providerLoader(int position) {
                                return new ImageTransformer();
                            }

                            @Override
                            public boolean providerEnableTargetLoad(int position) {
                                return false;
                            }
                        })
                        .start();
            }

        });
        videoPlay.startPlayLogic();
    }


    @Override
    @CallSuper
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Works only on ACTION_DOWN and always passes the event to super, so a tap that hides the
        // keyboard still reaches its view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // getCurrentFocus may be null; isShouldHideKeyBord returns false unless the view is an
            // EditText, so getWindowToken is called only on a real view.
            if (isShouldHideKeyBord(view, event))
                hideSoftInput(view.getWindowToken());
        }
        return super.dispatchTouchEvent(event);
    }


    private void hideSoftInput(IBinder paramIBinder) {
        if (paramIBinder != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            // Flag 2 is HIDE_NOT_ALWAYS; a null token is ignored above.
            inputMethodManager.hideSoftInputFromWindow(paramIBinder, 2);
        }
    }


    public boolean isShouldHideKeyBord(View param1View, MotionEvent param1MotionEvent) {
        // While the box holds text the keyboard is kept open, so a draft is not interrupted by
        // taps elsewhere.
        if (!TextUtils.isEmpty(this.editComment.getText().toString()))
            return false;
        if (param1View instanceof EditText) {
            int[] arrayOfInt = {0, 0};
            param1View.getLocationInWindow(arrayOfInt);
            int i = arrayOfInt[0];
            int j = arrayOfInt[1];
            int k = j + param1View.getHeight(), m = i + param1View.getWidth();
            // Window coordinates of the view are compared with the touch's window coordinates,
            // using strict bounds. Example: a box at (0,1800) sized 1080x120 and a touch at y=500
            // lies outside, so the result is true; a touch exactly on an edge also counts as
            // outside.
            return !(param1MotionEvent.getX() > i && param1MotionEvent.getX() < m && param1MotionEvent.getY() > j && param1MotionEvent.getY() < k);
        }
        return false;
    }


    @Override
    public void onDestroy() {
        // All GSY videos are released, the layout listener added in initView is removed, and the
        // sound player is freed.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the shared video manager with the activity, so the looping video
        // stops while the screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }


    @Override
    public void requestUserData() {
        // Syncs the viewer's balances into UserManager; sendStrike calls it after a strike so the
        // gold count matches the server.
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("userId", Integer.valueOf(UserManager.get().getId()));
        String json = jSONObject.toJSONString();
        RetrofitHelper.getApiService().onSynData(IdeaApi.getRequestBody(json)).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<UserValueResult.UserValue>() {
            public void onError(String param1String) {
                ToastUtil.toastShortMessage(param1String);
            }

            public void onSuccess(String param1String, UserValueResult.UserValue param1UserValue) {
                UserManager.get().setCowry(param1UserValue.getCowry());
                UserManager.get().setGold(param1UserValue.getCoin());
            }
        });
    }

    private void sendStrike(final NewDynamicBean.LifeRecordListBean lifeRecordListBean) {
        // Local precheck only for users with sex 1: with no strike cards and less than 1 gold, the
        // recharge popup opens and nothing is sent.
        int user_gold = UserManager.get().getGold();
        if (UserManager.get().getSex() == 1 && UserManager.get().getStrinkCardNum() <= 0 && user_gold < 1) {
            PopupHelper.showCoinRecharge(this, 1);
            return;
        }

        String tUserId = String.valueOf(lifeRecordListBean.userInfo.tUserId);
        IMHelper.doStrike(tUserId, "1", new TIMValueCallBack<CommonResult.SweetData>() {
            public void onSuccess(CommonResult.SweetData param1SweetData) {
                // On success it posts an EventBus event, plays the sound and sets accostStatus to
                // 1 on the passed bean. It then publishes that bean on "dynamic_chat", which flips
                // the icon, and refreshes balances.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMode(1, lifeRecordListBean.userInfo.tUserId));
                playLikeSound();
                lifeRecordListBean.accostStatus = 1;

                LiveDataBus.getInstance().getSticky("dynamic_chat", NewDynamicBean.LifeRecordListBean.class).setValue(lifeRecordListBean);
                requestUserData();
                // The local card count is reduced only while above zero, so it never goes
                // negative.
                if (UserManager.get().getStrinkCardNum() > 0) {
                    UserManager.get().setStrinkCardNum(UserManager.get().getStrinkCardNum() - 1);
                }
            }

            public void onError(int param1Int, String param1String) {
                // Error code 1, or the "not enough gold" message, leads to the recharge popup; any
                // other error shows its message in a tip.
                if (param1Int == 1) {
                    PopupHelper.showCoinRecharge(DynamicDetailsActivity.this, 1);
                } else {
                    if ("金币不足".equals(param1String)) {
                        PopupHelper.showCoinRecharge(DynamicDetailsActivity.this, 1);
                        return;
                    }
                    PopupHelper.showErrorTip(DynamicDetailsActivity.this, param1String);
                }
            }
        });
    }


    // 根据可见区域高度的变化移动评论输入栏
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The visible frame height falls by roughly the keyboard height while the keyboard is
            // open.
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int currentHeight = rect.height();
            // keyboardHeight here holds the full visible height from the first pass, taken while
            // the keyboard is still hidden; later passes compare against it.
            if (keyboardHeight == 0) {
                keyboardHeight = currentHeight;
            } else {
                // Example: a baseline of 2200 and a current height of 1400 give a bottom margin of
                // 800 for the comment bar.
                if (keyboardHeight != currentHeight) { // 键盘已经显示
                    // 计算键盘高度
                    int virtualBottomHeight = keyboardHeight - currentHeight;
                    // 显示键盘
                    if (!keyboardVisible) {
                        // Posted so the layout params change after the current layout pass; the
                        // null check covers a view that is already gone by then.
                        llEdit.post(() -> {
                            if (llEdit != null) {
                                CoordinatorLayout.LayoutParams currentLayoutParams = (CoordinatorLayout.LayoutParams) llEdit.getLayoutParams();
                                currentLayoutParams.bottomMargin = virtualBottomHeight;
                                llEdit.setLayoutParams(currentLayoutParams);
                                keyboardVisible = true;
                            }
                        });
                    }

                } else { // 键盘已经隐藏
                    // When the height is back to the baseline, the bar's margin is reset to 0.
                    if (keyboardVisible) {
                        llEdit.post(() -> {
                            if (llEdit != null) {
                                CoordinatorLayout.LayoutParams currentLayoutParams = (CoordinatorLayout.LayoutParams) llEdit.getLayoutParams();
                                currentLayoutParams.bottomMargin = 0;
                                llEdit.setLayoutParams(currentLayoutParams);
                                keyboardVisible = false;
                                if (editComment != null) {
                                    // Reply mode and its hint are reset only when the box is
                                    // empty, so an unfinished reply stays aimed at its comment.
                                    if (TextUtils.isEmpty(editComment.getText().toString())) {
                                        editComment.setText("");
                                        editComment.setHint("请输入100字以内评论字数…");
                                        isReplying = false;
                                    }
                                }
                            }
                        });

                    }
                }
            }
        }
    };
    //-----------------------评论监听回调------------------------


    public class CommentActionListener implements ReplayOperatePopView.ReplayOperateListener {
        /**
         * Holds the long-click listener, to reach the activity, and the comment the popup was
         * opened for.
         */
        public final CommentLongClickListener longClickListener;
        public final DynamicCommentBean comment;

        public CommentActionListener(CommentLongClickListener longClickListener, DynamicCommentBean comment) {
            this.longClickListener = longClickListener;
            this.comment = comment;
        }

        @Override
        public void onDelete() {
            // Asks for confirmation first; DeleteCommentConfirm then calls deleteComment3 with
            // this comment.
            PopupHelper.showTipWithTitle(longClickListener.activity, "确定要删除这条评论吗？", "温馨提示", new DeleteCommentConfirm(this));

        }

        @Override
        public void onCopy() {
            ClipboardManager cmb = (ClipboardManager) longClickListener.activity.getSystemService(Context.CLIPBOARD_SERVICE);

            // Copies comment.content exactly as stored in the bean, under the label "Label".
            ClipData mClipData = ClipData.newPlainText("Label", comment.content);
            cmb.setPrimaryClip(mClipData);
            ToastUtil.toastShortMessage("已复制");

        }

        @Override
        public void onReplay() {
            // Same reply setup as the item click in setupCommentList, reached through the
            // long-press popup.
            longClickListener.activity.replyId = comment.lifeRecordReplyId;
            longClickListener.activity.isReplying = true;
            String str = StringUtils.byte2Str(Base64Utils.decode(comment.replyUserNikeName));
            longClickListener.activity.editComment.setHint("回复 " + str + " :");
            longClickListener.activity.editComment.setSelection(longClickListener.activity.editComment.getText().toString().length());
            longClickListener.activity.showCommentKeyboard();
        }
    }

    public class CommentLongClickListener implements OnItemLongClickListener {
        /**
         * Kept as an explicit reference so the popup callbacks can reach the activity through this
         * listener.
         */
        public final DynamicDetailsActivity activity;

        public CommentLongClickListener(DynamicDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            DynamicCommentBean comment = (DynamicCommentBean) adapter.getData().get(position);
            // The popup's delete option is allowed when the viewer wrote the comment or owns the
            // post; both ids are unboxed with intValue, so neither may be null.
            PopupHelper.showReplayOperate(activity,
                    comment,
                    comment.replyUserId.intValue() == UserManager.get().getId() || activity.currentDynamic.userInfo.tUserId.intValue() == UserManager.get().getId(), new CommentActionListener(this, comment));
            // Returning true consumes the long press, so the item click (reply mode) does not fire
            // as well.
            return true;
        }
    }


    public class DeleteCommentConfirm extends TipPopView.EmptyTipListener {
        public final CommentActionListener actionListener;

        public DeleteCommentConfirm(CommentActionListener actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public void onConfirm() {
            super.onConfirm();
            // Reaches the activity through the action listener and its long-click listener and
            // deletes the comment that the popup was opened for.
            actionListener.longClickListener.activity.deleteComment3(actionListener.comment);
        }
    }


}
