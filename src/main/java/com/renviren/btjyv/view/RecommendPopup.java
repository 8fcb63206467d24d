/*
 * Shows a centred popup listing recommended users in a three-column grid, where tapping a cell
 * toggles that user's selected flag. The action button gathers the ids of the selected users into
 * a comma-separated string and, if there are any, closes the popup and posts one accost request
 * for all of them. The popup, its adapter and the click handlers all work on the same userList
 * instance passed to the constructor, so selection state lives in the beans themselves.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.home.PopRecommendAdapter;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import app.util2.PopupHelper;
import ext.screen.core.util.ScreenUtils;

public class RecommendPopup extends CenterPopupView {
    public Context context;
    public List<UserInfoBean> userList;
    public PopRecommendAdapter adapter;

    /**
     * Leaves context and userList unset; the grid built in onCreate needs both, so use the list
     * constructor when the popup will be shown.
     */
    public RecommendPopup(@NonNull Context context) {
        super(context);
    }

    public RecommendPopup(@NonNull Context context, List<UserInfoBean> list) {
        super(context);
        this.context = context;
        userList = list;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.strike_up_layout;
    }

    /**
     * A maxWidth of 0 in the popup info means none was set, so the popup may span the full screen
     * width; a set value such as 300 is returned unchanged.
     */
    @Override
    public int getMaxWidth() {
        return popupInfo.maxWidth == 0 ? ScreenUtils.getScreenWidth(getContext())
                : popupInfo.maxWidth;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Button btView = this.findViewById(R.id.tv_strike_image);
        RecyclerView recyclerView = this.findViewById(R.id.rv_content);
        // This button is the only trigger for sending, and it always passes isOpen as true.
        btView.setOnClickListener(v -> {
                    accostSelected(true);
                }
        );
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new PopRecommendAdapter(R.layout.pop_recommend_item, userList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Each tap flips the bean's flag in place and redraws the whole list, so a second tap on
        // the same user clears the selection.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserInfoBean infoBean = userList.get(position);
            infoBean.setSelected(!infoBean.isSelected());
            userList.set(position, infoBean);
            adapter.notifyDataSetChanged();
        });
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * 向选中的用户搭讪
     */
    private void accostSelected(boolean isOpen) {
        // Worked case: selected ids 12 and 34 build "12,34,", and the trailing comma is cut to
        // give "12,34". With nothing selected the string stays empty and only a hint toast is
        // shown.
        StringBuilder builder = new StringBuilder();
        for (UserInfoBean infoBean : userList
        ) {
            if (infoBean.isSelected()) {
                builder.append(infoBean.getId()).append(",");
            }
        }
        String oppositeIds = builder.toString();
        if (oppositeIds.length() > 0) {
            oppositeIds = oppositeIds.substring(0, oppositeIds.length() - 1);
            sendAccost(oppositeIds, isOpen);
        } else {
            if (isOpen)
                ToastUtils.showShort("请选择搭讪对象吧");
        }
    }

    /**
     * The popup is dismissed first, so it closes before the request runs, whatever the result.
     */
    private void sendAccost(String oppositeIds, boolean isOpen) {
        dismiss();
        if (isOpen) {
            PopupHelper.handleAccost(context);
        }

        // The body holds the current user id, the joined target ids, a type fixed at "2", and
        // isClose as 0 when isOpen is true or 1 otherwise.
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("oppositeIds", oppositeIds);
        object.put("type", "2");
        object.put("isClose", isOpen ? 0 : 1);
        // RxUtil sets the threading. An error shows its message as a toast, and success shows a
        // toast only when isOpen is true.
        RetrofitHelper.getApiService()
                .doAccost(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }

                    @Override
                    public void onSuccess(String info, CommonResult.SweetData sweetData) {
                        if (isOpen) {
                            ToastUtil.toastShortMessage("搭讪成功");
                        }
                    }
                });
    }
}
