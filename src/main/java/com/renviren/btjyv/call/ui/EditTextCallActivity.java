/*
 * Lets the user write one text entry of up to 30 characters, with a live character count, and save
 * it. The save tap requires non-empty text of at least 5 characters and sends it to
 * ContentModerator. Only a passing review leads to saveContent. A successful save posts
 * EventBusMode(3), which makes CustomCallActivity reload its lists, and returns the saved entry as
 * a result before this screen finishes.
 */
package com.renviren.btjyv.call.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import com.blankj.utilcode.util.StringUtils;
import app.statusbar.StatusBarUtils;
import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class EditTextCallActivity extends BaseActivity {
    @BindView(R.id.edit_suggestion)
    public EditText edit_suggestion;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @Override
    public int onCreate() {
        return R.layout.activity_edit_text_call;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(EditTextCallActivity.this);
        StatusBarUtils.setStatusBarStyleForActivity(EditTextCallActivity.this,true,true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(EditTextCallActivity.this)));

        // LengthFilter caps input at 30 characters. The counter is set inside filter from the
        // length the text would have after the edit, clamped to 30. For example, typing 5 characters at position 28
        // shows "30/30".
        edit_suggestion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Replaced characters (dend - dstart) are subtracted and inserted ones (end -
                // start) are added. The counter is updated before the parent filter trims the
                // insertion, which is why the clamp is needed.
                int newLength = dest.length() - (dend - dstart) + (end - start);
                tv_count.setText((newLength > 30 ? 30 : newLength) + "/30");
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
    }

    @OnClick({R.id.tv_edit,R.id.back_iv})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_edit:
                String suggest=edit_suggestion.getText().toString();
                if(StringUtils.isEmpty(suggest)){
                    ToastUtil.toastShortMessage("内容不能为空！");
                    return;
                }

                // length counts UTF-16 characters, so a 4-character entry is rejected and a
                // 5-character one passes.
                if(suggest.length()<5){
                    ToastUtil.toastShortMessage("输入的内容太短");
                    return;
                }

                // Moderation reports back through a callback, and nothing is saved until
                // onIntercept gives a passing result. The text saved is the content handed to the
                // callback, not a fresh read of the field.
                ContentModerator.reviewContentWithOpposite(suggest, "", 105, new ReviewCallback() {
                    @Override
                    public void onIntercept(Review review, String content) {
                        if(review.isInspectResult()){//符合
                            saveContent(content);
                        }else{//敏感信息
                            ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新编辑后保存哦！");
                        }
                    }
                });
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * The content goes as a JSON string nested inside the request. Example: the text hi becomes
     * content {"text":"hi"}, sent as a string beside userId and type 1, which is the type
     * CustomCallActivity parses into CallText.
     */
    private void saveContent(String content){
        JSONObject object=new JSONObject();
        object.put("userId", UserManager.get().getId());
        object.put("type",1);
        JSONObject textObject=new JSONObject();
        textObject.put("text",content);
        object.put("content",textObject.toJSONString());

        RetrofitHelper.getApiService().onSaveMsgConfig(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(EditTextCallActivity.this,true,"保存中..."))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, CustomCall response) {
                        // When the response or its content is missing or empty, nothing happens,
                        // and the screen stays open with no message.
                        if(response==null || StringUtils.isEmpty(response.getContent())){

                        }else{
                            // Rebuilt the same way CustomCallActivity parses type 1 entries,
                            // except that userId comes from the response.
                            CallText callText=new Gson().fromJson(response.getContent(),CallText.class);
                            callText.setStatus(response.getStatus());
                            callText.setCreateTime(response.getCreateTime());
                            callText.setType(response.getType());
                            callText.setMessId(response.getMessId());
                            callText.setUserId(response.getUserId());

                            // Posted before finish so that CustomCallActivity, while registered,
                            // reloads its lists. The caller also receives the entry under the info
                            // extra with RESULT_OK.
                            EventBus.getDefault().post(new EventBusMode(3));

                            Intent intent=new Intent();
                            intent.putExtra("info",callText);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }
                    }
                });
    }
}
