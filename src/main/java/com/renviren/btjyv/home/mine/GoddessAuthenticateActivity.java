/*
 * Shows the current user's progress toward a set of profile and greeting requirements, and opens
 * the screen that completes each one. initData registers with EventBus and starts two requests
 * keyed by the user id. The first fetches the UserDetail behind the monolog, voice, video and
 * album rows. The second fetches greeting configs, which are sorted by type into lists behind the
 * text, audio and photo rows. An event with code 2 or 3 reruns the matching request, and clicks
 * that need fetched data are refused with a toast until userDetail is set or dataReady is true.
 */
package com.renviren.btjyv.home.mine;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.MyPhotoActivity;
import com.renviren.btjyv.activity.UpdateUserDetailActivity;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallAudio;
import com.renviren.btjyv.bean.CallPhoto;
import com.renviren.btjyv.bean.CallText;
import com.renviren.btjyv.bean.CallVideo;
import com.renviren.btjyv.bean.CustomCall;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.call.ui.AudioCallActivity;
import com.renviren.btjyv.call.ui.PhotoCallActivity;
import com.renviren.btjyv.call.ui.TextCallActivity;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import app.statusbar.StatusBarUtils;
import app.util2.PopupHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoddessAuthenticateActivity extends BaseActivity {

    @BindView(R.id.img_goddess_test)
    public RoundedImageView img_goddess_test;
    @BindView(R.id.tv_xy)
    public TextView tv_xy;
    @BindView(R.id.tv_audio)
    public TextView tv_audio;
    @BindView(R.id.tv_photo)
    public TextView tv_photo;
    @BindView(R.id.tv_video)
    public TextView tv_video;
    @BindView(R.id.tv_photo_num)
    public TextView tv_photo_num;
    @BindView(R.id.tv_call_text)
    public TextView tv_call_text;
    @BindView(R.id.tv_call_audio)
    public TextView tv_call_audio;
    @BindView(R.id.tv_call_photo)
    public TextView tv_call_photo;
    @BindView(R.id.tv_call_text_statues)
    public TextView tv_call_text_statues;
    @BindView(R.id.tv_call_audio_statues)
    public TextView tv_call_audio_statues;
    @BindView(R.id.tv_call_photo_statues)
    public TextView tv_call_photo_statues;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    /**
     * Greeting lists filled by loadCallConfig; videoCalls is filled but refreshCallStatus never
     * shows it.
     */
    public List<CallText> textCalls = new ArrayList<>();
    public List<CallAudio> audioCalls = new ArrayList<>();
    public List<CallPhoto> photoCalls = new ArrayList<>();
    public List<CallVideo> videoCalls = new ArrayList<>();
    /**
     * Set only after a successful config load and never reset; it gates the three greeting rows in
     * onViewClick.
     */
    public boolean dataReady;
    /**
     * Last UserDetail from loadUserDetail: null until the first success, then required by the
     * profile rows.
     */
    public UserDetail userDetail;

    @Override
    public int onCreate() {
        return R.layout.activity_goddess_authenticate;
    }

    @Override
    public void initData() {
        // Registering here and unregistering in onDestroy ties the subscription to the activity's
        // life, so a destroyed activity gets no events and is not held by the bus.
        EventBus.getDefault().register(this);
        loadUserDetail();
        loadCallConfig();
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDegree(EventBusMode eventBusMode) {
        // Any other event code is ignored.
        if (eventBusMode.getCode() == 2) {
            loadUserDetail();
        } else if (eventBusMode.getCode() == 3) {
            loadCallConfig();
        }
    }

    private void loadCallConfig() {
        // The request body is a JSON object holding only the current user's id.
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMsgConfig(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<List<CustomCall>>() {
            @Override
            public void onError(String msg) {
                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(String s, List<CustomCall> data) {
                // Clearing before refilling keeps a reload, such as one triggered by event code 3,
                // from appending duplicates.
                textCalls.clear();
                audioCalls.clear();
                photoCalls.clear();
                videoCalls.clear();
                // Types 1 to 4 map to text, audio, photo and video greetings; any other type is
                // dropped. Entries for which StringUtils.isEmpty(content) is true are skipped before parsing.
                for (CustomCall call : data) {
                    if (StringUtils.isEmpty(call.getContent())) continue;
                    if (call.getType() == 1) {
                        // Gson parses the content string into the type's class. The wrapper's
                        // status, time, type and message id are then copied on, and the user id
                        // comes from UserManager rather than from the response.
                        CallText c = new Gson().fromJson(call.getContent(), CallText.class);
                        c.setStatus(call.getStatus());
                        c.setCreateTime(call.getCreateTime());
                        c.setType(call.getType());
                        c.setMessId(call.getMessId());
                        c.setUserId(UserManager.get().getId());
                        textCalls.add(c);
                    } else if (call.getType() == 2) {
                        CallAudio c = new Gson().fromJson(call.getContent(), CallAudio.class);
                        c.setStatus(call.getStatus());
                        c.setCreateTime(call.getCreateTime());
                        c.setType(call.getType());
                        c.setMessId(call.getMessId());
                        c.setUserId(UserManager.get().getId());
                        audioCalls.add(c);
                    } else if (call.getType() == 3) {
                        CallPhoto c = new Gson().fromJson(call.getContent(), CallPhoto.class);
                        c.setStatus(call.getStatus());
                        c.setCreateTime(call.getCreateTime());
                        c.setType(call.getType());
                        c.setMessId(call.getMessId());
                        c.setUserId(UserManager.get().getId());
                        photoCalls.add(c);
                    } else if (call.getType() == 4) {
                        CallVideo c = new Gson().fromJson(call.getContent(), CallVideo.class);
                        c.setStatus(call.getStatus());
                        c.setCreateTime(call.getCreateTime());
                        c.setType(call.getType());
                        c.setMessId(call.getMessId());
                        c.setUserId(UserManager.get().getId());
                        videoCalls.add(c);
                    }
                }
                // Runs only after every entry is sorted, so the counts shown are complete.
                refreshCallStatus();
            }
        });
    }

    private void loadUserDetail() {
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, "")).subscribe(new ResponseObserver<UserDetail>() {
            @Override
            public void onSuccess(String s, UserDetail data) {
                // Stored before the rows update so that profile clicks use the same data the
                // screen shows.
                userDetail = data;
                updateProfileStatus(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    private void refreshCallStatus() {
        // Marked ready even when the lists are empty, so a greeting page can open with no entries.
        dataReady = true;
        // Each row counts as done at three or more entries; for example, two text greetings show
        // not done and a count of 2 out of 3.
        setStatusText(tv_call_text_statues, textCalls.size() >= 3);
        setStatusText(tv_call_audio_statues, audioCalls.size() >= 3);
        setStatusText(tv_call_photo_statues, photoCalls.size() >= 3);
        tv_call_text.setText("文字打招呼≥3条（" + textCalls.size() + "/3）");
        tv_call_audio.setText("语音打招呼≥3条（" + audioCalls.size() + "/3）");
        tv_call_photo.setText("图片打招呼≥3张（" + photoCalls.size() + "/3）");

    }

    /**
     * isCall true shows a grey done label and false a pink not-done label; every status row uses
     * this method.
     */
    private void setStatusText(TextView tv, boolean isCall) {
        if (isCall) {
            tv.setText("已完成");
            tv.setTextColor(Color.parseColor("#999999"));
        } else {
            tv.setText("未完成");
            tv.setTextColor(Color.parseColor("#EE9BF2"));
        }
    }

    private void updateProfileStatus(UserDetail userDetail) {
        // A null detail leaves every row as the layout set it.
        if (userDetail != null) {
            setStatusText(tv_xy, !StringUtils.isEmpty(userDetail.getMonolog()));
            setStatusText(tv_audio, !StringUtils.isEmpty(userDetail.getVoiceSignUrl()));
            setStatusText(tv_video, !StringUtils.isEmpty(userDetail.getShortVideo()));
            // The album is a comma-separated list. With no comma, a non-empty value counts as one
            // photo; otherwise the split length is the count. For example, "a,b,c,d" gives 4 and
            // is done, while "a,b" shows 2 of 4. String.split drops trailing empty parts, so
            // "a,b," also counts 2.
            if (!StringUtils.isEmpty(userDetail.getAlbum())) {
                if (userDetail.getAlbum().contains(",")) {
                    String[] photos = userDetail.getAlbum().split(",");
                    tv_photo_num.setText("相册≥4张照片（ " + photos.length + "/4）");
                    if (photos.length >= 4) {
                        setStatusText(tv_photo, true);
                    } else {
                        setStatusText(tv_photo, false);
                    }
                } else {
                    tv_photo_num.setText("相册≥4张照片（1/4）");
                    setStatusText(tv_photo, false);
                }
            } else {
                // A null or empty album shows 0 of 4.
                tv_photo_num.setText("相册≥4张照片（0/4）");
                setStatusText(tv_photo, false);
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.layout_xy, R.id.layout_audio, R.id.layout_photo, R.id.layout_video,
            R.id.layout_text_call, R.id.layout_audio_call, R.id.layout_photo_call, R.id.img_goddess_test})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.layout_xy:
            case R.id.layout_audio:
            case R.id.layout_video:
                // These three rows share one editor screen, which receives the whole UserDetail as
                // an extra, so they wait until loadUserDetail has succeeded.
                if (userDetail == null) {
                    com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("数据初始化未完成");
                    return;
                }
                Intent it1 = new Intent(GoddessAuthenticateActivity.this, UpdateUserDetailActivity.class);
                it1.putExtra("userDetail", userDetail);
                startActivity(it1);
                break;
            // The album screen needs no fetched data, so it opens without a check.
            case R.id.layout_photo:
                startActivity(new Intent(GoddessAuthenticateActivity.this, MyPhotoActivity.class));
                break;
            case R.id.layout_text_call:
                // Before the first config load succeeds, the lists are empty, so the page is
                // refused with a toast.
                if (!dataReady) {
                    com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("数据初始化未完成");
                    return;
                }
                Intent it = new Intent(GoddessAuthenticateActivity.this, TextCallActivity.class);
                // The cast is needed because the field is typed as List and putExtra takes a
                // Serializable; the list behind it is an ArrayList.
                it.putExtra("data", (Serializable) textCalls);
                startActivity(it);
                break;
            case R.id.layout_audio_call:
                if (!dataReady) {
                    com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("数据初始化未完成");
                    return;
                }
                Intent it2 = new Intent(GoddessAuthenticateActivity.this, AudioCallActivity.class);
                it2.putExtra("data", (Serializable) audioCalls);
                startActivity(it2);
                break;
            case R.id.layout_photo_call:
                if (!dataReady) {
                    com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("数据初始化未完成");
                    return;
                }
                Intent it3 = new Intent(GoddessAuthenticateActivity.this, PhotoCallActivity.class);
                it3.putExtra("data", (Serializable) photoCalls);
                startActivity(it3);
                break;
            case R.id.img_goddess_test:
                // Shows a popup from PopupHelper, which needs no fetched data.
                PopupHelper.showGoddess(GoddessAuthenticateActivity.this);
                break;
        }
    }
}
