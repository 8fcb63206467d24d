/*
 * Shows a feed of recommended posts in a pull-to-refresh list, pages it from the server with a
 * time cursor, autoplays the first fully visible video and opens images or videos in a full-screen
 * viewer. initView finds the views, then initDynamicList wires the adapter, the scroll listener
 * and the item callbacks before it starts the first request. Likes and strikes call the server,
 * then post the changed item on LiveDataBus; the observers in observeDynamicEvents find the
 * matching row and redraw only that part. The scroll fields firstVisiblePosition,
 * lastVisiblePosition and visibleCount are written by the scroll listener and read by
 * autoPlayVideo.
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
import com.renviren.btjyv.adapter.dynamic.LoveStoryAdapter;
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

public class RecommendDynamicFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public RecyclerView loveStoryRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public NewDynamicAdapter dynamicAdapter;
    /**
     * Paging cursor sent with each list request; empty means the next response is treated as the
     * first page, and each successful non-empty response replaces it with the server's returned
     * value.
     */
    public String startTime = "";

    public LinearLayoutManager layoutManager;

    public LoveStoryAdapter loveStoryAdapter;
    /**
     * Created on the first successful strike and reused for later ones; released and cleared in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public View lineView;

    /**
     * Filled in by onScrolled; autoPlayVideo loops visibleCount times, so it scans no children
     * until the list has been scrolled at least once.
     */
    public int firstVisiblePosition, lastVisiblePosition, visibleCount;

    @Override
    public int initLayout() {
        return R.layout.fragment_recommend_dynamic;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The views must be found before initDynamicList runs, because it sets listeners and
        // adapters on them straight away.
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rec_dynamic);
        refreshLayout = view.findViewById(R.id.refresh_view);
        loveStoryRecyclerView = view.findViewById(R.id.rec_love_story);
        lineView = view.findViewById(R.id.line);
        initDynamicList();
        observeDynamicEvents();
    }

    private void initDynamicList() {
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        // Refresh and load-more both pass true; which page is fetched is decided by startTime, not
        // by this flag.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Releases playing videos before the list is replaced, and clearing startTime
                // makes the coming response take the first-page branch.
                GSYVideoManager.releaseAllVideos();
                startTime = "";
                requestRecommendList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestRecommendList(true);
            }
        });
        dynamicAdapter = new NewDynamicAdapter(1, getContext());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dynamicAdapter);
        initScrollListener();
        initLoveStoryAdapter();
        // Opens the detail screen, passing the post id as a string extra.
        dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) return;
            NewDynamicBean.LifeRecordListBean recordListBean = (NewDynamicBean.LifeRecordListBean) adapter.getData().get(position);
            if (recordListBean == null) return;
            Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
            intent.putExtra("dynamic_id", "" + recordListBean.id);
            startActivity(intent);
        });
        dynamicAdapter.setListener(new NewDynamicAdapter.OnDynamicActionListener() {
            @Override
            public void onDeleteClick(NewDynamicBean.LifeRecordListBean item) {
                // Nothing is done here beyond the fast-click guard.
                if (ClickUtils.isFastClick()) return;
            }

            @Override
            public void onItemClick(NewDynamicBean.LifeRecordListBean item) {
                if (ClickUtils.isFastClick()) return;
                // Users whose sex value is not 1 must pass the certification check first; a true
                // result from checkCertification stops the navigation.
                if (UserManager.get().getSex() != 1) {
                    if (PopupHelper.checkCertification(getActivity())) {
                        return;
                    }
                }
                UserDetailsActivity.start(mContext, item.userInfo.tUserId);
            }

            @Override
            public void onPhotoClick(RecyclerView recyclerView, int position, List<String> list, int index) {
                if (ClickUtils.isFastClick()) return;
                // Relative picture paths get the static host prefixed, while paths already
                // starting with http are kept as they are, so the viewer always receives full
                // URLs.
                List<String> pics = new ArrayList<>();
                for (String url : list) {
                    if (!url.startsWith("http")) {
                        url = "https://static.example" + url;
                    }
                    pics.add(url);
                }
                // Opens the viewer at the tapped picture index, using the list and row position as
                // the origin view for the transition.
                net.mikaelzero.mojito.Mojito.with(getContext())
                        .urls(pics)
                        .position(index, 0, 0)
                        .views(recyclerView, position)
                        .autoLoadTarget(false)
                        .setProgressLoader(net.mikaelzero.mojito.impl.DefaultPercentProgress::new)
                        .setOnMojitoListener(new net.mikaelzero.mojito.impl.SimpleMojitoViewCallback() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View view, float x, float y, int imagePosition) {
                                super.onClick(view, x, y, imagePosition);
                            }
                        })
                        .start();
            }

            @Override
            public void onSingleImageClick(View view, String url) {
                if (ClickUtils.isFastClick()) return;
                if (!url.startsWith("http")) {
                    url = "https://static.example" + url;
                }
                net.mikaelzero.mojito.Mojito.with(getContext())
                        .urls(url)
                        .views(view)
                        .start();
            }

            @Override
            public void onVideoPlay(EmptyControlVideo videoView, int position, NewDynamicBean.LifeRecordListBean lifeRecordListBean) {
                if (ClickUtils.isFastClick()) return;
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
                // The viewer gets two URLs, the video cover first and the video second, both built
                // by prefixing the host to the stored paths.
                net.mikaelzero.mojito.Mojito.with(getContext())
                        .urls(
                                "https://static.example" + lifeRecordListBean.tVideozippicUrl,
                                "https://static.example" + lifeRecordListBean.tVideoUrl)
                        .views(videoView)
                        .setMultiTargetEnableLoader(new MultiContentLoader() {

                            @org.jetbrains.annotations.NotNull
                            @Override
                            public net.mikaelzero.mojito.interfaces.ContentLoader providerLoader(int playPosition) {
                                // Every position gets the same ImageTransformer loader.
                                return new ImageTransformer();
                            }

                            @Override
                            public boolean providerEnableTargetLoad(int position) {
                                return false;
                            }
                        })
                        .setOnMojitoListener(new net.mikaelzero.mojito.interfaces.OnMojitoListener() {
                            @Override
                            public void onLongImageMove(float overallDragProgress) {

                            }

                            @Override
                            public void onDrag(@org.jetbrains.annotations.NotNull MojitoView mojitoView, float transitionPercent, float alpha) {

                            }

                            @Override
                            public void onLongClick(@Nullable FragmentActivity fragmentActivity, @org.jetbrains.annotations.NotNull View view, float x, float y, int position) {

                            }

                            @Override
                            public void onStartAnim(int playPosition) {
                            }

                            @Override
                            public void onShowFinish(@org.jetbrains.annotations.NotNull MojitoView mojitoView, boolean fromOriginalView) {

                            }


                            @Override
                            public void onMojitoViewFinish(int playPosition) {
                                // Once the viewer closes, autoplay is run again on the feed list
                                // so a fully visible video can resume.
                                autoPlayVideo(recyclerView);
                            }

                            @Override
                            public void onViewPageSelected(int currentItem) {
                            }

                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View view, float x, float y, int position) {

                            }
                        })
                        .start();
            }

            @Override
            public void onLikeClick(NewDynamicBean.LifeRecordListBean item) {
                if (ClickUtils.isFastClick()) return;
                dynamicAdapter.findPosition(item);
                // The server call updates the item and notifies the list only on success.
                likeDynamic(item);
            }

            @Override
            public void onChatClick(NewDynamicBean.LifeRecordListBean item) {
                if (ClickUtils.isFastClick()) return;
                startChat(item);
            }
        });
        requestRecommendList(false);

    }


    /**
     * 监听 列表滑动，尝试播放视频
     */

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isScrolling = false; // 是否在滚动中

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Autoplay is tried only when scrolling stops, not while dragging or settling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        autoPlayVideo(recyclerView);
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
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // visibleCount is last minus first plus one, so visible positions 3 to 5 give 3. It
                // stays 0 until the first onScrolled call.
                visibleCount = lastVisiblePosition - firstVisiblePosition + 1;
                // A negative play position means nothing is playing, so no check is needed.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("NewDynamicAdapter")) {
                        // 滑出可见范围
                        if (position < firstVisiblePosition || position > lastVisiblePosition) {
                            GSYVideoManager.onPause();
                        }
                    }
                }

            }
        });
    }

    /**
     * 自动尝试播放视频
     *
     * @param recyclerView 列表
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        // The loop indexes attached children by 0 to visibleCount - 1, which are child views on
        // screen rather than adapter positions.
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager linearLayoutManager = recyclerView.getLayoutManager();
        for (int i = 0; i < visibleCount; i++) {
            if (linearLayoutManager != null && linearLayoutManager.getChildAt(i) != null) {
                // Rows without a video view, or with it not visible, are skipped, so text and
                // picture posts never start playback.
                if (linearLayoutManager.getChildAt(i).findViewById(R.id.view_video) == null) {
                    continue;
                }
                if (linearLayoutManager.getChildAt(i).findViewById(R.id.view_video).getVisibility() != View.VISIBLE) {
                    continue;
                }
                View childView = linearLayoutManager.getChildAt(i);
                if (childView != null) {
                    EmptyControlVideo player = childView.findViewById(R.id.view_video);
                    if (player == null) return;
                    Rect rect = new Rect();
                    childView.getLocalVisibleRect(rect);
                    int videoHeight = childView.getHeight();
                    //视频条目完全可见时开始播放
                    if (rect.top == 0 && rect.bottom == videoHeight) {
                        // Playback starts only from one of these three player states; any other
                        // state is left alone, and the method returns after the first fully
                        // visible video row either way.
                        if (player.getCurrentState() == 0 || player.getCurrentState() == 7 || player.getCurrentState() == 5) {
                            player.startPlayLogic();
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when no fully visible video row was found, so any current playback is
        // paused.
        GSYVideoManager.onPause();
    }

    /**
     * 监听动态状态变更事件
     */
    private void observeDynamicEvents() {
        // Each observer is tied to this fragment's lifecycle, looks up the posted item's row and
        // ignores items that are not in the list.
        LiveDataBus.get().with("dynamic_chat", NewDynamicBean.LifeRecordListBean.class)
                .observe(this, lifeRecordListBean -> {
                    int position = dynamicAdapter.findPosition(lifeRecordListBean);
                    if (position < 0) return;
                    NewDynamicBean.LifeRecordListBean bean =
                            (NewDynamicBean.LifeRecordListBean) dynamicAdapter.getItem(position);
                    // Only a row still at accostStatus 0 is changed; the "chat" payload lets the
                    // adapter redraw just that part of the row.
                    if (bean != null && bean.accostStatus == 0) {
                        bean.accostStatus = 1;
                    }
                    dynamicAdapter.notifyItemChanged(position, "chat");
                });
        LiveDataBus.get().with("dynamic_like", NewDynamicBean.LifeRecordListBean.class)
                .observe(this, item -> {
                    int position = dynamicAdapter.findPosition(item);
                    if (position < 0) return;
                    NewDynamicBean.LifeRecordListBean bean =
                            (NewDynamicBean.LifeRecordListBean) dynamicAdapter.getItem(position);
                    // The guard stops a double count: when the posted item is the same instance
                    // the adapter holds, as likeDynamic sends, it already has praiseStatus 1 and
                    // the count is not raised again.
                    if (bean != null && bean.praiseStatus == 0) {
                        bean.praiseStatus = 1;
                        bean.tPraiseCount += 1;
                    }
                    dynamicAdapter.notifyItemChanged(position, "like");
                });
        LiveDataBus.get().with("dynamic_delete", NewDynamicBean.LifeRecordListBean.class).observe(this, item -> {
            int position = dynamicAdapter.findPosition(item);
            if (position < 0) return;
            NewDynamicBean.LifeRecordListBean bean =
                    (NewDynamicBean.LifeRecordListBean) dynamicAdapter.getItem(position);
            // Removes the row found at that position.
            dynamicAdapter.remove(bean);
        });
        LiveDataBus.get().with("dynamic_comment_num", NewDynamicBean.LifeRecordListBean.class).observe(this, item -> {
            int position = dynamicAdapter.findPosition(item);
            if (position < 0) return;
            NewDynamicBean.LifeRecordListBean bean =
                    (NewDynamicBean.LifeRecordListBean) dynamicAdapter.getItem(position);
            // Copies the reply count from the posted item onto the row's bean, then redraws with
            // the "replay" payload.
            bean.replyCount = item.replyCount;
            dynamicAdapter.notifyItemChanged(position, "replay");
        });

    }

    private void initLoveStoryAdapter() {
        // The love-story list scrolls horizontally; no data is loaded into it here.
        loveStoryAdapter = new LoveStoryAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        loveStoryRecyclerView.setLayoutManager(linearLayoutManager);
        loveStoryRecyclerView.setAdapter(loveStoryAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all video players and the strike sound player when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, while onDestroy calls GSYVideoManager.releaseAllVideos() instead.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 同步 用户信息  钱包
     */
    public void syncUserValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .onSynData(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, UserValueResult.UserValue data) {
                        UserManager.get().setCowry(data.getCowry());
                        UserManager.get().setGold(data.getCoin());
                    }
                });
    }

    private void startChat(NewDynamicBean.LifeRecordListBean item) {
        // All users must pass the certification check here, unlike the profile click, which checks
        // only some users.
        if (PopupHelper.checkCertification(getActivity())) {
            return;
        }
        // Tapping chat on one's own post does nothing.
        if (item.userInfo.tUserId.intValue() == UserManager.get().getId()) {
            return;
        }
        // With accostStatus 1 a chat opens at once, with the avatar URL completed by the static
        // host when it is relative; otherwise an analytics event is logged and a strike is sent
        // first.
        if (item.accostStatus == 1) {
            IMHelper.toChat(mContext, TextFormatUtils.formatName(item.userInfo.tNickName), "" + item.userInfo.tUserId,
                    item.userInfo.tHandImg.startsWith("http") ? item.userInfo.tHandImg : "https://static.example" + item.userInfo.tHandImg);
        } else {
            MobclickAgent.onEvent(mContext, "event_10005");
            sendStrike(item);
        }
    }

    private void sendStrike(NewDynamicBean.LifeRecordListBean item) {
        int gold = UserManager.get().getGold();
        // Users with sex value 1 who have no strike cards left and less than 1 gold get the
        // recharge popup before any request; for example, 0 cards and 0 gold.
        if (UserManager.get().getSex() == 1 &&
                UserManager.get().getStrinkCardNum() <= 0 && gold < 1) {
            PopupHelper.showCoinRecharge(getActivity(), 1);
            return;
        }
        IMHelper.doStrike(String.valueOf(item.userInfo.tUserId), "1", new TIMValueCallBack<CommonResult.SweetData>() {
            @Override
            public void onError(int i, String s) {
                // Error code 1 and the exact message string compared below both open the recharge
                // popup; any other error shows its message in a tip.
                if (i == 1) {
                    //弹窗
                    PopupHelper.showCoinRecharge(getActivity(), 1);
                } else if ("金币不足".equals(s)) {
                    //弹框
                    PopupHelper.showCoinRecharge(getActivity(), 1);
                } else {
                    PopupHelper.showErrorTip(getActivity(), s);
                }
            }

            @Override
            public void onSuccess(CommonResult.SweetData sweetData) {
                // On success the strike is broadcast on EventBus with mode 1 and the target user
                // id, the sound plays, the item is marked and posted to the chat observer, the
                // wallet is synced, and one strike card is used up if any are left.
                EventBus.getDefault().post(new EventBusMode(1, item.userInfo.tUserId));
                playHitSound();
                item.accostStatus = 1;
                LiveDataBus.get().with("dynamic_chat", NewDynamicBean.LifeRecordListBean.class).setValue(item);
                syncUserValue();
                if (UserManager.get().getStrinkCardNum() > 0) {
                    UserManager.get().setStrinkCardNum(UserManager.get().getStrinkCardNum() - 1);
                }
            }
        });

    }


    private void likeDynamic(NewDynamicBean.LifeRecordListBean item) {
        // Sends the user id and post id; only after the server accepts does the item change and
        // the like observer redraw the row.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("lifeRecordId", item.id);
        RetrofitHelper.getApiService()
                .postLikeDynamic(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, Object data) {
                        item.praiseStatus = 1;
                        item.tPraiseCount += 1;
                        LiveDataBus.get().with("dynamic_like", NewDynamicBean.LifeRecordListBean.class).setValue(item);
                    }
                });
    }

    private void playHitSound() {
        try {
            // 如果 MediaPlayer 已经存在，则从头重新播放
            if (mediaPlayer != null) {
                // Replays from the start when the player already exists, so repeated strikes reuse
                // one player.
                mediaPlayer.seekTo(0);
            } else {
                // 初始化 MediaPlayer，指定音频资源 ID
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.hit_up);
                // 设置音频左右声道音量大小
                mediaPlayer.setVolume(0.5f, 0.5f);
                // 设置是否循环播放
                mediaPlayer.setLooping(false);
            }

            // 开始播放音频
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addNoMoreFooter() {
        // Sets this inflated view as the adapter footer when load-more returns no more posts.
        View noMoreView = LayoutInflater.from(getContext()).inflate(R.layout.foot_comment, null);
        ((TextView) noMoreView.findViewById(R.id.tv_foot)).setText("");
        dynamicAdapter.setFooterView(noMoreView);
    }


    private void requestRecommendList(boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.get().getId());
        params.put("startTime", startTime);
        // The initial load passes false, so the scheduler helper receives true; refresh and
        // load-more pass true and it receives false.
        RetrofitHelper.getApiService()
                .getRecommendDynamicList(params)
                .compose(RxUtil.rxSchedulerHelper(this, !isRefresh, ""))
                .subscribe(new ResponseObserver<NewDynamicBean>() {
                    @Override
                    public void onSuccess(String msg, NewDynamicBean data) {
                        // 判断数据是否为空
                        if (data == null
                                || data.lifeRecordList == null
                                || data.lifeRecordList.isEmpty()) {
                            // 停止刷新
                            if (TextUtils.isEmpty(startTime)) {
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(true);
                            } else {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setNoMoreData(true);
                                addNoMoreFooter();
                            }
                            return;
                        }
                        // The first page replaces the list and resets the no-more-data flag, while
                        // later pages append; both store the returned startTime as the next
                        // cursor.
                        if (TextUtils.isEmpty(startTime)) {
                            startTime = data.startTime;
                            dynamicAdapter.setList(data.lifeRecordList);
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            startTime = data.startTime;
                            dynamicAdapter.addData(data.lifeRecordList);
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The empty cursor tells which indicator is running, so the matching
                        // refresh or load-more animation is ended.
                        if (TextUtils.isEmpty(startTime)) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Called with true only after a first-page failure.
                        refreshLayout.setNoMoreData(TextUtils.isEmpty(startTime));
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }
}
