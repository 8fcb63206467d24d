/*
 * Shows a paged list of footprint entries of the kind chosen by the "type" argument, with
 * pull-to-refresh and load-more. page is shared state: onRefresh resets it to 1, onLoadMore raises
 * it, loadFootprints sends it, the response handler uses it to choose between replacing and
 * appending, and onError steps a failed later page back. The adapter is built over the footList
 * field itself, so responses change that list in place and then call notifyDataSetChanged. For
 * type 2 a page that returns items also sends updateBrowseStatus. A tap opens the user's details
 * or a chat, depending on the current user's sex.
 */
package com.renviren.btjyv.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.FootprintActivity;
import com.renviren.btjyv.adapter.FootprintAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.Footprint;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util2.TextFormatUtils;
import app.util2.PopupHelper;

public class FootprintFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public FootprintAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter; it is cleared and refilled but never reassigned, so the adapter
     * keeps seeing the same list.
     */
    public List<Footprint.Foot> footList = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested.
     */
    public int page = 1;
    /**
     * Defaults to 2 when the argument is missing; it is sent with each request and handed to the
     * adapter.
     */
    public int type;

    @Override
    public int initLayout() {
        return R.layout.fragment_footprint;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        type = getArguments().getInt("type", 2);
        // The request goes out before refreshLayout and adapter are assigned below; the callback
        // reads both fields when it runs.
        loadFootprints();

        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FootprintAdapter(R.layout.adapter_footprint_item, footList, type);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadFootprints();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; onError lowers it again, so the next load-more asks
                // for the same page.
                page += 1;
                loadFootprints();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Footprint.Foot foot = (Footprint.Foot) adapter.getItem(position);
                // Sex 1 opens the profile. Any other value goes to chat, but only when the
                // certification check returns false.
                if (UserManager.get().getSex() == 1) {
                    UserDetailsActivity.start(getActivity(), foot.getId());
                } else {
                    if (PopupHelper.checkCertification(getActivity())) return;
                    IMHelper.toChat(
                            mContext,
                            TextFormatUtils.formatNickName(foot.getNickName()),
                            foot.getId() + "",
                            foot.getHandImg().startsWith("https://") ? foot.getHandImg() : "https://static.media.example" + foot.getHandImg());
                }
            }
        });

    }

    private void loadFootprints() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("type", type);
        jsonObject.put("page", page);
        RetrofitHelper.getApiService().getBrowseList(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Footprint.Res>() {
                    @Override
                    public void onSuccess(String msg, Footprint.Res data) {
                        // This local shadows the footList field, which is reached below as
                        // FootprintFragment.this.footList.
                        List<Footprint.Foot> footList = data.getSeeMeList();
                        // A null or empty page sets c(true) and finishes the running action. An
                        // empty first page clears earlier items before returning.
                        if (footList == null || footList.isEmpty()) {
                            refreshLayout.setNoMoreData(true);
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                                FootprintFragment.this.footList.clear();
                                adapter.notifyDataSetChanged();
                                // getActivity is null once the fragment is detached. Otherwise it
                                // is cast to FootprintActivity, so this fragment must be hosted
                                // there, and the current tab gets the server's count.
                                if (getActivity() != null) {
                                    ((FootprintActivity)getActivity()).refreshCurrentTab(data.getCount());
                                }
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        refreshLayout.setNoMoreData(false);
                        // Page 1 replaces the whole list; later pages append to it.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            FootprintFragment.this.footList.clear();
                            FootprintFragment.this.footList.addAll(footList);
                            adapter.notifyDataSetChanged();
                            if (getActivity() != null) {
                                ((FootprintActivity)getActivity()).refreshCurrentTab(data.getCount());
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            FootprintFragment.this.footList.addAll(footList);
                            adapter.notifyDataSetChanged();
                        }
                        // Only type 2 reports the entries as browsed, and only after a page with
                        // items has been shown.
                        if (type == 2) {
                            updateBrowseStatus();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment from onLoadMore so that the failed page is
                            // requested again.
                            page -= 1;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Sends the user id, and both callbacks ignore the outcome.
     */
    private void updateBrowseStatus() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().updateBrowseStatus(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

}
