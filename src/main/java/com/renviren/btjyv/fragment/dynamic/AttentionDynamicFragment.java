/*
 * Shows a paged feed of posts from followed users in a RecyclerView with pull-to-refresh and
 * load-more, and autoplays the video of the first fully visible row once scrolling stops. initView
 * finds the views, then setupList builds the adapter and listeners and starts the first fetch,
 * then observeLiveEvents subscribes to four LiveDataBus channels. The shared startTime cursor
 * decides whether fetchDynamics replaces or appends the list. Likes and strikes update the bean
 * only after a server success, then post it on a sticky channel, whose observer finds the matching
 * row and refreshes it with a payload.
 */
package com.renviren.btjyv.fragment.dynamic;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.DynamicDetailsActivity;
import com.renviren.btjyv.adapter.dynamic.NewDynamicAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.dynamic.NewDynamicBean;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.EmptyControlVideo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import app.event2.LiveDataBus;
import app.util2.TextFormatUtils;
import app.util2.ClickUtils;
import app.util2.PopupHelper;
import app.util2.ImageTransformer;

import net.mikaelzero.mojito.MojitoView;

import net.mikaelzero.mojito.loader.MultiContentLoader;

import org.greenrobot.eventbus.EventBus;

public class AttentionDynamicFragment extends BaseFragment {



    /**
     * Created lazily by playHitSound on first use and reused after that by rewinding to 0;
     * released and set to null in onDestroy.
     */
    public MediaPlayer mediaPlayer;

    public RecyclerView dynamicRecycler;
    public NewDynamicAdapter adapter;
    /**
     * Paging cursor for fetchDynamics. Empty means the next response replaces the list; otherwise
     * it is appended. Each non-empty response overwrites it with data.startTime, and onRefresh
     * resets it to empty.
     */
    public String startTime = "";

    /**
     * fetchDynamics chooses finishRefresh or finishLoadMore from whether startTime was empty, not
     * from which gesture started the request.
     */
    public SmartRefreshLayout refreshLayout;



    @Override
    public int initLayout() {
        return R.layout.fragment_attention_dynamic;
    }



