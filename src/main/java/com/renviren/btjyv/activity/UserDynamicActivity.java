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

import k.e.a.c.d1;
import k.e.a.c.i0;
import k.g0.b.d_2;
import k.h.a.c.a.h.e_2;

import app.util2.ImageTransformer;
import app.util2.PopupHelper;
import app.statusbar.ScreenUtil2;
import app.statusbar.StatusBarUtils;

import net.mikaelzero.mojito.MojitoView;

import s.c.a.f.f_2;
import s.c.a.g.h_2;
import s.c.a.h.g_2;

import v.a.a.c;

/**
 * Shows one user's posts. The release button and the count event apply only when the viewed user
 * is the signed-in user.
 */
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
    public LinearLayoutManager layoutManager;
    public int userId;
    /**
     * This must match the request code the release screen is started with, or onActivityResult
     * never reloads the list.
     */
    public static final int REQUEST_CODE_RELEASE = 1000; // 定义请求码
    @Override
    public int onCreate() {
        return R.layout.activity_user_dynamic;
    }
    @Override
    public void initData() {
        // A missing extra gives 0, which is compared against the signed-in id like any other id.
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
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil2.getStatusBarHeight(this)));

        refreshLayout.Q(false);
        refreshLayout.j0(false);

        layoutManager = new LinearLayoutManager(this);
        adapter = new DynamicsAdapter(R.layout.adapter_dynamic_item);
        contentRv.setLayoutManager(layoutManager);
        contentRv.setAdapter(adapter);

        // Only taps on the delete view are handled here; other child clicks are ignored.
        adapter.setOnItemChildClickListener(new e_2() {
            @Override
            public void a(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(view.getId()==R.id.tv_del){
                    // If the row being deleted is the one currently playing, the player is
                    // released before the request, so it is not left tied to a row that goes away.
                    if (d_2.C().getPlayPosition() == position){
                        d_2.C().releaseMediaPlayer();
                    }

                    deleteDynamic((DynamicBean) adapter.getItem(position));
                }
            }
        });
        adapter.setListener(new DynamicsAdapter.OnItemActionListener() {
            @Override
            public void onImageListClick(RecyclerView recyclerView, int position, List<String> preImg, int index) {
                // Relative paths get the media host prefixed. Anything starting with "http",
                // including "https", is kept as is. For example, "/a.jpg" gets the host prepended.
                List<String> args = new ArrayList<>();
                for (String pic : preImg) {
                    if (!pic.startsWith("http")) {
                        pic = "https://media.example" + pic;
                    }
                    args.add(pic);
                }

                s.c.a.b.g(UserDynamicActivity.this).s(args).g(index,0,0).v(recyclerView,position).b(false).o(new s.c.a.h.f_2<s.c.a.g.f_2>() {
                    @Override
                    public s.c.a.g.f_2 a() {
                        return new s.c.a.f.c();
                    }

                })
                        .n(new f_2() {
                            @Override
                            public void j(@v.c.a.c View view, float x, float y, int position) {
                                super.j(view, x, y, position);
                            }

                        })
                        .p();
            }
            @Override
            public void onSingleImageClick(View view, String image) {
                s.c.a.b.g(UserDynamicActivity.this)
                        .q(image.startsWith("http")?image:"https://media.example" + image)
                        .u(view)
                           .p();

            }
            @Override
            public void onVideoClick(EmptyControlVideo video, int position, DynamicBean bean) {
                // Both the cover and the video URL are always prefixed, so the bean must hold
                // relative paths here.
                s.c.a.b.g(UserDynamicActivity.this)
                        .r("https://media.example"+bean.getVideoZipPicUrl(),"https://media.example"+bean.getVideoUrl())
                        .u(video)
                        .m(new g_2() {
                            @Override
                            @v.c.a.c
                            public s.c.a.g.g_2 a(int position) {
                                return  new ImageTransformer();
                            }

                            @Override
                            public boolean b(int position) {
                                return false;
                            }
                        })
                        .n(new h_2() {
                            @Override
                            public void h(int index) {
                                d_2.H();
                                adapter.setPlayPosition2(position);
                            }

                            @Override
                            public void f(int position) {

                            }
                            @Override
                            public void j(@v.c.a.c View view, float x, float y, int position) {

                            }

                            @Override
                            public void g(@v.c.a.c MojitoView mojito, boolean isRelease) {

                            }

                            @Override
                            public void d(@v.c.a.c MojitoView mojito, float progress, float total) {

                            }

                            @Override
                            public void e(@v.c.a.d_2 FragmentActivity activity, @v.c.a.c View view, float progress, float total, int position) {

                            }

                            @Override
                            public void i(int position) {

                            }
                            @Override
                            public void b(float fraction) {

                            }
                        })
                        .p();
            }
        });

        // This runs on every scroll callback, so it has to tolerate an empty adapter and stay
        // cheap.
        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // With no rows, the visible positions would be RecyclerView.NO_POSITION (-1), and
                // getItem could not be used with them.
                if (data.isEmpty()){
                    return;
                }

                firstVisible = UserDynamicActivity.this.layoutManager.findFirstVisibleItemPosition();
                lastVisible = UserDynamicActivity.this.layoutManager.findLastVisibleItemPosition();
                Log.d("UserDynamicActivity", "firstVisibleItem-----》"+firstVisible+"-----lastVisibleItem-----》"+lastVisible);
                //如果播放的位置等于-1则认为还没有播放过视频
                //在可见范围内找到第一个有视频的条目就开始播放
                if (d_2.C().getPlayPosition() < 0){
                    // Only the first matching row in the visible range is tried. The break ends
                    // the search even when that row's view is not laid out yet, so a later scroll
                    // event retries.
                    for (int i = firstVisible; i<=lastVisible ;i++){
                        DynamicBean dynamicBean = adapter.getItem(i);
                        if (!d1.g(dynamicBean.getVideoUrl())){
                            // 播放
                            View itemView = layoutManager.findViewByPosition(i);
                            // findViewByPosition returns null for a position that has no attached
                            // view.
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
                    int playPosition = d_2.C().getPlayPosition();

                    // Only a play tagged "VideoView" whose position is fully outside
                    // firstVisible..lastVisible is considered for release.
                    if (((d_2.C().getPlayTag()).equals("VideoView")) &&
                            (playPosition < firstVisible || playPosition > lastVisible)) {
                        if(!d_2.D(UserDynamicActivity.this)){
                            //如果不是横屏就释放掉视频
                            d_2.H();
                        }
                    }
                }
            }
        });
    }


    /**
     * Reloads the whole list after a successful release. Any other request or result code is
     * ignored.
     */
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
        // This call is paired with the one in onResume.
        d_2.E();

        // This runs only when the activity is finishing, not on every pause such as moving to the
        // background.
        if(isFinishing()){
            //退出后销毁视频
            d_2.H();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        d_2.F();
    }

    @OnClick({R.id.back_iv,R.id.btn_submit})
    public void onViewClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }else if (v.getId() == R.id.btn_submit) {
            // When the check returns true, the release popup is not opened.
            if (PopupHelper.checkCertification(UserDynamicActivity.this)) {
                return;
            }
            new k.x.b.b.b_2(UserDynamicActivity.this)
                    .o0(PopupType.Bottom)
                    .N(false)
                    .t(new DynamicReleasePop(UserDynamicActivity.this))
                    .show();

        }

    }

    /**
     * Fetches the full list for userId with no paging, and the result replaces the adapter
     * contents.
     */
    private void loadDynamicList() {
        JSONObject paramsMap = new JSONObject();
        paramsMap.put("userId", userId);
        RetrofitHelper.getApiService().getDynamicList(IdeaApi.getRequestBody(paramsMap.toJSONString())).q0(RxUtil.rxSchedulerHelper(UserDynamicActivity.this, false, "")).subscribe(new ResponseObserver<List<DynamicBean>>() {
            @Override
            public void onError(String errorMsg) {
                i0.o(errorMsg);
                refreshLayout.g0();
                refreshLayout.s();
            }

            @Override
            public void onSuccess(String msg, List<DynamicBean> data) {
                refreshLayout.s();
                // A null list leaves the current rows and playback untouched.
                if (data != null) {
                    // The d_2.H() call comes before setList, so it runs while the old rows are
                    // still bound.
                    d_2.H();
                    adapter.setList(data);
                    if(userId == UserManager.get().getId()){
                        // The count is sent only for the signed-in user's own list.
                        c.f().q(new EventBusMode(4, data.size()));
                    }
                }

            }
        });

    }

    /**
     * The row is removed only after the server confirms. On error the list stays as it was.
     */
    private void deleteDynamic(DynamicBean bean){
        JSONObject paramsMap = new JSONObject();
        paramsMap.put("userId", userId);
        paramsMap.put("lifeRecordId", bean.getId());
        RetrofitHelper.getApiService().delDynamic(IdeaApi.getRequestBody(paramsMap.toJSONString())).q0(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new ResponseObserver() {
            @Override
            public void onError(String errorMsg) {
            }
            @Override
            public void onSuccess(String msg,Object data) {
                // Removed by object rather than position, so rows that shifted since the tap
                // cannot cause the wrong one to go.
                adapter.remove(bean);
            }
        });

    }
}
