/*
 * Shows the user's text greetings in a list and lets them delete entries in edit mode or add new
 * ones through a bottom popup. The list starts from the "data" intent extra and can also grow from
 * an activity result. The Boolean tag on tv_edit holds the edit state, and the click handler and
 * deleteMessage both read or reset it. A new text is checked for length, passed to
 * ContentModerator, saved to the server and then appended to the adapter. After a save or a
 * delete, an EventBusMode(3) event is posted so other screens can refresh their greeting lists.
 */
package com.renviren.btjyv.call.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallText;
import com.renviren.btjyv.bean.CustomCall;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.call.adapter.TextCallAdapter;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.TextCallPopView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import app.statusbar.StatusBarUtils;
import org.greenrobot.eventbus.EventBus;

public class TextCallActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult: a result with this code and RESULT_OK appends the
     * CallText from the "info" extra.
     */
    public static final int REQUEST_CODE_ADD = 1000;

    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;

    public TextCallAdapter adapter;

    /**
     * Returns the layout resource this screen uses.
     */
    @Override
    public int onCreate() {
        return R.layout.activity_custom_textcall;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this); // 状态栏透明
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        //设置头部View的高度
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }

    @Override
    public void initData() {
        // This is an unchecked cast, and it yields null when the extra is absent. The null is
        // replaced below so the adapter always gets a list it can add to.
        List<CallText> data = (List<CallText>) getIntent().getSerializableExtra("data");

        if (data == null) {
            data = new ArrayList<>();
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TextCallAdapter(R.layout.adapter_custom_text_call_item, data);
        recycler.setAdapter(adapter);

        // The tag must be a Boolean before any tap on tv_edit, because the click handler unboxes
        // it with a cast. A null tag would throw a NullPointerException there.
        tv_edit.setTag(false);
        //添加文字招呼删除监听
        adapter.setDeleteClickListener(new TextCallAdapter.TextDeleteClickListener() {
            @Override
            public void onDeleteClick(RecyclerView.Adapter adapter, View view, int position) {
                // The callback's own adapter parameter shadows the field, so the item is looked up
                // through TextCallActivity.this.adapter.
                deleteMessage(TextCallActivity.this.adapter.getItemAt(position));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is checked for null because a cancelled or empty result carries no extra.
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK && data != null) {
            CallText callText = (CallText) data.getSerializableExtra("info");
            adapter.getItems().add(callText);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_edit, R.id.btn_create, R.id.back_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Edit mode cannot start on an empty list, so the user is asked to add a greeting
                // first.
                if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                    ToastUtil.toastShortMessage("请先添加文字招呼");
                    return;
                }                
                //编辑或者完成
                boolean  isEdit =(boolean) tv_edit.getTag();
                if(isEdit){
                    tv_edit.setText("编辑");
                }else{
                    tv_edit.setText("完成");
                }
                // 将编辑状态取反
                tv_edit.setTag(!isEdit);
                adapter.setEditMode(!isEdit);
                break;
            case R.id.btn_create:
                //添加文字招呼
                if (adapter.getItems().size() > 5) {
                    ToastUtil.toastCenterMessage("最多上传6条文字招呼");
                    return;
                }

                TextCallActivity activity = this;
                new XPopup.Builder(context).popupAnimation(PopupAnimation.TranslateFromBottom)
                        .enableDrag(false).isViewMode(true).isDestroyOnDismiss(true)
                        .autoFocusEditText(true).setPopupCallback(new SimpleCallback(){
                            @Override
                            public void onShow(BasePopupView popupView) {
                                super.onShow(popupView);
                                // fetchWordGreet runs each time the popup shows. The popup
                                // receives greetText when it is built, before this fetch, so a
                                // newly fetched text reaches it only the next time it opens.
                                fetchWordGreet();
                            }
                        })
                        .asCustom(new TextCallPopView(context, greetText,(content, popupView)->{
                            activity.checkContent(content, popupView);
                        }))
                        .show();
                break;

            case R.id.back_iv:
                finish();
                break;

        }
    }

    /**
     * Default text for the popup. It stays "" until fetchWordGreet returns a non-empty result.
     */
    public String greetText = "";

    /**
     * Rejects empty input, and any input under 5 characters (for example "abcd"), before showing
     * the progress dialog. If moderation rejects the text, the dialog is dismissed here. If it
     * passes, saveMessage dismisses it, and the moderator's reviewText is saved rather than the
     * raw input.
     */
    private void checkContent(String content, TextCallPopView popView) {
        if (StringUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("内容不能为空！");
            return;
        }

        if (content.length() < 5) {
            ToastUtil.toastShortMessage("输入的内容太短");
            return;
        }

        showDialog();
        ContentModerator.reviewContentWithOpposite(content, "", 105, new ReviewCallback() {
            @Override
            public void onIntercept(Review clientRemark, String reviewText) {
                if (clientRemark.isInspectResult()) {
                    saveMessage(reviewText, popView);
                } else {
                    dismissDialog();
                    ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新编辑后保存哦！");
                }
            }
        });
    }

    /**
     * Errors are ignored, and an empty result keeps the previous greetText.
     */
    private void fetchWordGreet() {
        RetrofitHelper.getApiService()
                .getWordGreet()
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onSuccess(String message, String  result) {
                        if (!TextUtils.isEmpty(result)) {
                            greetText = result;
                        }
                    }
                });
    }

    /**
     * Sends the item's userId and messId to the server. The item leaves the list only after the
     * server confirms, so a failed request shows the error and keeps the row.
     */
    private void deleteMessage(CallText callText) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", callText.getUserId());
        jsonObject.put("messId", callText.getMessId());

        RetrofitHelper.getApiService()
                .onDelMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "删除中..."))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                    }

                    @Override
                    public void onSuccess(String message, Object result) {
                        adapter.removeItemByValue(callText);
                        EventBus.getDefault().post(new EventBusMode(3));
                        // If the last item was deleted, edit mode, the tag and the label are reset
                        // together so a later tap starts from the normal state again.
                        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                            adapter.setEditMode(false);
                            tv_edit.setTag(false);
                            tv_edit.setText("编辑");
                        }
                    }
                });
    }

    /**
     * The request body holds userId, type 1 and a content field. That field is itself a JSON
     * string of the form {"text": content}, not a nested object.
     */
    private void saveMessage(String content, TextCallPopView popView) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("type", 1);
         JSONObject contentJson = new JSONObject();
        contentJson.put("text", content);
        jsonObject.put("content", contentJson.toJSONString());
       
        RetrofitHelper.getApiService()
                .onSaveMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onError(String errorMsg) {
                        dismissDialog();
                        ToastUtil.toastShortMessage(errorMsg);
                    }

                    @Override
                    public void onSuccess(String message, CustomCall result) {
                        dismissDialog();
                        // A null result or empty content leaves the popup open with nothing added.
                        if (result == null || StringUtils.isEmpty(result.getContent())) {
                            return;
                        }
                        //result.getContent() 是一个str是json
                       CallText callText = new Gson().fromJson(result.getContent(), CallText.class);
                       callText.setStatus(result.getStatus());
                       callText.setCreateTime(result.getCreateTime());
                       callText.setType(result.getType());
                       callText.setMessId(result.getMessId());
                       callText.setUserId(result.getUserId());
                       //通知更新文字招呼列表
                       EventBus.getDefault().post(new EventBusMode(3));

                        adapter.getItems().add(callText);
                        adapter.notifyDataSetChanged();
                        ToastUtil.toastShortMessage("保存成功，等待审核中");
                        // The popup closes only after a successful save, so the user can edit and
                        // retry after an error.
                        popView.dismiss();
                    }
                });
    }
}
