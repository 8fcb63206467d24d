/*
 * Shows a paged list of recommended users from the server and lets the current user contact them,
 * with the action chosen by UserManager's sex value and each item's contactType. initView builds
 * the list and its click handlers and loads the first page. A parent hands in a RefreshLayout
 * through refresh and loadMore, which set page and call loadRecommend; its callbacks finish that
 * layout and keep noMoreData in step with it. EventBus events reset an item's contactType, change
 * the filter or run a keyword search that replaces the list. strikeUser marks an item before the
 * server answers, undoes it on error and calls syncUserData on success to refresh the balance.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.home.RecommendAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.home.HomeFilter;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.helper.videocache.VideoCacheManager;
import com.renviren.btjyv.helper.videocache.VideoRvPreload;
import com.renviren.btjyv.home.ui.HomeMainFragment;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util2.TextFormatUtils;
import app.util2.CallMessageLoader;
import app.util2.PopupHelper;
import app.home.callback.RecommendCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment extends BaseFragment {

    public RecyclerView recyclerView;

    public RecommendAdapter adapter;
    /**
     * Stays null until refresh or loadMore hands one in, so the first load from initView finishes
     * no refresh header or footer; every callback null-checks it.
     */
    public RefreshLayout refreshLayout;
    /**
     * Sent as the identification request field; onResume reloads it from SPStaticUtils with the
     * same default of 9, and a HomeFilter event without a keyword overwrites it.
     */
    public int identification = 9;
    /**
     * 1-based page of the latest request; loadRecommend captures it so a late response can be
     * compared against the current value.
     */
    public int page = 1;

    /**
     * Mirrors the footer's no-more-data state so setUserVisibleHint can put it back on the
     * parent's layout when this tab is shown again.
     */
    public boolean noMoreData = false;
    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so the subscriber methods below receive events
        // only while the view exists.
        EventBus.getDefault().register(this);
        recyclerView = v.findViewById(R.id.content_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecommendAdapter(R.layout.item_recommend_layout);
        recyclerView.setAdapter(adapter);
        // Added as a scroll listener, so the VideoRvPreload instance built with 5 is told of every
        // scroll of this list.
        VideoRvPreload mVideoRvPreload = new VideoRvPreload(5);
        recyclerView.addOnScrollListener(mVideoRvPreload);
        // Child-view clicks: for sex 0 the call-message flow runs with a RecommendCallback holding
        // this item and position; otherwise contactType 1 spends a strike and any other value
        // opens chat.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            UserInfoBean data = adapter.getItem(position);
            if (UserManager.get().getSex() == 0) {
                CallMessageLoader.loadCallMessages((RxAppCompatActivity) getActivity(), new RecommendCallback(this, data, position));
            }else{
                if (data.getContactType() == 1) {
                    MobclickAgent.onEvent(mContext, "event_10005");
                    strikeUser(data.getId(),position);
                } else {
                    IMHelper.toChat(mContext, TextFormatUtils.formatText(data.getNickName()), data.getId() + "", data.getHandImg().startsWith("https://") ? data.getHandImg() : "https://static.server.example" + data.getHandImg());
                }
            }
        });
        // Row clicks: sex 1 opens the user's detail page; otherwise the certification check runs
        // first and chat opens only when it returns false.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            UserInfoBean data = adapter.getItem(position);
            if (UserManager.get().getSex() == 1) {
                UserDetailsActivity.start(mContext,data.getId());
            }else{

                boolean hasVerify = PopupHelper.checkCertification(getActivity());
                if (hasVerify) return;
                IMHelper.toChat(mContext, TextFormatUtils.formatText(data.getNickName()), data.getId() + "", data.getHandImg().startsWith("https://") ? data.getHandImg() : "https://static.server.example" + data.getHandImg());
            }
        });
        // The first load passes interceptLoading false, so rxSchedulerHelper gets true as its
        // second argument; refresh and loadMore pass true, which makes it false.
        loadRecommend(false);
    }

    /**
     * Needs at least 1 gold locally, or only the recharge popup shows. With enough gold the item
     * becomes contactType 2 and is redrawn at once, before the server answers.
     */
    private void strikeUser(int userId,int position) {
        if (UserManager.get().getGold() >= 1) {
            UserInfoBean item = adapter.getItem(position);
            // doStrike is asynchronous: the update after this call runs first, and the callbacks
            // later either sync the balance or undo the change.
            IMHelper.doStrike(String.valueOf(userId), "1", new TIMValueCallBack<CommonResult.SweetData>() {
                @Override
                public void onSuccess(CommonResult.SweetData data) {
                    // Success only refreshes coin and cowry from the server; the item keeps
                    // contactType 2.
                    syncUserData();
                }

                @Override
                public void onError(int code, String desc) {
                    // Rolls back to 1, the value that made the item strikeable, so it can be tried
                    // again.
                    item.setContactType(1);
                    // Looked up by the captured item rather than the click position, since the
                    // list may have been replaced meanwhile; -1 means it is gone and no redraw is
                    // done.
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) adapter.notifyItemChanged(index);
                    // Error code 1 opens the recharge popup; any other code shows the server's
                    // description.
                    if (code == 1) {
                        PopupHelper.showCoinRecharge(getActivity(),1);
                    } else {
                        ToastUtils.showShort(desc);
                    }
                }
            });
            adapter.getItem(position).setContactType(2);
            adapter.notifyItemChanged(position);
            PopupHelper.showStrike(getActivity());
        } else {
            PopupHelper.showCoinRecharge(getActivity(),1);
        }
    }



    /**
     * Posts page, the opposite sex ("0" when the user's sex is 1, else "1"), userId,
     * identification and the current time in milliseconds. requestPage keeps the page at call time
     * so the callbacks can tell a first page, a superseded page and the current next page apart.
     */
    private void loadRecommend(boolean interceptLoading) {
        JSONObject jsonObject = new JSONObject();
        int requestPage = page;
        jsonObject.put("page",page+"");
        if (UserManager.get().getSex() == 1) {
            jsonObject.put("sex", "0");
        } else {
            jsonObject.put("sex", "1");
        }
        jsonObject.put("userId",UserManager.get().getId()+"");
        jsonObject.put("identification",identification+"");
        jsonObject.put("temp",System.currentTimeMillis());
        RetrofitHelper.getApiService()
                .getHomeRecommend(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, !interceptLoading, ""))
                .subscribe(new ResponseObserver<List<UserInfoBean>>() {
                    @Override
                    public void onError(String msg) {
                        Log.d("RecommendFragment","推荐列表结束请求"+System.currentTimeMillis());

                        if (refreshLayout != null) {
                            // A failed first page only ends the refresh. A failed later page steps
                            // page back only if nothing moved it meanwhile: loadMore to page 3
                            // fails while page is still 3, so page returns to 2.
                            if (requestPage==1) {
                                noMoreData = false;
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.finishRefresh();
                            } else {
                                if (page == requestPage) page--;
                                noMoreData = false;
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.finishLoadMore();
                            }
                        }
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, List<UserInfoBean> dataObject) {
                        Log.d("RecommendFragment","推荐列表结束请求"+System.currentTimeMillis());

                        // A null adapter means initView has not run, and the response is dropped.
                        if (adapter == null) return;
                        // Page 1 always replaces the whole list and clears the end-of-list flag.
                        if (requestPage==1) {
                            adapter.setList(dataObject);
                            if(refreshLayout != null){
                                noMoreData = false;
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.finishRefresh();
                            }
                        } else if (requestPage != page) {
                            // A later page superseded by a newer refresh is dropped.
                            if(refreshLayout != null){
                                refreshLayout.finishLoadMore();
                            }
                        } else {

                            // A null or empty current page marks the end; the flag stays true
                            // until a refresh or a non-empty page clears it.
                            if ( dataObject == null || dataObject.isEmpty()) {
                                if(refreshLayout != null){
                                    noMoreData = true;
                                    refreshLayout.setNoMoreData(true);
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                // A non-empty current page is appended after the rows already
                                // shown.
                                adapter.addData(dataObject);
                                if(refreshLayout != null){
                                    noMoreData = false;
                                    refreshLayout.setNoMoreData(false);
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }

                    }
                });
    }


    /**
     * Results replace the whole list. page is not reset, and errors show a toast.
     */
    private void searchUsers(String keyword) {
        // The body has no page field, and rxSchedulerHelper gets false as its second argument.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyword",keyword);
        jsonObject.put("userId",UserManager.get().getId());

        RetrofitHelper.getApiService()
                .doSearch(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<UserInfoBean>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, List<UserInfoBean> dataObject) {

                        adapter.setList(dataObject);

                    }
                });
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_recommend_layout;
    }

    /**
     * page is incremented before the request and stepped back if the request fails.
     */
    public void loadMore(RefreshLayout refreshLayout) {
        // Stored each call so the callbacks finish the layout that started this request.
        this.refreshLayout = refreshLayout;
        page++;
        loadRecommend(true);
    }

    /**
     * Resetting to 1 makes the response replace the list; an older later-page request still in
     * flight no longer equals page and is dropped.
     */
    public void refresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        page = 1;
        loadRecommend(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 1 must carry an Integer user id or the cast throws; the first matching item is set to
     * contactType 0 and redrawn. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceve(EventBusMode mEventMode) {
        if (mEventMode.getCode() == 1) {
            int userId = (Integer) mEventMode.getObject();
                for (UserInfoBean userInfoBean : adapter.getData()) {
                    if (userInfoBean.getId() == userId){
                        userInfoBean.setContactType(0);
                        adapter.notifyItemChanged(adapter.getData().indexOf(userInfoBean));
                        break;
                    }
                }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeFilter homeFilter) {
        // When StringUtils.isEmpty holds for the keyword, only identification and page are set and no request is
        // sent here. Otherwise the keyword runs a search.
        if (StringUtils.isEmpty(homeFilter.getKeyword())) {
            // The next refresh or loadMore uses these values; the next onResume may reload
            // identification from preferences.
            identification = homeFilter.getIdentification();
            page = 1;
        } else {
            searchUsers(homeFilter.getKeyword());
        }
    }


    @Override
    public void onPause() {
        VideoCacheManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        VideoCacheManager.getInstance().onResume();
        // Reloaded on every resume, so a value set by a HomeFilter event lasts only until the
        // fragment resumes again.
        identification = SPStaticUtils.getInt("identification",9);
        super.onResume();
    }
    /**
     * Stores the server's cowry and coin in UserManager, so the gold check in strikeUser sees the
     * new balance.
     */
    public void syncUserData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",UserManager.get().getId());
        RetrofitHelper.getApiService()
                .onSynData(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserValueResult.UserValue>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, UserValueResult.UserValue dataObject) {
                        UserManager.get().setCowry(dataObject.getCowry());
                        UserManager.get().setGold(dataObject.getCoin());
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Puts this tab's noMoreData back on the parent HomeMainFragment's refreshLayout when the
        // tab becomes visible; any other parent is skipped.
        if (isVisibleToUser && getParentFragment() instanceof HomeMainFragment) {
            ((HomeMainFragment) getParentFragment()).refreshLayout.setNoMoreData(noMoreData);
        }
    }
}
