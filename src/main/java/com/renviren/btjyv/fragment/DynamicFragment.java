/*
 * Shows one user's posts in a vertical list and opens photos, single images and videos in a
 * full-screen Mojito viewer. initUserId runs first in initView, so the list request is sent before
 * the adapter is built, and the response's setList uses whatever adapter the field holds when it
 * arrives. Video playback is driven through the adapter's play position and the shared
 * GSYVideoManager player. playVisibleVideo picks the first visible row as the list moves,
 * setUserVisibleHint starts the first fully visible video when the tab is shown and releases
 * players when it is hidden, and the lifecycle callbacks pause, resume and release the player.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.dynamic.DynamicsAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.bean.dynamic.DynamicBean;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.EmptyControlVideo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import net.mikaelzero.mojito.MojitoView;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.SimpleMojitoViewCallback;
import net.mikaelzero.mojito.interfaces.OnMojitoListener;
import net.mikaelzero.mojito.loader.MultiContentLoader;

import org.jetbrains.annotations.NotNull;

import app.util2.ImageTransformer;

public class DynamicFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public DynamicsAdapter adapter;
    /**
     * Id of the user whose posts are listed, read from the "userId" argument, so the fragment
     * needs an arguments Bundle before initView runs.
     */
    public int userId;

    @Override
    public int initLayout() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Sets userId and also fires the list request, so it has to come before anything that
        // reads userId.
        initUserId();
        recyclerView = view.findViewById(R.id.recycler);

        // Built after the request has been sent; the success callback writes into this field's
        // adapter once the response arrives.
        adapter = new DynamicsAdapter(R.layout.adapter_dynamic_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new DynamicsAdapter.OnItemActionListener() {
            @Override
            public void onPhotoClick(RecyclerView view, int mainPosition, List<String> urlList, int currentPosition) {
                // Every URL handed to Mojito must be absolute: a path not starting with "http"
                // gets the media host prefix, while http and https URLs pass through unchanged.
                final List<String> arrayList = new ArrayList<>();
                for (String url : urlList) {
                    if (!url.startsWith("http")) {
                        url = "https://static.media.example" + url;
                    }
                    arrayList.add(url);
                }
                // Opens the viewer on currentPosition within the prefixed list, tied to the list
                // row at mainPosition; the progress loader creates a new percent indicator each
                // time it is asked for one.
                Mojito.with(getActivity())
                        .urls(arrayList)
                        .position(currentPosition, 0, 0)
                        .views(view, mainPosition)
                        .autoLoadTarget(false)
                        .setProgressLoader(new net.mikaelzero.mojito.loader.InstanceLoader<net.mikaelzero.mojito.interfaces.IProgress>() {
                            @Override
                            public net.mikaelzero.mojito.interfaces.IProgress providerInstance() {
                                return new net.mikaelzero.mojito.impl.DefaultPercentProgress();
                            }
                        })
                        .setOnMojitoListener(new SimpleMojitoViewCallback() {
                            @Override
                            public void onClick(@NotNull View view, float progress, float max_progress, int index) {
                                super.onClick(view, progress, max_progress, index);
                            }
                        })
                        .start();
            }

            @Override
            public void onImageClick(View view, String picUrl) {
                // Applies the same prefix rule as onPhotoClick, inline, to the single image.
                Mojito.with(getActivity())
                        .urls(picUrl.startsWith("http") ? picUrl : "https://static.media.example" + picUrl)
                        .views(view)
                        .start();
            }

            @Override
            public void onVideoPlay(EmptyControlVideo cover, int position, DynamicBean item) {
                // Passes the cover image first and the video second, and prefixes both
                // unconditionally instead of checking for "http".
                Mojito.with(getActivity())
                        .urls("https://static.media.example" + item.getVideoZipPicUrl(), "https://static.media.example" + item.getVideoUrl())
                        .views(cover)
                        .setMultiTargetEnableLoader(new MultiContentLoader() {
                            // Every index gets a new ImageTransformer as its content loader, and
                            // providerEnableTargetLoad returns false for every index.
                            @Override
                            @NotNull
                            public net.mikaelzero.mojito.interfaces.ContentLoader providerLoader(int index) {
                                return new ImageTransformer();
                            }

                            @Override
                            public boolean providerEnableTargetLoad(int index) {
                                return false;
                            }
                        })
                        .setOnMojitoListener(new OnMojitoListener() {
                            @Override
                            public void onDrag(@NotNull MojitoView mojitoView, float headerAlpha, float footerAlpha) {

                            }

                            @Override
                            public void onLongImageMove(float percent) {

                            }

                            @Override
                            public void onMojitoViewFinish(int index) {
                                // Makes the same GSYVideoManager.releaseAllVideos() call used on destroy, then moves the
                                // adapter's play position to the item that was tapped.
                                GSYVideoManager.releaseAllVideos();
                                adapter.setPlayPosition2(position);
                            }

                            @Override
                            public void onViewPageSelected(int position) {

                            }

                            @Override
                            public void onStartAnim(int position) {

                            }

                            @Override
                            public void onClick(@NotNull View view, float max_progress, float progress, int index) {

                            }

                            @Override
                            public void onShowFinish(@NotNull MojitoView view, boolean locked) {

                            }

                            @Override
                            public void onLongClick(@org.jetbrains.annotations.Nullable FragmentActivity context, @NotNull View view, float xVelocity, float yVelocity, int index) {

                            }
                        })
                        .start();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the GSYVideoManager.onPause() call in onPause and the GSYVideoManager.onResume()
        // call in onResume.
        GSYVideoManager.releaseAllVideos();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player whenever this fragment pauses; onResume below resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();

    }

    private void initUserId() {
        userId = getArguments().getInt("userId");
        loadDynamicList();
    }

    /**
     * Sends userId as a JSON body. On success the returned list replaces the adapter's items; on
     * error nothing changes and the list keeps its previous contents.
     */
    private void loadDynamicList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        RetrofitHelper.getApiService().getDynamicList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<DynamicBean>>() {
                    @Override
                    public void onSuccess(String msg, List<DynamicBean> data) {
                        adapter.setList(data);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Takes the first laid-out child that counts as visible. It either sets it as the play
     * position or calls GSYVideoManager.releaseAllVideos(), then stops scanning. Both arguments are pixel offsets in screen
     * coordinates.
     */
    public void playVisibleVideo(int statusBarHeight, int bottomBarMargin) {
        // Returns at once when called before initView has built the adapter.
        if (adapter == null) {
            return;
        }
        // Only positions the layout manager currently has a view for are checked; rows without a
        // view return null and are skipped.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View childAt = recyclerView.getLayoutManager().findViewByPosition(i);
            if (childAt != null) {
                int[] location = new int[2];
                childAt.getLocationOnScreen(location);
                // 第一个处于可见区域的动态：是视频则播放，否则停止播放
                int screenHeight = ScreenUtil.getScreenHeight(getActivity());
                // A row counts as visible when its top plus 150 px reaches statusBarHeight and its
                // vertical middle lies above the bottom bar. Example: statusBarHeight 80, screen
                // 2000, bottomBarMargin 150, row height 600 at y = -60: -60 + 150 = 90 ≥ 80 and
                // -60 + 300 = 240 < 1850, so this row is chosen.
                if (location[1] + 150 >= statusBarHeight && location[1] + childAt.getMeasuredHeight() / 2 < screenHeight - bottomBarMargin) {
                    DynamicBean item = adapter.getItem(i);
                    // An item counts as video only when StringUtils.isEmpty holds for its picture URL and not for
                    // its video URL.
                    if (StringUtils.isEmpty(item.getPicUrl()) && !StringUtils.isEmpty(item.getVideoUrl())) {
                        // The adapter is only updated when GSYVideoManager.instance() reports a
                        // different position.
                        if (GSYVideoManager.instance().getPlayPosition() != i) {
                            adapter.setPlayPosition2(i);
                        }
                    } else {
                        GSYVideoManager.releaseAllVideos();
                    }
                    // The scan stops at the first qualifying row even when it is not a video, so
                    // no later video on screen gets started.
                    break;
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("DynamicFragment", "动态是否可见" + isVisibleToUser);
        // Acts only once mIsViewPrepared is set, because the hint can arrive before recyclerView
        // and adapter exist.
        if (isVisibleToUser && mIsViewPrepared) {
            // 找到第一个视频动态，完全可见时播放
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Looks for the first video item, where the picture URL is empty and the video
                    // URL is not, that has a laid-out view.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        DynamicBean item = adapter.getItem(i);
                        if (StringUtils.isEmpty(item.getPicUrl()) && !StringUtils.isEmpty(item.getVideoUrl())) {
                            View childAt = recyclerView.getLayoutManager().findViewByPosition(i);
                            if (childAt != null) {
                                int[] location = new int[2];
                                childAt.getLocationOnScreen(location);
                                Log.d("DynamicFragment", "ItemView在屏幕中的位置" + location[0] + "----" + location[1]);
                                Log.d("DynamicFragment", "ItemView的高度" + childAt.getMeasuredHeight());
                                Log.d("DynamicFragment", "屏幕的高度" + ScreenUtil.getScreenHeight(getActivity()));
                                // Plays only when the row's bottom edge is above the screen
                                // bottom: top 1200 + height 700 = 1900 < 2000 plays. The loop
                                // still stops at this first laid-out video even when it is cut
                                // off, so no later video is tried.
                                if (location[1] + childAt.getMeasuredHeight() < ScreenUtil.getScreenHeight(getActivity())) {
                                    adapter.setPlayPosition2(i);
                                }
                                break;
                            }
                        }
                    }
                }
            });
        } else {
            // When hidden, the same GSYVideoManager.releaseAllVideos() call as onDestroy runs, but only once the view exists.
            if (mIsViewPrepared) {
                GSYVideoManager.releaseAllVideos();
            }
        }
    }
}
