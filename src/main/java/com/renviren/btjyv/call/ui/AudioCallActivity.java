/*
 * Lets the user manage a list of recorded voice greetings. The list arrives in the launching
 * intent as a serialized extra and is shown through AudioCallAdapter. Adding a greeting opens a
 * recording popup. The upload path then runs: the file goes to COS storage, its stored path passes
 * content review, the record is saved on the server, and the result is appended to the adapter.
 * Deleting calls the server first and removes the row only on success. The edit toggle keeps its
 * on/off state in tv_edit's tag, and EventBus events 3 and 7 are posted after saves and deletes.
 */
package com.renviren.btjyv.call.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallAudio;
import com.renviren.btjyv.bean.CustomCall;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.call.adapter.AudioCallAdapter;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.AudioRecordPopView;
import com.google.gson.Gson;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import app.call.ui.bridge.AudioRecordCallback;
import app.call.ui.bridge.CallPopupCallback;
import com.lxj.xpopup.XPopup;
import app.util2.ClickUtils;
import app.statusbar.StatusBarUtils;
import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import org.greenrobot.eventbus.EventBus;

public class AudioCallActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @BindView(R.id.recycler)
    public RecyclerView recycler;

    @BindView(R.id.tv_edit)
    public TextView tv_edit;

    @BindView(R.id.btn_create)
    public Button btnCreate;

    /**
     * Starts empty and is replaced only by non-empty server data from loadVoiceGreet. It is handed
     * to each new recording popup.
     */
    public String voiceGreet = "";

    /**
     * Assigned in initData, so it stays null until then.
     */
    public AudioCallAdapter adapter;


    @Override
    public int onCreate() {
        // Supplies this screen's layout resource to BaseActivity.
        return R.layout.activity_custom_audiocall;
    }

    @Override
    public void initData() {
        // A missing extra becomes an empty list, so the adapter always gets a non-null list to add
        // to and remove from.
        List<CallAudio> mDatas = (List<CallAudio>) getIntent().getSerializableExtra("data");
        if (mDatas==null) {
            mDatas=new ArrayList<>();
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AudioCallAdapter(R.layout.adapter_custom_call_item, mDatas);
        recycler.setAdapter(adapter);
        // Looks the item up in this activity's adapter by position, ignoring the adapter
        // parameter, and asks the server to delete it.
        adapter.setDeleteClickListener(new AudioCallAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(RecyclerView.Adapter adapter, View v, int pos) {
                CallAudio item = AudioCallActivity.this.adapter.getItemAt(pos);
                deleteVoiceMessage(item);
            }
        });
        btnCreate.setOnClickListener(v -> {
            // Rapid repeated taps are ignored.
            if (ClickUtils.isFastClick()) return;
            if (adapter != null) {
                // Opening is blocked once six items exist. With 5 items the popup opens, and with
                // 6 the limit toast shows instead, so the list holds at most six.
                if (adapter.getItems().size() > 5) {
                    ToastUtil.toastCenterMessage("最多上传6条语音招呼");
                    return;
                }
            }

            // A fresh popup is built on every tap and destroyed on dismiss. Both callbacks receive
            // this activity so recording results can come back to it.
            new XPopup.Builder(context)
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .enableDrag(false)
                    .isViewMode(true)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new CallPopupCallback(AudioCallActivity.this))
                    .asCustom(new AudioRecordPopView(context, voiceGreet, "添加语音招呼", new AudioRecordCallback(AudioCallActivity.this)))
                    .show();
        });
    }


    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarMode(this, true, true);
        // The status bar is transparent, so this spacer view is sized to the bar's height to keep
        // content below it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        // Must be set before any click, because onViewClick casts this tag to boolean.
        tv_edit.setTag(false);
        // Fetched once at startup. Failures are silently ignored and leave voiceGreet as "".
        loadVoiceGreet();
    }

    @OnClick(value = {R.id.back_iv, R.id.tv_edit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_edit:
                // With no items, edit mode cannot be entered.
                if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                    ToastUtil.toastShortMessage("请先添加语音招呼");
                } else {
                    // A false tag means edit mode is off. Turning it on also clears the playing
                    // position with -1. The tag and the adapter's edit mode are flipped together
                    // so they stay in step.
                    boolean isTag = (boolean) tv_edit.getTag();
                    if (isTag) {
                        tv_edit.setText("编辑");
                    } else {
                        tv_edit.setText("完成");
                        adapter.updatePlayingPosition(-1);
                    }
                    tv_edit.setTag(!isTag);
                    adapter.setEditMode(!isTag);
                }

                break;
        }

    }


    /**
     * Static entry points that expose the adapter and the private load and upload methods to any
     * code holding an activity reference.
     */
    public static AudioCallAdapter getAdapter(AudioCallActivity activity) {
        return activity.adapter;
    }

    public static void startUploadVoiceFile(AudioCallActivity activity, String path, int duration) {
        activity.uploadVoiceFile(path, duration);
    }

    public static void loadVoiceGreetFor(AudioCallActivity activity) {
        activity.loadVoiceGreet();
    }

    private void loadVoiceGreet() {
        RetrofitHelper.getApiService().getVoiceGreet()
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String message, String data) {
                        // An empty response keeps whatever value voiceGreet already had.
                        if (!TextUtils.isEmpty(data)) {
                            voiceGreet = data;
                        }
                    }
                });
    }

    private void deleteVoiceMessage(CallAudio item) {
        // The server record is identified by the item's userId and messId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", item.getUserId());
        jsonObject.put("messId", item.getMessId());
        RetrofitHelper.getApiService().onDelMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "删除中..."))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String message, Object data) {
                        // The row is removed only after the server confirms. On error the list is
                        // left unchanged and only the message is shown.
                        adapter.removeItemByValue(item);
                        EventBus.getDefault().post(new EventBusMode(3));
                        // After the last row is deleted, edit mode, the tag and the label are
                        // reset together so the toggle cannot get out of step with the adapter.
                        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                            adapter.setEditMode(false);
                            tv_edit.setTag(false);
                            tv_edit.setText("编辑");
                        }

                    }
                });
    }


    /**
     * The content field is itself a JSON string nested inside the body, for example
     * "content":"{\"path\":\"/voice/x.aac\",\"duration\":5,\"size\":2048}", sent with type 2.
     */
    private void sendVoiceMessage(String path, int duration, long size) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("type", 2);
        JSONObject jo = new JSONObject();
        jo.put("path", path);
        jo.put("duration", duration);
        jo.put("size", size);
        jsonObject.put("content", jo.toJSONString());
        RetrofitHelper.getApiService().onSaveMsgConfig(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, "保存中..."))
                .subscribe(new ResponseObserver<CustomCall>() {
                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String message, CustomCall data) {
                        EventBus.getDefault().post(new EventBusMode(3));
                        dismissDialog();
                        if (data != null) {
                            if (!StringUtils.isEmpty(data.getContent())) {
                                // The saved content is parsed back into a CallAudio, and the
                                // record's status, time, type and ids are copied onto it. It is
                                // then appended at the end and the whole list is redrawn.
                                CallAudio item = new Gson().fromJson(data.getContent(), CallAudio.class);
                                item.setStatus(data.getStatus());
                                item.setCreateTime(data.getCreateTime());
                                item.setType(data.getType());
                                item.setMessId(data.getMessId());
                                item.setUserId(data.getUserId());
                                adapter.getItems().add(item);
                                adapter.notifyDataSetChanged();
                                // Event 7 is posted only when a row was actually added. Event 3 is
                                // posted on every successful save.
                                EventBus.getDefault().post(new EventBusMode(7));
                            }
                        }

                    }
                });
    }

    private void uploadVoiceFile(String path, int duration) {
        //上传语音到腾讯云
        showDialog("保存中...");
        // A new credential provider, service and transfer manager are built for every upload. The
        // 300 is passed as the credential duration.
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        String bucket = "YOUR_BUCKET";
        File file = new File(path);
        // The timestamp prefix keeps keys distinct for files with the same name, e.g.
        // "voice/<millis>_rec.aac".
        String cosPath = "voice/" + System.currentTimeMillis() + "_" + file.getName();
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, path, null);
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult showBackResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                String accessUrl = showBackResult.accessUrl;
                // Keeps the last URL segment including its slash. For example,
                // ".../voice/123_rec.aac" gives "/123_rec.aac" and then voicePath
                // "/voice/123_rec.aac", a relative path that is both reviewed and saved.
                int i = accessUrl.lastIndexOf("/");
                String substring = accessUrl.substring(i);
                String voicePath = "/voice" + substring;
                ContentModerator.reviewContent(voicePath, 3, 302, new ReviewCallback() {
                    @Override
                    public void onIntercept(Review review, String message) {
                        // Only a passing review result leads to a save. Otherwise the user is
                        // asked to edit and the dialog closes.
                        if (review.isInspectResult()) {
                            try {
                                // The size is read from the local file. Any exception here only
                                // closes the dialog, with no save and no toast.
                                long fileSizes = ImageUtil.getFileSizes(new File(path));
                                sendVoiceMessage(voicePath, duration, fileSizes);
                            } catch (Exception e) {
                                dismissDialog();
                            }
                        } else {
                            ToastUtil.toastCenterMessage("由于内容涉及敏感信息，请重新编辑后保存哦！");
                            dismissDialog();
                        }

                    }
                });

            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException e) {
                dismissDialog();
                // Either exception may be null. The client one is printed if present, otherwise
                // the service one, and the user is told the upload failed.
                ToastUtil.toastShortMessage("上传失败，请重试");
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    e.printStackTrace();
                }
            }
        });
    }
}
