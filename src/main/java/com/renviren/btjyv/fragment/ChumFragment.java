/*
 * Lists the user's friend contacts fetched from the server, with online users first, and opens an
 * IM chat on tap. loadFriends runs once when the view is built and again on each pull-to-refresh,
 * with load-more turned off. A non-empty result goes through sortAndShow, which fills the adapter
 * and ends the refresh.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.msg.ChumAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.msg.ChumResult;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.recycle.SwipeItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util2.TextFormatUtils;
import app.common.util.FileUtil2;

public class ChumFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ChumAdapter adapter;
    public RefreshLayout refreshLayout;

    @Override
    public int initLayout() {
        return R.layout.fragment_message_layout2;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadFriends());
        recyclerView = view.findViewById(R.id.content_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChumAdapter(R.layout.adapter_chum_item);
        recyclerView.setAdapter(adapter);
        loadFriends();
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            ChumResult.CommonUser item = this.adapter.getItem(position);
            // Avatar paths that already start with "http" are used as they are; any other path
            // gets the static host prefixed. The user info is cached before the chat opens, and
            // both calls receive the same name, id and avatar.
            FileUtil2.cacheUserInfo(TextFormatUtils.formatNickName(item.getNickName()), item.getId(), item.getHandImg().startsWith("http") ? item.getHandImg() : "https://static.service.example" + item.getHandImg());
            IMHelper.toChat(mContext, TextFormatUtils.formatNickName(item.getNickName()), item.getId(), item.getHandImg().startsWith("http") ? item.getHandImg() : "https://static.service.example" + item.getHandImg());
        });
    }

    public void loadFriends() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper
                .getApiService()
                .getChumFriends(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<ChumResult.Res>() {
                    @Override
                    public void onError(String e) {
                        // On failure the existing list stays and only the refresh indicator stops.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String msg, ChumResult.Res bean) {
                        // An empty or missing list only stops the refresh, so rows from an earlier
                        // load stay on screen.
                        if (bean.getSweets() == null || bean.getSweets().isEmpty()) {
                            refreshLayout.finishRefresh();
                        } else {
                            sortAndShow(bean.getSweets());
                        }
                    }
                });
    }

    /**
     * Adds nothing beyond the base class, so the list is not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Splits users into online (getIsOnline() == 1) and the rest, sorts each group by sweet value
     * from highest to lowest, and shows online before offline. For online A (5) and B (9) and
     * offline C (7), the order is B, A, C. Collections.sort is stable, so equal sweet values keep
     * the server's order.
     */
    private void sortAndShow(List<ChumResult.CommonUser> bean) {
        List<ChumResult.CommonUser> finalList = new ArrayList<>();
        List<ChumResult.CommonUser> onlineList = new ArrayList<>();
        List<ChumResult.CommonUser> offLineList = new ArrayList<>();
        for (ChumResult.CommonUser user : bean) {
            if (user.getIsOnline() == 1) {
                onlineList.add(user);
            } else {
                offLineList.add(user);
            }
        }

        Collections.sort(onlineList, new Comparator<ChumResult.CommonUser>() {
            @Override
            public int compare(ChumResult.CommonUser o1, ChumResult.CommonUser o2) {
                if (o1.getSweetValue() > o2.getSweetValue()) {
                    return -1;
                } else if (o1.getSweetValue() == o2.getSweetValue()) {
                    return 0;
                }
                return 1;
            }
        });

        Collections.sort(offLineList, new Comparator<ChumResult.CommonUser>() {
            @Override
            public int compare(ChumResult.CommonUser o1, ChumResult.CommonUser o2) {
                if (o1.getSweetValue() > o2.getSweetValue()) {
                    return -1;
                } else if (o1.getSweetValue() == o2.getSweetValue()) {
                    return 0;
                }
                return 1;
            }
        });
        finalList.addAll(onlineList);
        finalList.addAll(offLineList);

        adapter.setList(finalList);
        refreshLayout.finishRefresh();
    }
}
