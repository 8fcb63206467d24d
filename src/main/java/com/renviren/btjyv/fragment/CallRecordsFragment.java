/*
 * Shows the signed-in user's call history as a paged list and lets the user call back or open a
 * profile from it. loadRecords fetches the page held in pageNum, and pull-to-refresh, load-more,
 * becoming visible and the sticky "call_record" event all drive it by setting pageNum first, so
 * they all share that one counter. A call-back tap goes through handleCall for the gold check,
 * then requestSweetValue, which asks the server for the sweet value between the two users. That
 * value decides whether a chat dialog opens or an audio or video call starts once the needed
 * permissions are granted. A sticky "remark" event rewrites remark names on rows already held by
 * the adapter.
 */
package com.renviren.btjyv.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.msg.CallRecordsAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.msg.CallRecordBean;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.SweetDialogPopup;
import com.renviren.btjyv.view.recycle.SwipeItemLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lxj.xpopup.XPopup;
import app.event2.LiveDataBus;
import app.permission.PermissionUtils;
import app.util2.PopupHelper;
import app.util2.TextFormatUtils;

public class CallRecordsFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public CallRecordsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Gold balance that a user with sex value 1 must hold before a call-back is tried; below it,
     * for example 25 against 30, the recharge popup opens instead.
     */
    public int minGold = 30;
    public int pageSize = 50;
    /**
     * Page currently requested. It starts at 1, rises on load-more and is stepped back by
     * loadRecords when a later page fails.
     */
    public int pageNum = 1;
    /**
     * Holds only the most recently fetched non-empty page, not every row shown. The remark observer uses it
     * just to check that something has loaded.
     */
    public List<CallRecordBean.ListBean> records = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_message_layout3;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.layout_nodata);
        recyclerView = view.findViewById(R.id.content_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CallRecordsAdapter(R.layout.adapter_call_record_item);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                loadRecords();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                loadRecords();
            }
        });
        // Child-view taps start a call-back. Call types 1 and 3 map to voice (0) and types 2 and 4
        // map to video (1). Any other type, or any tap while checkCertification returns true, does
        // nothing.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            CallRecordBean.ListBean listBean = this.adapter.getItem(position);
            if (PopupHelper.checkCertification(getActivity())) {
                return;
            }
            if (listBean.getCallType() == 1 || listBean.getCallType() == 3) {
                handleCall(listBean, 0);
            } else if (listBean.getCallType() == 2 || listBean.getCallType() == 4) {
                handleCall(listBean, 1);
            }
        });

        // Tapping the row itself opens that user's profile by user id.
        adapter.setOnItemClickListener((adapter, view12, position) -> {
            CallRecordBean.ListBean listBean = this.adapter.getItem(position);
            UserDetailsActivity.start(mContext, listBean.getUserId());
        });
        // Sticky, so a remark change posted before this observer was attached is still delivered.
        // Every adapter row whose user id equals otherPartyId gets newName, then the whole list
        // redraws. Nothing changes until at least one non-empty page has loaded.
        LiveDataBus.getInstance().getSticky("remark", Map.class).observe(this, stringObjectMap -> {
            if (records != null && !records.isEmpty()) {
                int otherPartyId = (int) stringObjectMap.get("otherPartyId");
                List<CallRecordBean.ListBean> datas = adapter.getData();

                for (CallRecordBean.ListBean data : datas) {
                    if (data.getUserId() == otherPartyId) {
                        data.settRemarkName(stringObjectMap.get("newName"));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Any "call_record" event reloads from page 1, which replaces the adapter contents once
        // the response arrives.
        LiveDataBus.getInstance().getSticky("call_record", Object.class).observe(this, stringObjectMap -> {
            pageNum = 1;
            loadRecords();
            adapter.notifyDataSetChanged();

        });
    }

    /**
     * Sex value 1 must pass the gold check and requests with flag 0; sex value 0 skips the check
     * and uses flag 1; any other value does nothing. callType is passed on unchanged.
     */
    private void handleCall(CallRecordBean.ListBean listBean, int callType) {//0语音  1视频
        if (UserManager.get().getSex() == 1) {
            if (UserManager.get().getGold() < minGold) {
                PopupHelper.showCoinRecharge(getContext(), 3);
            } else {
                requestSweetValue(listBean, 0, callType);
            }
        } else if (UserManager.get().getSex() == 0) {
            requestSweetValue(listBean, 1, callType);
        }
    }

    /**
     * Posts both user ids as a JSON body. A returned sweet value below 0.4, such as 0.3, opens the
     * chat dialog instead of a call. A value of 0.4 or more starts voice for type 0 and video for
     * type 1. Errors only show a toast.
     */
    private void requestSweetValue(CallRecordBean.ListBean listBean, int flag, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oppositeId", listBean.getUserId());
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getSweetData(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onError(String e) {
                        ToastUtil.toastShortMessage(e);
                    }

                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        if (data.getSweetValue() < 0.4) {
                            showChatDialog(0, flag, listBean);
                        } else {
                            if (type == 0) {
                                startAudioCall(listBean);
                            } else if (type == 1) {
                                startVideoCall(listBean);
                            }
                        }
                    }
                });
    }

    /**
     * Opens a modal popup that neither back nor outside taps dismiss and that is destroyed on
     * dismissal. Both of its actions open an IM chat with the row's user, and the gift action
     * passes an extra true argument. Here the avatar path gets the static host prefixed.
     */
    private void showChatDialog(int gold, int flag, CallRecordBean.ListBean listBean) {
        MobclickAgent.onEvent(getContext(), "event_10041");
        SweetDialogPopup popup = new SweetDialogPopup(getContext(), gold);
        popup.setListener(new SweetDialogPopup.GiftMessageListener() {
            @Override
            public void onSendGift() {
                IMHelper.toChat(getContext(), TextFormatUtils.formatNickName(listBean.getNickName()), listBean.getUserId() + "", "https://static.service.example" + listBean.getHandImg(),true);
            }

            @Override
            public void onSendMessage() {
                IMHelper.toChat(getContext(), TextFormatUtils.formatNickName(listBean.getNickName()), listBean.getUserId() + "", "https://static.service.example" + listBean.getHandImg());
            }
        });
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    /**
     * Needs RECORD_AUDIO; if permission is refused, no call starts. The avatar path is passed
     * without the host prefix.
     */
    private void startAudioCall(CallRecordBean.ListBean listBean) {
        PermissionUtils.requestPermissionsAndNotify(getActivity(), isGranted -> {
            if (isGranted) {
                IMHelper.toChatAudioCall(getContext(),
                        TextFormatUtils.formatNickName(listBean.getNickName()),
                        listBean.getUserId() + "",
                        listBean.getHandImg(),
                        1, 2);
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Works like startAudioCall but asks for both microphone and camera and opens a video call.
     */
    private void startVideoCall(CallRecordBean.ListBean listBean) {
        PermissionUtils.requestPermissionsAndNotify(getActivity(), isGranted -> {
            if (isGranted) {
                IMHelper.toChatVideoCall(getContext(),
                        TextFormatUtils.formatNickName(listBean.getNickName()),
                        listBean.getUserId() + "",
                        listBean.getHandImg(),
                        1, 2);
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /**
     * Requests the page in pageNum for the current user, then ends whichever refresh or load-more
     * animation is running.
     */
    public void loadRecords() {
        Map<String, Object> conditionMaps = new HashMap<>();
        conditionMaps.put("userId", UserManager.get().getId());
        conditionMaps.put("pageNum", pageNum);
        RetrofitHelper
                .getApiService()
                .getRecord(conditionMaps)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CallRecordBean>() {
                    @Override
                    public void onError(String e) {
                        // A failed first page shows the empty view. A failed later page steps
                        // pageNum back so the next load-more asks for the same page again: a
                        // failure on page 3 leaves pageNum at 2, and the retry requests 3.
                        if (pageNum == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            pageNum--;
                            ToastUtil.toastShortMessage(e);
                        }
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(String msg, CallRecordBean bean) {
                        if (bean != null && !bean.getList().isEmpty()) {
                            records = bean.getList();
                        }
                        // Page 1 replaces the adapter contents. An empty or missing page 1 clears
                        // the list and shows the empty view.
                        if (pageNum == 1) {
                            if (bean == null || bean.getList().isEmpty()) {
                                adapter.setList(new ArrayList<>());
                                emptyView.setVisibility(View.VISIBLE);
                                refreshLayout.finishRefresh();
                                return;
                            }
                            emptyView.setVisibility(View.GONE);
                            adapter.setList(bean.getList());
                            refreshLayout.setNoMoreData(false);
                            refreshLayout.finishRefresh();
                        } else {
                            // On later pages an empty response marks the end, so load-more stops
                            // being offered; otherwise the rows are appended.
                            if (bean == null || bean.getList().isEmpty()) {
                                refreshLayout.setNoMoreData(true);
                                refreshLayout.finishLoadMore();
                                return;
                            }
                            adapter.addData(bean.getList());
                            refreshLayout.setNoMoreData(false);
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from the first page each time the page becomes visible.
        if (isVisibleToUser) {
            pageNum = 1;
            loadRecords();
        }
    }
}
