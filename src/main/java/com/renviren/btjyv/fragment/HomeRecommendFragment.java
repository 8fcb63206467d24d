/*
 * Shows a paged list of recommended users with video previews, and lets the viewer open a profile,
 * open a chat or send a strike to a user. requestList builds a JSON body from page, the current
 * user's id and a sex value ("0" when the current user's sex is 1, "1" otherwise). Its callback
 * replaces the list on page 1 and appends on later pages. Child-view taps go through
 * checkAndStrike, which checks gold before strikeUser calls IMHelper.doStrike, and a successful
 * strike runs syncUserData to refresh the stored cowry and gold. Video caching is paused and
 * resumed along with the fragment.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.home.RecommendAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.helper.videocache.VideoCacheManager;
import com.renviren.btjyv.helper.videocache.VideoRvPreload;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.util2.TextFormatUtils;
import app.util2.PopupHelper;

public class HomeRecommendFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public RecommendAdapter adapter;

    /**
     * Page number starting at 1, set by the refresh listener before each request; onError does not
     * change it.
     */
    public int page = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_home_recommend;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refreshview);
        recyclerView = view.findViewById(R.id.content_rv);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(llm);

        adapter = new RecommendAdapter(R.layout.item_recommend_layout);

        recyclerView.setAdapter(adapter);

        // The preloader gets the list's scroll events once it is attached as a scroll listener;
        // the argument 5 is passed through as given.
        VideoRvPreload mVideoAutoPlay = new VideoRvPreload(5);
        recyclerView.addOnScrollListener(mVideoAutoPlay);

        // The first load passes isPreload false, which makes the second rxSchedulerHelper argument
        // true; refresh and load-more pass true, and so pass false.
        requestList(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestList(true);
            }
        });

        // Child-view taps branch on contactType: type 1 goes through the gold check and the
        // strike, and any other type opens a chat directly.
        adapter.setOnItemChildClickListener((quickAdapter, view1, position) -> {

            UserInfoBean userInfoBean = adapter.getItem(position);


            if (PopupHelper.shouldIntercept(getActivity())){
                return;
            }

            // item点击聊天
            if (userInfoBean.getContactType() == 1) {
                MobclickAgent.onEvent(mContext, "event_10005");
                checkAndStrike(userInfoBean.getId(), position);
            } else {
                String headImg = userInfoBean.getHandImg();
                if (!headImg.startsWith("https://")) {
                    headImg = "https://static.app.example" + headImg;
                }
                IMHelper.toChat(mContext, TextFormatUtils.formatNickName(userInfoBean.getNickName()), userInfoBean.getId() + "", headImg);
            }
        });

        adapter.setOnItemClickListener((quickAdapter, view1, position) -> {

            UserInfoBean userInfoBean = adapter.getItem(position);

            // Row taps open the user detail screen when the current user's sex is 1, and a chat
            // otherwise.
            if (UserManager.get().getSex() == 1) {
                UserDetailsActivity.start(mContext, userInfoBean.getId());
            } else {
                // Relative image paths get the static host put in front; full https URLs are kept
                // as they are.
                String headImg = userInfoBean.getHandImg();
                if (!headImg.startsWith("https://")) {
                    headImg = "https://static.app.example" + headImg;
                }

                IMHelper.toChat(mContext, TextFormatUtils.formatNickName(userInfoBean.getNickName()), userInfoBean.getId() + "", headImg);
            }

        });
    }

    /**
     * A user whose sex is 0 strikes without any gold check. Anyone else needs at least 1 gold;
     * with gold 0, the recharge dialog is shown and nothing is sent.
     */
    private void checkAndStrike(int userId, int position) {
        if (UserManager.get().getSex() == 0) {
            strikeUser(userId, position);
            return;
        }

        if (UserManager.get().getGold() >= 1) {
            strikeUser(userId, position);
        } else {
            PopupHelper.showRechargeDialog(getActivity(),1);
        }
    }

    /**
     * isPreload only sets the second rxSchedulerHelper argument, as its negation; the request body
     * is the same either way.
     */
    private void requestList(boolean isPreload) {
        JSONObject object = new JSONObject();
        object.put("page", page);
        if (UserManager.get().getSex() == 1) {
            object.put("sex", "0");
        } else {
            object.put("sex", "1");
        }
        object.put("userId", UserManager.get().getId());
        // identification is always sent as the fixed number 9.
        object.put("identification", 9);
        RetrofitHelper.getApiService().getHomeRecommend(IdeaApi.getRequestBody(object.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, !isPreload, "")).subscribe(new ResponseObserver<List<UserInfoBean>>() {
            @Override
            public void onError(String msg) {
                if (page == 1) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore();
                }
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(String msg, List<UserInfoBean> data) {
                // If the adapter is null when the response arrives, the response is dropped.
                if (adapter == null) {
                    return;
                }
                if (page == 1) {
                    adapter.setList(data);
                    refreshLayout.finishRefresh();
                } else {
                    // A null or empty later page shows a toast instead of setting no-more-data, so
                    // load-more stays enabled.
                    if (data != null && !data.isEmpty()) {
                        adapter.addData(data);
                    } else {
                        ToastUtils.showLong("\u6ca1\u6709\u66f4\u591a\u5f02\u6027\u5728\u7ebf\u4e86~");
                    }
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Right after doStrike is called, and without waiting for its callback, the item is set to
     * contact type 2, redrawn and the strike tip shown. An error sets it back to 1.
     */
    private void strikeUser(int userId, int position) {
        // The item is captured so that onError can find its row again with indexOf, since the list
        // may have changed by the time the callback runs. An index of -1 skips the redraw.
        UserInfoBean item = adapter.getItem(position);
        IMHelper.doStrike(String.valueOf(userId), "1", new TIMValueCallBack<CommonResult.SweetData>() {
            @Override
            public void onSuccess(CommonResult.SweetData data) {
                // A successful strike reloads the stored balances from the server.
                syncUserData();
            }

            @Override
            public void onError(int code, String msg) {
                item.setContactType(1);
                int index = adapter.getData().indexOf(item);
                if (index >= 0) adapter.notifyItemChanged(index);
                // Error code 1 opens the recharge dialog with the same argument checkAndStrike
                // uses; any other code shows the message.
                if (code == 1) {
                    PopupHelper.showRechargeDialog(getActivity(), 1);
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
        adapter.getItem(position).setContactType(2);
        adapter.notifyItemChanged(position);
        PopupHelper.showStrikeTip(getActivity());
    }

    /**
     * Fetches the current user's values and copies cowry and coin into UserManager. coin is stored
     * as gold, the value that checkAndStrike tests.
     */
    public void syncUserData() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().onSynData(IdeaApi.getRequestBody(object.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<UserValueResult.UserValue>() {
            @Override
            public void onError(String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(String msg, UserValueResult.UserValue value) {
                UserManager.get().setCowry(value.getCowry());
                UserManager.get().setGold(value.getCoin());
            }
        });
    }

    @Override
    public void onPause() {
        // The video cache manager is paused before the fragment's own onPause, and onResume
        // resumes it first in the same way.
        VideoCacheManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        VideoCacheManager.getInstance().onResume();
        super.onResume();
    }
}
