/*
 * Lists high-quality users page by page; tapping one opens a chat after the certification check.
 * The refresh layout belongs to the parent, which calls refresh or loadMore with it. Those store
 * it in refreshLayout, set page and load, and the response handler finishes that layout and
 * updates hasNoMore. When the tab becomes visible, the parent's layout gets hasNoMore and the
 * first page is reloaded.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.HighQualityAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.home.ui.HomeMainFragment;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util2.TextFormatUtils;
import app.util2.PopupHelper;

public class HighQualityFragment extends BaseFragment {

    public HighQualityAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * 1-based number of the page most recently requested.
     */
    public int page = 1;

    /**
     * Last known no-more-data state, pushed to the parent's layout whenever this tab becomes
     * visible.
     */
    public boolean hasNoMore;

    /**
     * Null until the parent first calls refresh or loadMore; until then responses update only the
     * adapter.
     */
    public RefreshLayout refreshLayout;

    @Override
    public int initLayout() {
        return R.layout.fragment_highquality;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HighQualityAdapter(R.layout.adapter_high_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, i) -> {
            if (PopupHelper.checkCertification(getActivity())) return;
            UserInfoBean userItem = adapter.getItem(i);
            IMHelper.toChat(
                    mContext,
                    TextFormatUtils.formatNickName(userItem.getNickName()),
                    userItem.getId() + "",
                    userItem.getHandImg().startsWith("https://") ? userItem.getHandImg() : "https://static.media.example" + userItem.getHandImg());
        });
        // This first load runs while refreshLayout is still null.
        loadHighQuality();
    }

    private void loadHighQuality() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("page", page);
        RetrofitHelper.getApiService().getHighQuality(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<UserInfoBean>>() {
                    @Override
                    public void onSuccess(String msg, List<UserInfoBean> data) {
                        // Page 1 always replaces the list, even with empty data, and clears
                        // hasNoMore only when a layout is known.
                        if (page == 1) {
                            adapter.setList(data);
                            if (refreshLayout != null) {
                                hasNoMore = false;
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            // An empty later page keeps the current items and marks no more data,
                            // but page keeps its raised value.
                            if (data == null || data.isEmpty()) {
                                if (refreshLayout != null) {
                                    hasNoMore = true;
                                    refreshLayout.setNoMoreData(true);
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                adapter.addData(data);
                                if (refreshLayout != null) {
                                    hasNoMore = false;
                                    refreshLayout.setNoMoreData(false);
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        // On error the matching indicator is finished; a failed later page is
                        // requested again on the next load.
                        if (page > 1) {
                            page -= 1;
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                        } else if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Called by the parent's load-more; it stores that layout so the response can finish it.
     */
    public void loadMore(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        page += 1;
        loadHighQuality();
    }

    /**
     * Called by the parent's refresh; it restarts from page 1 and stores the layout.
     */
    public void refresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        page = 1;
        loadHighQuality();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list reloads from page 1, but only under a
        // HomeMainFragment parent, whose public refreshLayout field is used directly; hiding the
        // tab does nothing.
        if (isVisibleToUser) {
            // Restores the parent's c(...) state from hasNoMore, then reloads from the first
            // page.
            if (getParentFragment() instanceof HomeMainFragment) {
                ((HomeMainFragment)getParentFragment()).refreshLayout.setNoMoreData(hasNoMore);
                page = 1;
                loadHighQuality();
            }
        }
    }
}
