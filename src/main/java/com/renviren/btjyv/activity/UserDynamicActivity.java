/*
 * Shows one user's posts in a list loaded from the server for the userId passed in the intent, and
 * lets the user delete a post or open a bottom popup to publish one. loadDynamicList fills the
 * adapter, deleteDynamic removes a row after the server accepts it, and onActivityResult reloads
 * the list after a successful release. Video playback goes through GSYVideoManager's global play
 * position. Scrolling starts the first visible video when nothing has played yet, and it releases
 * playback once the playing row leaves the visible range while not in full screen. Taps on images
 * and videos open a Mojito full-screen viewer.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.dynamic.DynamicsAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.dynamic.DynamicBean;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.DynamicReleasePop;
import com.renviren.btjyv.view.EmptyControlVideo;
import com.lxj.xpopup.enums.PopupType;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.util2.ImageTransformer;
import app.util2.PopupHelper;
import app.statusbar.StatusBarUtils;

import net.mikaelzero.mojito.MojitoView;

import net.mikaelzero.mojito.impl.SimpleMojitoViewCallback;
import net.mikaelzero.mojito.interfaces.OnMojitoListener;
import net.mikaelzero.mojito.loader.MultiContentLoader;

import org.greenrobot.eventbus.EventBus;

public class UserDynamicActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    public RecyclerView contentRv;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.btn_submit)
    public ImageView btn_submit;

    public DynamicsAdapter adapter;
    /**
     * Shared with the scroll listener, which reads the first and last visible positions from it.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Defaults to 0 when the extra is missing. It is sent as the list owner in both requests, and
     * it is compared with the logged-in id to pick the title, the submit button's visibility and
     * whether a count event is posted.
     */
    public int userId;
    /**
     * onActivityResult reloads the list only when a result arrives with this code and RESULT_OK.
     */
    public static final int REQUEST_CODE_RELEASE = 1000; // 定义请求码
    @Override
    public int onCreate() {
        return R.layout.activity_user_dynamic;
    }
    @Override
    public void initData() {
        userId = getIntent().getIntExtra("userId", 0);
        if (userId == UserManager.get().getId()){
            tv_title.setText("我的动态");
            btn_submit.setVisibility(View.VISIBLE);
        }else {
            tv_title.setText("Ta的动态");
            btn_submit.setVisibility(View.GONE);
        }
        loadDynamicList();
    }


    @Override
    public void initView() {
        //设置状态栏透明覆盖
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this,true,true);
        // Sizes the spacer view to the status bar height, so content starts below the transparent
        // bar instead of under it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        // Both pull gestures are off, so the refresh calls in the load callbacks only reset state
        // and never follow a user pull.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        layoutManager = new LinearLayoutManager(this);
        adapter = new DynamicsAdapter(R.layout.adapter_dynamic_item);
        contentRv.setLayoutManager(layoutManager);
        contentRv.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // tv_del is the only child view handled here; child clicks on any other view do
                // nothing.
                if(view.getId()==R.id.tv_del){
                    // If the row being deleted owns the playing video, the player is released
                    // first, before the request is sent. The row itself is removed only when the
                    // server reports success.
                    if (GSYVideoManager.instance().getPlayPosition() == position){
                        GSYVideoManager.instance().releaseMediaPlayer();
                    }

                    deleteDynamic((DynamicBean) adapter.getItem(position));
                }
            }
        });
        adapter.setListener(new DynamicsAdapter.OnItemActionListener() {
            @Override
            public void onPhotoClick(RecyclerView recyclerView, int position, List<String> preImg, int index) {
                // Relative paths get the media host prefix and anything starting with "http"
                // (including "https") is kept. For example "/p/1.jpg" becomes host + "/p/1.jpg".
                List<String> args = new ArrayList<>();
                for (String pic : preImg) {
                    if (!pic.startsWith("http")) {
                        pic = "https://media.example" + pic;
                    }
                    args.add(pic);
                }

                // position(index,0,0) opens the viewer at the tapped image. views(recyclerView,
                // position) ties the opening transition to that row's views.
                net.mikaelzero.mojito.Mojito.with(UserDynamicActivity.this).urls(args).position(index,0,0).views(recyclerView,position).autoLoadTarget(false).setProgressLoader(new net.mikaelzero.mojito.loader.InstanceLoader<net.mikaelzero.mojito.interfaces.IProgress>() {
                    @Override
                    public net.mikaelzero.mojito.interfaces.IProgress providerInstance() {
                        // Each open gets a new percent-style progress indicator from this loader.
                        return new net.mikaelzero.mojito.impl.DefaultPercentProgress();
                    }

                })
                        .setOnMojitoListener(new SimpleMojitoViewCallback() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View view, float x, float y, int position) {
                                super.onClick(view, x, y, position);
                            }

                        })
                        .start();
            }
            @Override
            public void onImageClick(View view, String image) {
                // The same prefix rule as the photo list applies, but only to the single tapped
                // image.
                net.mikaelzero.mojito.Mojito.with(UserDynamicActivity.this)
                        .urls(image.startsWith("http")?image:"https://media.example" + image)
                        .views(view)
                           .start();

            }
            @Override
            public void onVideoPlay(EmptyControlVideo video, int position, DynamicBean bean) {
                // Opens two pages: the video's thumbnail first and the video second. Both URLs are
                // always prefixed with the media host, with no "http" check.
                net.mikaelzero.mojito.Mojito.with(UserDynamicActivity.this)
                        .urls("https://media.example"+bean.getVideoZipPicUrl(),"https://media.example"+bean.getVideoUrl())
                        .views(video)
                        .setMultiTargetEnableLoader(new MultiContentLoader() {
                            @Override
                            @org.jetbrains.annotations.NotNull
                            public net.mikaelzero.mojito.interfaces.ContentLoader providerLoader(int position) {
                                // Every page, whatever its position, is rendered through
                                // ImageTransformer.
                                return  new ImageTransformer();
                            }

                            @Override
                            public boolean providerEnableTargetLoad(int position) {
                                // Target loading is switched off for every position.
                                return false;
                            }
                        })
                        .setOnMojitoListener(new OnMojitoListener() {
                            @Override
                            public void onMojitoViewFinish(int index) {
                                // When the viewer closes, every video is released and the row
                                // position is handed back to the adapter through setPlayPosition2.
                                GSYVideoManager.releaseAllVideos();
                                adapter.setPlayPosition2(position);
                            }

                            // The remaining listener callbacks are required by OnMojitoListener
                            // and are left empty.
                            @Override
                            public void onStartAnim(int position) {

                            }
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View view, float x, float y, int position) {

                            }

                            @Override
                            public void onShowFinish(@org.jetbrains.annotations.NotNull MojitoView mojito, boolean isRelease) {

                            }

                            @Override
                            public void onDrag(@org.jetbrains.annotations.NotNull MojitoView mojito, float progress, float total) {

                            }

                            @Override
                            public void onLongClick(@org.jetbrains.annotations.Nullable FragmentActivity activity, @org.jetbrains.annotations.NotNull View view, float progress, float total, int position) {

                            }

                            @Override
                            public void onViewPageSelected(int position) {

                            }
                            @Override
                            public void onLongImageMove(float fraction) {

                            }
                        })
                        .start();
            }
        });

        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Overwritten on every scroll event before use, so they only carry the latest visible
            // range.
            public int firstVisible;
            public int lastVisible;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                List<DynamicBean> data = adapter.getData();
                // With no rows there is nothing to play, and this also keeps getItem from being
                // called on an empty list.
                if (data.isEmpty()){
                    return;
                }

                firstVisible = UserDynamicActivity.this.layoutManager.findFirstVisibleItemPosition();
                lastVisible = UserDynamicActivity.this.layoutManager.findLastVisibleItemPosition();
                Log.d("UserDynamicActivity", "firstVisibleItem-----》"+firstVisible+"-----lastVisibleItem-----》"+lastVisible);
                //如果播放的位置等于-1则认为还没有播放过视频
                //在可见范围内找到第一个有视频的条目就开始播放
                if (GSYVideoManager.instance().getPlayPosition() < 0){
                    // The range is inclusive. For example, with rows 2..4 visible, row 2 without a
                    // video and row 3 with one, row 3 starts playing and the loop stops. If row
                    // 3's view is null, the loop still breaks and row 4 is not tried.
                    for (int i = firstVisible; i<=lastVisible ;i++){
                        DynamicBean dynamicBean = adapter.getItem(i);
                        if (!StringUtils.isEmpty(dynamicBean.getVideoUrl())){
                            // 播放
                            View itemView = layoutManager.findViewByPosition(i);
                            if ( null != itemView ){
                                EmptyControlVideo video= itemView.findViewById(R.id.view_video);
                                video.startPlayLogic();
                            }
                            break;
                        }
                    }
                }else {
                    // 如果播放过了则继续判断
                    //如果点击了全屏隐藏并且当前不可见就释放了
                    int playPosition = GSYVideoManager.instance().getPlayPosition();

                    // Only applies when the current play tag is "VideoView". For example, with
                    // playPosition 1 and rows 3..6 visible, the player is out of range and is
                    // released unless it is in full screen.
                    if (((GSYVideoManager.instance().getPlayTag()).equals("VideoView")) &&
                            (playPosition < firstVisible || playPosition > lastVisible)) {
                        if(!GSYVideoManager.isFullState(UserDynamicActivity.this)){
                            //如果不是横屏就释放掉视频
                            GSYVideoManager.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RELEASE && resultCode == RESULT_OK) {
            // 刷新数据
            loadDynamicList();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player along with the activity. When the activity is finishing, it
        // also frees every video so none outlives the screen.
        GSYVideoManager.onPause();

        if(isFinishing()){
            //退出后销毁视频
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes whatever the shared player paused in onPause.
        GSYVideoManager.onResume();
    }

    @OnClick({R.id.back_iv,R.id.btn_submit})
    public void onViewClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }else if (v.getId() == R.id.btn_submit) {
            // When the certification helper returns true, the release popup is not shown.
            if (PopupHelper.checkCertification(UserDynamicActivity.this)) {
                return;
            }
            // Opens the release form as a bottom popup with dragging disabled.
            new com.lxj.xpopup.XPopup.Builder(UserDynamicActivity.this)
                    .popupType(PopupType.Bottom)
                    .enableDrag(false)
                    .asCustom(new DynamicReleasePop(UserDynamicActivity.this))
                    .show();

        }

    }

    private void loadDynamicList() {
        JSONObject paramsMap = new JSONObject();
        // The request body is the JSON object {"userId": userId}.
        paramsMap.put("userId", userId);
        // Passes false to the scheduler helper, where deleteDynamic passes true.
        RetrofitHelper.getApiService().getDynamicList(IdeaApi.getRequestBody(paramsMap.toJSONString())).compose(RxUtil.rxSchedulerHelper(UserDynamicActivity.this, false, "")).subscribe(new ResponseObserver<List<DynamicBean>>() {
            @Override
            public void onError(String errorMsg) {
                LogUtils.e(errorMsg);
                // On failure the list keeps its current rows; only the refresh layout state is
                // reset.
                refreshLayout.closeHeaderOrFooter();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String msg, List<DynamicBean> data) {
                refreshLayout.finishRefresh();
                // A null payload leaves the current rows untouched. An empty list clears them.
                if (data != null) {
                    // The GSYVideoManager.releaseAllVideos() call comes before setList, so it runs while the old rows are
                    // still bound.
                    GSYVideoManager.releaseAllVideos();
                    adapter.setList(data);
                    // The post count is broadcast only when the list belongs to the logged-in
                    // user.
                    if(userId == UserManager.get().getId()){
                        EventBus.getDefault().post(new EventBusMode(4, data.size()));
                    }
                }

            }
        });

    }

    /**
     * Sends the owner id and the post id to the server, and removes the row from the adapter only
     * on success. A failed delete leaves the row in place without any message.
     */
    private void deleteDynamic(DynamicBean bean){
        JSONObject paramsMap = new JSONObject();
        paramsMap.put("userId", userId);
        // The server receives the post's id under the key lifeRecordId.
        paramsMap.put("lifeRecordId", bean.getId());
        RetrofitHelper.getApiService().delDynamic(IdeaApi.getRequestBody(paramsMap.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new ResponseObserver() {
            @Override
            public void onError(String errorMsg) {
            }
            @Override
            public void onSuccess(String msg,Object data) {
                adapter.remove(bean);
            }
        });

    }
}
