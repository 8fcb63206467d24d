/*
 * Shows a paged two-column grid of dating profiles fetched from the server, with the user's gold
 * balance in the header. initView binds the views, registers with PayManager and sends the first
 * request. Pull-to-refresh, load-more and the refresh button all set the shared page field and
 * then call requestDatingList, whose callbacks stop the refresh layout and either replace or
 * append the adapter's data. Tapping a card's video icon compares the balance with that card's
 * video fee, then asks for microphone and camera permission before a call starts; tapping the card
 * itself opens a detail screen. The balance text is read again from UserManager on resume and
 * whenever the fragment becomes visible, and the PayManager listener is removed in onDestroyView.
 */
package com.renviren.btjyv.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.DatingBean;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.home.ui.adapter.DatingAdapter;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.NewCoinRechargePopView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.permission.PermissionUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.PopupHelper;
import app.util2.TextFormatUtils;
import app.pay.PayManager;

public class DatingFragment extends BaseFragment implements PayManager.PayListener {

    public LinearLayout layoutNoData;
    public TextView coinText;
    public DatingAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page to request, starting at 1 and shared by every request path; in requestDatingList page 1
     * means replace the list and any higher page means append.
     */
    public int page = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_dating;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Sizes the spacer to the status bar height with width -1 (MATCH_PARENT), so the header
        // sits below the status bar.
        view.findViewById(R.id.view_statusbar).setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(getActivity())));
        coinText = view.findViewById(R.id.tv_coin1);
        layoutNoData = view.findViewById(R.id.layout_nodata);
        refreshLayout = view.findViewById(R.id.refresh);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new DatingAdapter(R.layout.adapter_dating_item);
        recyclerView.setAdapter(adapter);

        coinText.setText(String.format("%s", UserManager.get().getGold()));
        // Registration is paired with removeListener in onDestroyView; adding one without the
        // other would leave this fragment registered after its view is gone.
        PayManager.getInstance().addListener(this);

        requestDatingList();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter goes up before the request is sent; if the request fails, onError
                // takes it back down, so the next load-more asks for the same page again.
                page++;
                requestDatingList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess replace the adapter's list instead of
                // appending to it.
                page = 1;
                requestDatingList();
            }
        });
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            switch (view1.getId()) {
                case R.id.iv_video:
                    DatingBean datingBean = adapter.getItem(position);
                    int gold = UserManager.get().getGold();
                    // With 50 gold and a video fee of 60, for example, the recharge popup opens
                    // and no call is attempted.
                    if (gold < datingBean.getVideoFee()) {
                        PopupHelper.showCoinRecharge(getActivity(), 3);
                    } else {
                        // The call starts only when both permissions listed after the callback are
                        // granted; a refusal does nothing.
                        PermissionUtils.requestPermissionsAndNotify(getActivity(), granted -> {
                            if (granted) {
                                IMHelper.toChatVideoCall(getActivity(), TextFormatUtils.formatNickName(datingBean.getNickName()), datingBean.getId() + "", datingBean.getHandImg(), 1, 4);
                            }
                        }, "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
                    }
                    break;
            }
        });
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            DatingBean datingBean = adapter.getItem(i);
            Intent intent = new Intent(getActivity(), DatingDetailActivity.class);
            // The detail screen gets the profile's id and video fee as extras under these keys.
            intent.putExtra("userId", datingBean.getId());
            intent.putExtra("videoFee", datingBean.getVideoFee());
            startActivity(intent);
        });
        // Reloads from page 1, the same way a pull-to-refresh does.
        view.findViewById(R.id.tv_refresh).setOnClickListener(view1 -> {
            page = 1;
            requestDatingList();
        });
        coinText.setOnClickListener(view1 -> {

            // XPopup needs a context, so a click that arrives once the fragment is detached is
            // ignored.
            if (getContext() == null) {
                return;
            }

            // Drops repeat taps so two popups are not stacked.
            if (ClickUtils.isFastClick()) {
                return;
            }

            new com.lxj.xpopup.XPopup.Builder(getContext())
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .hasNavigationBar(false)
                    .enableDrag(false)
                    .isViewMode(true)
                    .asCustom(new NewCoinRechargePopView(getContext(), "金币充值", 9, null))
                    .show();

        });
    }

    /**
     * Sends the user's id and the current page as a JSON body and gets back a list of profiles.
     * Both callbacks read page, so it must not change while a request is in flight.
     */
    private void requestDatingList() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("page", page);
        RetrofitHelper.getApiService().getBeautyList(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<DatingBean>>() {
                    @Override
                    public void onError(String msg) {
                        // On page 1 a failure stops the refresh spinner and turns load-more off.
                        // On a later page it stops the load-more spinner, keeps load-more on and
                        // rolls page back, so a failure while loading page 3 leaves page at 2.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setNoMoreData(false);
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(String msg, List<DatingBean> bean) {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            // A null or empty first page swaps the grid for the no-data layout.
                            if (bean == null || bean.isEmpty()) {
                                layoutNoData.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                layoutNoData.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // Turns load-more back on, since an earlier empty page or a
                                // first-page error may have turned it off.
                                refreshLayout.setNoMoreData(false);
                                adapter.setList(bean);
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            // A null or empty later page marks the end of the data so load-more
                            // stops firing; a non-null list is appended.
                            refreshLayout.setNoMoreData(bean == null || bean.isEmpty());
                            if (bean != null) {
                                adapter.addData(bean);
                            }
                        }
                    }
                });
    }

    @Override
    public void onPayResult(boolean isSuccess) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Picks up any change to the balance made while another screen was showing.
        coinText.setText(String.format("%s", UserManager.get().getGold()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This callback can arrive before initView has bound coinText, hence the null check.
            if (coinText != null) {
                coinText.setText(String.format("%s", UserManager.get().getGold()));
            }
        }
    }

}
