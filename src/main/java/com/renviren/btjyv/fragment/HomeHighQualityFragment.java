/*
 * Shows a paged list of users from the getHighQuality endpoint in a pull-to-refresh RecyclerView
 * and opens a chat when a row is tapped. The page field is the shared state. initView loads page
 * 1, a pull refresh resets page to 1, and a load-more increments it before calling requestList,
 * which sends userId and page in a JSON body. The response callback reads page to choose between
 * replacing the list (page 1) and appending to it. On a failed load-more it steps page back, so
 * the next attempt asks for the same page again.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.HighQualityAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.util2.TextFormatUtils;
import app.util2.PopupHelper;

public class HomeHighQualityFragment extends BaseFragment {
    public SmartRefreshLayout refreshLayout;
    public HighQualityAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Page number starting at 1, changed by the refresh listener before each request and stepped
     * back by onError when a load-more fails.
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

        adapter = new HighQualityAdapter(R.layout.adapter_high_item);

        recyclerView.setAdapter(adapter);

        // The first load runs before the listener is set, with page still 1, so its result
        // replaces the adapter contents.
        requestList();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestList();
            }
        });

        adapter.setOnItemClickListener((quickAdapter, view1, position) -> {

            // When PopupHelper reports that it should intercept, the tap does nothing more.
            if (PopupHelper.shouldIntercept(getActivity())) return;

            UserInfoBean bean = adapter.getItem(position);
            String headImg = bean.getHandImg();
            if (!headImg.startsWith("https://")) {
                headImg = "https://static.app.example" + headImg;
            }
            IMHelper.toChat(mContext, TextFormatUtils.formatNickName(bean.getNickName()), bean.getId() + "", headImg);
        });
    }

    private void requestList() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("page", page);
        RetrofitHelper.getApiService().getHighQuality(IdeaApi.getRequestBody(object.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<List<UserInfoBean>>() {
            @Override
            public void onError(String msg) {
                ToastUtil.toastShortMessage(msg);
                // On any error the no-more-data flag is cleared, and the spinner matching the
                // current page (refresh or load-more) is stopped.
                refreshLayout.setNoMoreData(false);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore, so a retry asks for the same page; for
                    // example, a failure on page 3 leaves page at 2.
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String msg, List<UserInfoBean> data) {
                // Page 1 replaces the whole list, so a refresh drops any pages appended earlier.
                if (page == 1) {
                    adapter.setList(data);
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                } else {
                    if (data != null && !data.isEmpty()) {
                        adapter.addData(data);
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.finishLoadMore();
                    } else {
                        // A null or empty page after the first sets no-more-data. page is not
                        // stepped back here, so it stays one past the last non-empty page until
                        // the next refresh.
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }
}