    /**
     * Uses dynamicRecycler and refreshLayout directly, so it must run after initView assigns them.
     * It must also run before observeLiveEvents, which reads the adapter created here.
     */
    private void setupList() {

        GSYVideoType.setShowType(0);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout r) {
                // Releases every player before clearing the cursor, so no video keeps playing from
                // a row that the first-page response is about to replace.
                GSYVideoManager.releaseAllVideos();
                startTime = "";
                fetchDynamics(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout r) {
                // Keeps the current startTime, so the request continues from the last page. Both
                // gestures pass true, which hides the loading indicator.
                fetchDynamics(true);
            }
        });

        adapter = new NewDynamicAdapter(1, getContext());
        // Stored in the field because onScrolled reads visible positions from it. It must be
        // assigned before addScrollListener registers that listener.
        layoutManager = new LinearLayoutManager(getContext());
        dynamicRecycler.setLayoutManager(layoutManager);
        dynamicRecycler.setAdapter(adapter);
        addScrollListener();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (ClickUtils.isFastClick())
                return;

            // The cast relies on the adapter data holding only LifeRecordListBean items. The id is
            // sent to the details screen as a string extra under "dynamic_id".
            NewDynamicBean.LifeRecordListBean bean = (NewDynamicBean.LifeRecordListBean) adapter1.getData().get(position);
            if (bean == null)
                return;

            Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
            intent.putExtra("dynamic_id", bean.id + "");
            startActivity(intent);

        });
        adapter.setListener(new NewDynamicAdapter.OnDynamicActionListener() {
            @Override
            public void onPhotoClick(RecyclerView recyclerView, int itemPosition, List<String> urls, int position) {
                if (ClickUtils.isFastClick())
                    return;
                // Relative paths get the fixed static host prefix so the viewer only receives
                // absolute URLs. For example, "/a.jpg" becomes host + "/a.jpg", while a value that
                // starts with "http" passes through unchanged.
                List<String> urls2 = new ArrayList<>();
                for (String s : urls) {
                    if (!s.startsWith("http")) {
                        s = "https://static.dalianjucheng.cn" + s;
                    }
                    urls2.add(s);
                }

                // position(position, 0, 0) opens the viewer on the tapped image, and
                // views(recyclerView, itemPosition) ties the open and close transition to that
                // row.
                net.mikaelzero.mojito.Mojito.with(getContext())
                        .urls(urls2)
                        .position(position, 0, 0)
                        .views(recyclerView, itemPosition)
                        .autoLoadTarget(false)
                        .setProgressLoader(net.mikaelzero.mojito.impl.DefaultPercentProgress::new)
                        .setOnMojitoListener(new net.mikaelzero.mojito.impl.SimpleMojitoViewCallback() {
                            @Override
                            public void onClick(@NonNull View v, float dy, float dragPercent, int currentPosition) {
                                super.onClick(v, dy, dragPercent, currentPosition);
                            }
                        })
                        .start();
            }

            @Override
            public void onSingleImageClick(View view, String url) {
                if (ClickUtils.isFastClick())
                    return;

                // Same prefix rule as the multi-image case, applied to a single URL.
                if(!url.startsWith("http")){
                    url = "https://static.dalianjucheng.cn"+url;
                }
                net.mikaelzero.mojito.Mojito.with(getContext())
                        .urls(url)
                        .views(view)
                        .start();
            }

            @Override
            public void onLikeClick(NewDynamicBean.LifeRecordListBean bean) {
                if (ClickUtils.isFastClick())
                    return;

                // Debounced like the other actions. The request and the state change happen in
                // likeDynamic.
                likeDynamic(bean);
            }

            @Override
            public void onDeleteClick(NewDynamicBean.LifeRecordListBean bean) {
                if (ClickUtils.isFastClick())
                    return;
            }


            @Override
            public void onVideoPlay(EmptyControlVideo videoView, int itemPosition, NewDynamicBean.LifeRecordListBean bean) {
                if (ClickUtils.isFastClick())
                    return;

                GSYVideoType.setShowType(0);

                // Both bean fields are prefixed without an "http" check, unlike the image
                // handlers. providerEnableTargetLoad returns false for every position, and each
                // position gets a new ImageTransformer as its loader.
                net.mikaelzero.mojito.Mojito.with(getContext())
                        .urls("https://static.dalianjucheng.cn" + bean.tVideozippicUrl, "https://static.dalianjucheng.cn" + bean.tVideoUrl)
                        .views(videoView)
                        .setMultiTargetEnableLoader(new MultiContentLoader() {
                            @Override
                            public boolean providerEnableTargetLoad(int position) {
                                return false;
                            }


                            @NonNull
                            @Override
                            public net.mikaelzero.mojito.interfaces.ContentLoader providerLoader(int position) {
                                return new ImageTransformer();
                            }
                        })
                        .setOnMojitoListener(new net.mikaelzero.mojito.interfaces.OnMojitoListener() {
                            @Override
                            public void onLongImageMove(float v) {
                            }

                            @Override
                            public void onShowFinish(@NonNull MojitoView mojitoView, boolean imageReady) {
                            }

                            @Override
                            public void onMojitoViewFinish(int pos) {
                                // When the viewer closes, autoplay is re-evaluated on the list so
                                // a fully visible row can start its video again.
                                playVisibleVideo(dynamicRecycler);
                            }

                            @Override
                            public void onStartAnim(int type) {
                            }

                            @Override
                            public void onViewPageSelected(int type) {
                            }

                            @Override
                            public void onClick(@NonNull View view, float v, float v1, int type) {
                            }

                            @Override
                            public void onDrag(@NonNull MojitoView mojitoView, float v, float v1) {
                            }

                            @Override
                            public void onLongClick(@Nullable FragmentActivity fragmentActivity, @NonNull View view, float v, float v1, int i) {
                            }
                        })
                        .start();
            }

            @Override
            public void onItemClick(NewDynamicBean.LifeRecordListBean bean) {

                if (ClickUtils.isFastClick())
                    return;

                // Users for whom getSex() returns 1 skip the certification check. Others stop here
                // when PopupHelper.checkCertification returns true. Anyone who gets past this
                // opens the author's profile by tUserId.
                if (UserManager.get().getSex() == 1) {
                } else {
                    if (PopupHelper.checkCertification(getActivity())) {
                        return;
                    }
                }

                UserDetailsActivity.start(mContext, bean.userInfo.tUserId);
            }

            @Override
            public void onChatClick(NewDynamicBean.LifeRecordListBean bean) {
                if (ClickUtils.isFastClick())
                    return;
                openChat(bean);
            }

        });
        // First load. startTime is still empty, so the response replaces the list, and passing
        // false shows the loading indicator.
        fetchDynamics(false);
    }



    /**
     * Written by onScrolled on every scroll event. visibleCount is the last position minus the
     * first; for example, rows 3 to 6 give 3.
     */
    public int firstVisiblePos, lastVisiblePos, visibleCount;

    private void addScrollListener() {
        dynamicRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isScrolling = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    // Autoplay is attempted only when scrolling comes to rest, never during a drag
                    // or a settle.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        playVisibleVideo(recyclerView);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                visibleCount = (lastVisiblePos - firstVisiblePos);


                //正在播放的视频滑出可见范围时停止播放
                if(GSYVideoManager.instance().getPlayPosition()>=0){
                    int pos =  GSYVideoManager.instance().getPlayPosition();
                    if(GSYVideoManager.instance().getPlayTag().equals("NewDynamicAdapter")){
                        if(pos<firstVisiblePos||pos>lastVisiblePos){
                            GSYVideoManager.onPause();
                        }

                    }
                }
            }
        });
    }


    /**
     * Starts the first attached child, in child order, that has a visible video view and is fully
     * on screen, then returns. If no child qualifies, control reaches GSYVideoManager.onPause() at the end.
     */
    private void playVisibleVideo(RecyclerView dynamicRecycler) {
        if(dynamicRecycler==null){
            return;
        }
        // Reads the layout manager from the recycler passed in rather than from the field, so the
        // method does not depend on setupList's assignment order.
        RecyclerView.LayoutManager layoutManager = dynamicRecycler.getLayoutManager();
        for (int k = 0; layoutManager != null && k < layoutManager.getChildCount(); k++) {
            // getChildAt indexes attached child views, not adapter positions. Every attached child
            // is scanned.
            if (layoutManager != null && layoutManager.getChildAt(k) != null&&layoutManager.getChildAt(k).findViewById(R.id.view_video)!=null&&layoutManager.getChildAt(k).findViewById(R.id.view_video).getVisibility()==View.VISIBLE) {
                View item = layoutManager.getChildAt(k);
                if(item!=null){
                    EmptyControlVideo player =  item.findViewById(R.id.view_video);
                    Rect rect = new Rect();
                    // getLocalVisibleRect fills rect with the unclipped part of the row. A 600 px
                    // row clipped by 100 px at the top gives rect.top 100, so it fails the
                    // full-visibility test and the scan moves on.
                    item.getLocalVisibleRect(rect);
                    int h = item.getHeight();

                    //条目完全可见时播放视频
                    if (rect.top == 0 && rect.bottom == h) {
                        // startPlayLogic runs only for these three player states. A fully visible
                        // row in any other state is still the chosen one: the method returns
                        // without pausing.
                        if (player.getCurrentState() == 0 || player.getCurrentState() == 7
                                ||player.getCurrentState()==5) {
                            player.startPlayLogic();
                        }
                        // Returning here skips the GSYVideoManager.onPause() below, so at most one item is handled
                        // per pass.
                        return;
                    }
                }
            }
        }
        GSYVideoManager.onPause();
    }


    /**
     * Assigned in setupList. The scroll listener reads it for first and last visible positions.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Checks in order: the certification popup, then the user's own post, then accostStatus. A
     * value of 1 goes straight to chat; any other value sends a strike first.
     */
    private void openChat(NewDynamicBean.LifeRecordListBean bean) {
        if (PopupHelper.checkCertification(getActivity())) {
            return;
        }
        if (bean.userInfo.tUserId == UserManager.get().getId())
            return;



        if (bean.accostStatus == 1) {
            // The avatar gets the same static host prefix when it does not start with "http".
            IMHelper.toChat(mContext, TextFormatUtils.formatText(bean.userInfo.tNickName), bean.userInfo.tUserId + "", bean.userInfo.tHandImg.startsWith("http") ? bean.userInfo.tHandImg : "https://static.dalianjucheng.cn" + bean.userInfo.tHandImg);
        } else {
            MobclickAgent.onEvent(mContext, "event_10005");

            strikeUser(bean);
        }
    }





    private void strikeUser(NewDynamicBean.LifeRecordListBean bean) {

        // The recharge popup appears with no request only when all three conditions hold. Gold 0,
        // getSex() 1 and 0 cards shows the popup; gold 0 with 2 cards sends the strike.
        if(UserManager.get().getGold() < 1 && UserManager.get().getSex() == 1 && UserManager.get().getStrinkCardNum()<=0) {
            //提示金币充值
            PopupHelper.showCoinRecharge(getActivity(), 1);
        } else {
            IMHelper.doStrike(String.valueOf(bean.userInfo.tUserId), "1", new TIMValueCallBack<CommonResult.SweetData>() {
                @Override
                public void onSuccess(CommonResult.SweetData data) {
                    // After a success the code posts an EventBus event, plays the sound, marks the
                    // bean as greeted and publishes it on "dynamic_chat" so the row refreshes. It
                    // then reloads balances from the server.
                    EventBus.getDefault().post(new EventBusMode(1, bean.userInfo.tUserId));

                    playHitSound();
                    bean.accostStatus = 1;
                    LiveDataBus.getInstance().getSticky("dynamic_chat", NewDynamicBean.LifeRecordListBean.class).setValue(bean);
                    syncUserValue();

                    // The local card count is decremented only while positive, so it never goes
                    // below zero.
                    if (UserManager.get().getStrinkCardNum() > 0) {
                        UserManager.get().setStrinkCardNum(UserManager.get().getStrinkCardNum()-1);
                    }

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Error code 1, or an exact match on the given message text, both open the
                    // recharge popup. Any other error shows its message.
                    if(errorCode == 1) {
                        //提示金币充值
                        PopupHelper.showCoinRecharge(getActivity(), 1);
                    }else {
                        if ("金币不足".equals(errorMsg)) {
                            PopupHelper.showCoinRecharge(getActivity(), 1);
                        }else{
                            PopupHelper.showErrorTip(getActivity(), errorMsg);
                        }
                    }
                }
            });
        }
    }



    private void observeLiveEvents() {

        //聊天打招呼成功监听
        LiveDataBus.getInstance().getSticky("dynamic_chat", NewDynamicBean.LifeRecordListBean.class).observe(this, dynamicBean -> {
            int position = adapter.findPosition(dynamicBean);

            // findPosition returns a negative value when the posted bean is not in this list, for
            // example a post that only appears in another feed.
            if (position < 0)
                return;

            NewDynamicBean.LifeRecordListBean bean = (NewDynamicBean.LifeRecordListBean) adapter.getItem(position);
            if (bean != null) {
                // Flips 0 to 1 only. Payload "chat" lets the adapter rebind just that part of the
                // row.
                if (bean.accostStatus == 0) {
                    bean.accostStatus = 1;
                }
            }
            adapter.notifyItemChanged(position, "chat");

        });


        LiveDataBus.getInstance().getSticky("dynamic_like", NewDynamicBean.LifeRecordListBean.class).observe(this, dynamicBean -> {
            int position = adapter.findPosition(dynamicBean);

            if (position < 0)
                return;

            NewDynamicBean.LifeRecordListBean bean = (NewDynamicBean.LifeRecordListBean) adapter.getItem(position);
            if (bean != null) {
                // likeDynamic sets praiseStatus to 1 and increments the count before posting. If
                // the posted bean is this row's own instance, this guard stops a second increment:
                // a count of 4 becomes 5 once, not 6.
                if (bean.praiseStatus == 0) {
                    bean.praiseStatus = 1;
                    bean.tPraiseCount = bean.tPraiseCount + 1;
                }
            }
            adapter.notifyItemChanged(position, "like");

        });

        LiveDataBus.getInstance().getSticky("dynamic_delete", NewDynamicBean.LifeRecordListBean.class).observe(this, dynamicBean -> {
            int position = adapter.findPosition(dynamicBean);

            if (position < 0)
                return;

            NewDynamicBean.LifeRecordListBean bean = (NewDynamicBean.LifeRecordListBean) adapter.getItem(position);

            // Removes the item found at the matched position, not the posted instance.
            adapter.remove(bean);

        });

        LiveDataBus.getInstance().getSticky("dynamic_comment_num", NewDynamicBean.LifeRecordListBean.class).observe(this, dynamicBean -> {
            int position = adapter.findPosition(dynamicBean);

            if (position < 0)
                return;

            NewDynamicBean.LifeRecordListBean bean = (NewDynamicBean.LifeRecordListBean) adapter.getItem(position);

            // Copies the posted replyCount onto the list's item, then rebinds with payload
            // "replay".
            bean.replyCount = dynamicBean.replyCount;

            adapter.notifyItemChanged(position, "replay");

        });

    }


    //点赞功能
    private void likeDynamic(NewDynamicBean.LifeRecordListBean bean) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("lifeRecordId", bean.id);
        // Passing false to rxSchedulerHelper means no loading indicator is shown.
        RetrofitHelper.getApiService().postLikeDynamic(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msg, Object o) {
                        // Local state changes only after the server accepts the like. Posting on
                        // "dynamic_like" then refreshes the row through observeLiveEvents.
                        bean.praiseStatus = 1;
                        bean.tPraiseCount = bean.tPraiseCount + 1;

                        LiveDataBus.getInstance().getSticky("dynamic_like", NewDynamicBean.LifeRecordListBean.class).setValue(bean);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void playHitSound() {
        try {
            // An existing player is rewound rather than recreated. MediaPlayer.create returns null
            // on failure, so the resulting exception is caught and printed along with any other
            // playback error.
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
            } else {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.hit_up);
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * noLoading is inverted into rxSchedulerHelper's show-loading flag. The request sends the user
     * id and the current startTime cursor.
     */
    private void fetchDynamics(boolean noLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("startTime", startTime);
        RetrofitHelper.getApiService().getFollowLifeRecordList(params).compose(RxUtil.rxSchedulerHelper(this, !noLoading, ""))
                .subscribe(new ResponseObserver<NewDynamicBean>() {
                    @Override
                    public void onSuccess(String msg, NewDynamicBean data) {
                        // A null or empty page on the first load clears the list and shows the
                        // empty view. On a later page it ends load-more and adds the footer. Both
                        // cases turn off further loading.
                        if (data == null || data.lifeRecordList==null||data.lifeRecordList.isEmpty()) {
                            if (TextUtils.isEmpty(startTime)) {
                                adapter.setNewInstance(new ArrayList<>());
                                adapter.setEmptyView(R.layout.empty_view_dynamic);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                                showFooter();
                            }
                            refreshLayout.setNoMoreData(true);
                            return;
                        }

                        // Checked before startTime is overwritten, so an empty cursor means this
                        // response is the first page. A first page replaces the data and
                        // re-enables load-more.
                        if(TextUtils.isEmpty(startTime)){
                            startTime = data.startTime;
                            adapter.setList(data.lifeRecordList);
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }else{
                            startTime = data.startTime;
                            adapter.addData(data.lifeRecordList);
                            refreshLayout.finishLoadMore();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // An error on the first page shows the empty view but keeps the current
                        // items. Both branches disable further loading until the next refresh
                        // resets the state.
                        if (TextUtils.isEmpty(startTime)) {
                            adapter.setEmptyView(R.layout.empty_view_dynamic);
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        refreshLayout.setNoMoreData(true);
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void showFooter() {
        // Inflated with a null parent, so the layout params on the root of foot_comment are not
        // applied.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.foot_comment, null);
        TextView textView = footView.findViewById(R.id.tv_foot);
        textView.setText("");
        adapter.setFooterView(footView);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        dynamicRecycler = view.findViewById(R.id.rec_dynamic);
        refreshLayout = view.findViewById(R.id.refresh_view);
        // setupList must run before observeLiveEvents, because the observers call methods on the
        // adapter it creates.
        setupList();
        observeLiveEvents();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all video players and the strike sound player, and clears the field so no later
        // call reuses a released MediaPlayer.
        GSYVideoManager.releaseAllVideos();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing restarts the video in onResume. Autoplay resumes on the next idle scroll or when
        // a viewer closes.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Called after a successful strike. It writes the server's cowry and coin values into
     * UserManager, which strikeUser's gold check reads on the next attempt.
     */
    public void syncUserValue(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onSynData(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onSuccess(String msg, UserValueResult.UserValue value) {
                        UserManager.get().setCowry(value.getCowry());
                        UserManager.get().setGold(value.getCoin());
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

}
