/*
 * Shows a screen of the user's saved message configurations and profile, with a count and a
 * colored label for each media kind. getCustomCall posts the user id, clears the four typed lists
 * and refills them from the response. It then redraws each row and may call
 * AppResourceManager.refresh. getUserDetail stores the profile in userDetail and sets the
 * voice-signature row. Both requests run from initData, and again when an EventBus event with code
 * 3 or 2 arrives; row taps hand the current list or profile to other activities.
 */
package com.renviren.btjyv.call.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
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
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import app.statusbar.StatusBarUtils;
import app.util2.AppResourceManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomCallActivity extends BaseActivity {
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_text)
    public TextView tv_text;
    @BindView(R.id.tv_text_statues)
    public TextView tv_text_statues;
    @BindView(R.id.tv_audio)
    public TextView tv_audio;
    @BindView(R.id.tv_audio_state)
    public TextView tv_audio_state;
    @BindView(R.id.tv_photo)
    public TextView tv_photo;
    @BindView(R.id.tv_photo_status)
    public TextView tv_photo_status;
    @BindView(R.id.tv_video)
    public TextView tv_video;
    @BindView(R.id.tv_video_state)
    public TextView tv_video_state;
    @BindView(R.id.tv_userinfo)
    public TextView tv_userinfo;
    @BindView(R.id.iv_arrow)
    public ImageView iv_arrow;
    /**
     * Filled only by getCustomCall's success handler, which clears all four lists before refilling
     * them, so a reload replaces the entries rather than appending. onViewClick passes these list
     * instances as the extras for the per-kind screens.
     */
    public List<CallText> textCalls=new ArrayList<>();
    public List<CallAudio> audioCalls=new ArrayList<>();
    public List<CallPhoto> photoCalls=new ArrayList<>();
    public List<CallVideo> videoCalls=new ArrayList<>();
    /**
     * Null until getUserDetail succeeds; a failed request leaves it as it was. While it is null,
     * the layout_sigin tap shows a toast instead of opening the editor.
     */
    public UserDetail userDetail;


    /**
     * The request body is a JSON object holding only userId. On error only a toast is shown, and
     * the lists and rows keep their previous contents.
     */
    private void getCustomCall(){
        JSONObject object=new JSONObject();
        object.put("userId",UserManager.get().getId());

        RetrofitHelper.getApiService().getMsgConfig(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(CustomCallActivity.this,false,""))
                .subscribe(new ResponseObserver<List<CustomCall>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, List<CustomCall> response) {
                        textCalls.clear();
                        audioCalls.clear();
                        photoCalls.clear();
                        videoCalls.clear();
                        // Type picks the list: 1 text, 2 audio, 3 photo, 4 video. Any other type
                        // is dropped, and entries where StringUtils.isEmpty holds for the content are skipped
                        // before parsing.
                        for (CustomCall customCall:response) {
                            if(StringUtils.isEmpty(customCall.getContent())){
                                continue;
                            }
                            if(customCall.getType()==1){
                                // Each content string is a JSON document that Gson parses into the
                                // typed bean. The wrapper's status, time, type and id are copied
                                // onto it, and userId comes from the logged-in user rather than
                                // the response; branches 2 to 4 repeat this for their own types.
                                CallText callText=new Gson().fromJson(customCall.getContent(),CallText.class);
                                callText.setStatus(customCall.getStatus());
                                callText.setCreateTime(customCall.getCreateTime());
                                callText.setType(customCall.getType());
                                callText.setMessId(customCall.getMessId());
                                callText.setUserId(UserManager.get().getId());
                                textCalls.add(callText);
                            }else if(customCall.getType()==2){
                                CallAudio callAudio=new Gson().fromJson(customCall.getContent(),CallAudio.class);
                                callAudio.setStatus(customCall.getStatus());
                                callAudio.setCreateTime(customCall.getCreateTime());
                                callAudio.setType(customCall.getType());
                                callAudio.setMessId(customCall.getMessId());
                                callAudio.setUserId(UserManager.get().getId());
                                audioCalls.add(callAudio);
                            }else if(customCall.getType()==3){
                                CallPhoto callPhoto=new Gson().fromJson(customCall.getContent(),CallPhoto.class);
                                callPhoto.setStatus(customCall.getStatus());
                                callPhoto.setCreateTime(customCall.getCreateTime());
                                callPhoto.setType(customCall.getType());
                                callPhoto.setMessId(customCall.getMessId());
                                callPhoto.setUserId(UserManager.get().getId());
                                photoCalls.add(callPhoto);
                            }else if(customCall.getType()==4){
                                CallVideo callVideo=new Gson().fromJson(customCall.getContent(),CallVideo.class);
                                callVideo.setStatus(customCall.getStatus());
                                callVideo.setCreateTime(customCall.getCreateTime());
                                callVideo.setType(customCall.getType());
                                callVideo.setMessId(customCall.getMessId());
                                callVideo.setUserId(UserManager.get().getId());
                                videoCalls.add(callVideo);
                            }
                        }

                        // Rows are redrawn only after every list is rebuilt, and refreshCallConfig
                        // runs last so it sees the new counts.
                        refreshText();
                        refreshAudio();
                        refreshPhoto();
                        refreshVideo();

                        refreshCallConfig();
                    }
                });
    }

    /**
     * Loads the profile; only getVoiceSignUrl affects the row. The error callback does nothing, so
     * the row keeps its layout default until a later success.
     */
    private void getUserDetail(){
        JSONObject object=new JSONObject();
        object.put("userId",UserManager.get().getId());

        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(CustomCallActivity.this,false,""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess(String msg, UserDetail response) {
                        userDetail=response;

                        // With no voice sign URL the row gets the #FF7AA1 label and a visible
                        // arrow. Otherwise it gets the #333333 label and the arrow is set to GONE,
                        // which also removes its space from the layout.
                        if(StringUtils.isEmpty(response.getVoiceSignUrl())){
                            tv_userinfo.setText("去完成");
                            tv_userinfo.setTextColor(Color.parseColor("#FF7AA1"));

                            iv_arrow.setVisibility(View.VISIBLE);
                        }else{
                            tv_userinfo.setText("已完成");
                            tv_userinfo.setTextColor(Color.parseColor("#333333"));

                            iv_arrow.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The count is shown against 6, but the label switches at 3 entries. Example: 2 text entries
     * give (2/6) with the #FF7AA1 label, and 3 give (3/6) with the #333333 label.
     */
    private void refreshText(){
        tv_text.setText("文字打招呼（"+textCalls.size()+"/6）");
        tv_text_statues.setText(textCalls.size()<3?"去完成":"已完成");
        tv_text_statues.setTextColor(Color.parseColor(textCalls.size()<3?"#FF7AA1":"#333333"));
    }

    private void refreshAudio(){
        tv_audio.setText("语音打招呼（"+audioCalls.size()+"/6）");
        tv_audio_state.setText(audioCalls.size()<3?"去完成":"已完成");
        tv_audio_state.setTextColor(Color.parseColor(audioCalls.size()<3?"#FF7AA1":"#333333"));
    }

    /**
     * Uses the same threshold of 3 as the text row but shows a maximum of 3, so the label switches
     * exactly when the row reads 3/3.
     */
    private void refreshPhoto(){
        tv_photo.setText("图片打招呼（"+photoCalls.size()+"/3）");
        tv_photo_status.setText(photoCalls.size()<3?"去完成":"已完成");
        tv_photo_status.setTextColor(Color.parseColor(photoCalls.size()<3?"#FF7AA1":"#333333"));
    }

    private void refreshVideo(){
        tv_video.setText("视频打招呼（"+videoCalls.size()+"/3）");
        tv_video_state.setText(videoCalls.size()<3?"去完成":"已完成");
        tv_video_state.setTextColor(Color.parseColor(videoCalls.size()<3?"#FF7AA1":"#333333"));
    }

    /**
     * AppResourceManager.refresh runs unless the photo, audio and text lists each hold more than 3
     * entries; the video count is not part of the test. Example: counts 4, 4 and 3 trigger a
     * refresh, while 4, 4 and 4 do not.
     */
    private void refreshCallConfig(){
        if(photoCalls.size()>3 && audioCalls.size()>3 && textCalls.size()>3){

        }else{
            AppResourceManager.getInstance().refresh();
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_custom_call;
    }

    @Override
    public void initData() {
        // Registered before the requests start, so an event posted by a child screen reaches
        // onUpDegree. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        getCustomCall();
        getUserDetail();
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(CustomCallActivity.this);
        StatusBarUtils.setStatusBarStyleForActivity(CustomCallActivity.this,true,true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(CustomCallActivity.this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Code 2 reloads the profile, and code 3, which EditTextCallActivity
     * posts after a save, reloads the lists; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDegree(EventBusMode mode){
        if(mode.getCode()==2){
            getUserDetail();
        }else if(mode.getCode()==3){
            getCustomCall();
        }
    }



    /**
     * Each media row opens its screen with the current list as the data extra, cast to
     * Serializable, which ArrayList implements. The back button only finishes this screen.
     */
    @OnClick({R.id.layout_text,R.id.layout_audio,R.id.layout_photo,R.id.layout_video,R.id.layout_sigin,R.id.back_iv})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.layout_text:
                startActivity(new Intent(CustomCallActivity.this,TextCallActivity.class).putExtra("data",(Serializable) textCalls));

                break;
            case R.id.layout_audio:
                startActivity(new Intent(CustomCallActivity.this,AudioCallActivity.class).putExtra("data",(Serializable) audioCalls));

                break;
            case R.id.layout_photo:
                startActivity(new Intent(CustomCallActivity.this,PhotoCallActivity.class).putExtra("data",(Serializable) photoCalls));

                break;
            case R.id.layout_video:
                startActivity(new Intent(CustomCallActivity.this,VideoCallActivity.class).putExtra("data",(Serializable) videoCalls));

                break;
            case R.id.layout_sigin:
                // Covers taps that arrive before getUserDetail has succeeded, or after it has
                // failed.
                if(userDetail==null){
                    ToastUtil.toastShortMessage("数据加载未完成，请稍后重试!");
                    return;
                }
                startActivity(new Intent(this, UpdateUserDetailActivity.class).putExtra("userDetail",userDetail));

                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
