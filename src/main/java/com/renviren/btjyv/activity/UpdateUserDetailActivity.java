/*
 * Edits the signed-in user's profile. Most rows write their new value both into their TextView and
 * into changes under the backend key, and save sends all of changes with the user id in one
 * upUserDate request. userDetail comes from the intent or from loadUserDetail, which runs on every
 * resume and, once userDetail is set, takes over only the avatar, voice and video fields, so
 * pending edits survive. The avatar skips changes: uploadAvatar sends the file to COS and
 * saveAvatar stores its path at once. After a saved profile or avatar, the session, the IM profile
 * and an EventBusMode(2) event pass the new values on.
 */
package com.renviren.btjyv.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.UpAvaterResult;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.call.ui.VoiceSignatureActivity;
import com.renviren.btjyv.home.ui.VideoRingActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.SavePromptPopView;
import com.makeramen.roundedimageview.RoundedImageView;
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
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;

import app.lib.core.util2.PictureCompressEngine;
import app.permission.PermissionUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ClickUtils;
import app.util2.DateUtils2;
import app.util2.ImageEngineFactory;
import app.util2.TextFormatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料: every row of the profile. Text fields go through EditActivity, tags through
 * UserTagsActivity, the rest through pickers; the changes are kept here and sent together with
 * upUserDate when the user saves. The avatar is uploaded and saved at once, the voice signature and
 * the video are edited on their own screens and re-read on every resume.
 */
public class UpdateUserDetailActivity extends BaseActivity {

    /**
     * CODE_NICKNAME and CODE_MONOLOG also tell EditActivity which field it edits, and CODE_TAGS is
     * passed to UserTagsActivity as its type.
     */
    public static final int CODE_NICKNAME = 1200;
    public static final int CODE_MONOLOG = 1201;
    public static final int CODE_TAGS = 1202;
    public static final int CODE_AVATAR = 1203;

    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_user_logo)
    public RoundedImageView ivUserLogo;
    @BindView(R.id.iv_audio_state)
    public ImageView iv_audio_state;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_gender)
    public TextView tvGender;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.tv_sensibility)
    public TextView tvSensibility;
    @BindView(R.id.tv_monolog)
    public TextView tvMonolog;
    @BindView(R.id.tv_height)
    public TextView tvHeight;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.tv_vocation)
    public TextView tvVocation;
    @BindView(R.id.tv_income)
    public TextView tvIncome;
    @BindView(R.id.tv_charmpart)
    public TextView tvCharmpart;
    @BindView(R.id.tv_residence)
    public TextView tvResidence;
    @BindView(R.id.tv_cohabit)
    public TextView tvCohabit;
    @BindView(R.id.tv_tryst)
    public TextView tvTryst;
    @BindView(R.id.tv_hobby)
    public TextView tvHobby;
    @BindView(R.id.hobbyFlowLayout)
    public TagFlowLayout hobbyFlowLayout;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_audio_state)
    public TextView tv_audio_state;
    @BindView(R.id.tv_enjoy)
    public TextView tv_enjoy;
    @BindView(R.id.tv_style)
    public TextView tv_style;
    @BindView(R.id.tv_video)
    public TextView tv_video;
    @BindView(R.id.video_line)
    public View video_line;
    @BindView(R.id.layout_video)
    public LinearLayout layout_video;

    /**
     * Choices for pickOption; the chosen label itself, not its index, is stored in changes and
     * sent.
     */
    public static final String[] SENSIBILITY = {"单身", "恋爱中", "已婚", "离异", "保密"};
    public static final String[] VOCATION = {"学生", "IT/互联网", "金融", "教育", "医疗", "销售", "服务业", "公务员", "自由职业", "其他"};
    public static final String[] INCOME = {"5千以下", "5千-1万", "1万-2万", "2万-5万", "5万以上", "保密"};
    public static final String[] CHARMPART = {"眼睛", "嘴唇", "锁骨", "手", "腰", "腿", "笑容", "保密"};
    public static final String[] RESIDENCE = {"独居", "与父母同住", "与朋友合租", "宿舍", "保密"};
    public static final String[] COHABIT = {"接受", "不接受", "看情况"};
    public static final String[] TRYST = {"接受", "不接受", "看情况"};
    public static final String[] ENJOY = {"颜值", "身材", "性格", "才华", "幽默", "上进心"};
    public static final String[] STYLE = {"可爱", "性感", "知性", "阳光", "成熟", "文艺", "运动"};

    /**
     * The profile being edited; from the "userDetail" extra, or fetched when it is missing.
     */
    public UserDetail userDetail;
    /**
     * The edited fields under their upUserDate keys, sent when the user saves.
     */
    public JSONObject changes = new JSONObject();
    /**
     * Hobby parts, split out of the profile's hobby JSON by readHobby or set from
     * UserTagsActivity's result, and passed back to that screen so it opens with the current
     * selection.
     */
    public String tags;
    public String tagsIndex;

    @Override
    public int onCreate() {
        return R.layout.activity_update_user_detail;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        tvTitle.setText("编辑资料");
        // The video row is for women's profiles; men's pages show no video to others.
        boolean showVideo = UserManager.get().getSex() != 1;
        layout_video.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        video_line.setVisibility(showVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Without the extra the rows stay empty until the fetch in onResume answers.
        userDetail = (UserDetail) getIntent().getSerializableExtra("userDetail");
        if (userDetail != null) {
            bindDetail(userDetail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first load without an extra and the return from the voice, video and tag
        // screens; fields edited here and not saved yet are kept.
        loadUserDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a voice signature started by playVoiceSign so it does not keep playing behind
        // another screen.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    private void loadUserDetail() {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        // The second argument is true only while userDetail is still null, that is on the first
        // fetch.
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, userDetail == null, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        // Nothing is bound when the response is empty or the views are no longer
                        // bound.
                        if (data == null || tvNickname == null) {
                            return;
                        }
                        // The first load binds every row; later loads must not overwrite fields
                        // the user has changed here.
                        if (userDetail == null) {
                            userDetail = data;
                            bindDetail(data);
                        } else {
                            // Only what other screens edit is taken over.
                            userDetail.setVoiceSignUrl(data.getVoiceSignUrl());
                            userDetail.setVoiceSignLength(data.getVoiceSignLength());
                            userDetail.setShortVideo(data.getShortVideo());
                            userDetail.setHandImg(data.getHandImg());
                            // bindAvatar ignores an empty path, so a profile without an avatar
                            // keeps the current image.
                            bindAvatar(data.getHandImg());
                            bindMedia(userDetail);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * Fills every row from one profile. It runs only while no profile is held, so rows edited here
     * are not reset by later loads.
     */
    private void bindDetail(UserDetail detail) {
        bindAvatar(detail.getHandImg());
        tvNickname.setText(TextFormatUtils.formatNickName(detail.getNickName()));
        tvGender.setText(detail.getSex() == 1 ? "男" : "女");
        tvBirthday.setText(orUnfilled(detail.getBirthday()));
        tvMonolog.setText(StringUtils.isEmpty(detail.getMonolog()) ? "未填写" : TextFormatUtils.formatMonolog(detail.getMonolog()));
        // Zero counts as unfilled, so 0 shows the unfilled label and 172 shows 172cm.
        tvHeight.setText(detail.getHeight() == 0 ? "未填写" : detail.getHeight() + "cm");
        tvWeight.setText(detail.getWeight() == 0 ? "未填写" : detail.getWeight() + "kg");
        tvSensibility.setText(orUnfilled(detail.getSensibility()));
        tvVocation.setText(orUnfilled(detail.getVocation()));
        tvIncome.setText(orUnfilled(detail.getIncome()));
        tvCharmpart.setText(orUnfilled(detail.getCharmpart()));
        tvResidence.setText(orUnfilled(detail.getResidence()));
        tvCohabit.setText(orUnfilled(detail.getCohabit()));
        tvTryst.setText(orUnfilled(detail.getTryst()));
        tv_enjoy.setText(orUnfilled(detail.getEnjoy()));
        tv_style.setText(orUnfilled(detail.getStyle()));
        // readHobby has to run first, as bindHobby reads the tags field it sets.
        readHobby(detail.getHobby());
        bindHobby();
        bindMedia(detail);
    }

    private String orUnfilled(String value) {
        return StringUtils.isEmpty(value) ? "未填写" : value;
    }

    private void bindAvatar(String handImg) {
        // An empty path keeps whatever image the view already shows.
        if (StringUtils.isEmpty(handImg)) {
            return;
        }
        // Relative paths get the static host in front; values starting with http are loaded as
        // they are.
        Glide.with(this).load(handImg.startsWith("http") ? handImg : "https://static.service.example" + handImg).into(ivUserLogo);
    }

    /**
     * Voice signature and video state, which their own screens change.
     */
    private void bindMedia(UserDetail detail) {
        if (StringUtils.isEmpty(detail.getVoiceSignUrl())) {
            tv_audio_state.setText("去录制");
            iv_audio_state.setVisibility(View.GONE);
        } else {
            // The length is shown in seconds beside the play icon, so 12 gives "已录制 12s".
            tv_audio_state.setText("已录制 " + detail.getVoiceSignLength() + "s");
            iv_audio_state.setVisibility(View.VISIBLE);
        }
        tv_video.setText(StringUtils.isEmpty(detail.getShortVideo()) ? "去上传" : "已上传");
    }

    /**
     * hobby is {"tags": <map of category to JSON array>, "tagsIndex": <the picked indexes>}.
     */
    private void readHobby(String hobby) {
        // Both fields are reset first, so an empty or unparsable hobby leaves no old selection
        // behind.
        tags = null;
        tagsIndex = null;
        if (StringUtils.isEmpty(hobby)) {
            return;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(hobby);
            tags = jsonObject.getString("tags");
            tagsIndex = jsonObject.getString("tagsIndex");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindHobby() {
        List<String> names = new ArrayList<>();
        if (!StringUtils.isEmpty(tags)) {
            try {
                // Each map value is itself a JSON array string of tag names, and all of them are
                // flattened into one list: two categories with 2 and 3 tags give 5 names and the
                // label "已选5个".
                Map<String, String> map = (Map<String, String>) JSON.parse(tags);
                for (String value : map.values()) {
                    names.addAll(JSON.parseArray(value, String.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A bad entry empties the whole list rather than showing part of it.
                names.clear();
            }
        }
        tvHobby.setText(names.isEmpty() ? "未填写" : "已选" + names.size() + "个");
        // The flow layout is hidden when nothing is picked and gets a new adapter on every call.
        hobbyFlowLayout.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        hobbyFlowLayout.setAdapter(new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                View view = getLayoutInflater().inflate(R.layout.item_tag2, null);
                TextView tv = view.findViewById(R.id.tv_tag_name);
                tv.setText(tag);
                return view;
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.iv_audio_state, R.id.tv_audio_state, R.id.layout_video, R.id.tv_save, R.id.layout_name,
            R.id.layout_birthday, R.id.layout_sensibility, R.id.layout_monolog, R.id.layout_height, R.id.layout_weight,
            R.id.layout_vocation, R.id.layout_income, R.id.layout_charmpart, R.id.layout_residence, R.id.layout_cohabit,
            R.id.layout_tryst, R.id.layout_avater, R.id.layout_hobby, R.id.layout_enjoy, R.id.layout_style})
    public void onViewClicked(View view) {
        // Back works even before the profile has loaded.
        if (view.getId() == R.id.back_iv) {
            leave();
            return;
        }
        // Everything else edits the profile, which has to be there first.
        if (userDetail == null) {
            ToastUtil.toastShortMessage("数据加载未完成，请稍后重试！");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_save:
                // Only saving is debounced; the other rows open dialogs or screens directly.
                if (ClickUtils.isFastClick()) return;
                save();
                break;
            case R.id.layout_avater:
                openAvatarPicker();
                break;
            case R.id.layout_name:
                // The editor starts from the text on screen, so an earlier unsaved edit is carried
                // into it.
                openEditor(CODE_NICKNAME, tvNickname.getText().toString());
                break;
            case R.id.layout_monolog:
                String monolog = tvMonolog.getText().toString();
                // The unfilled label must not reach the editor as if it were real text.
                openEditor(CODE_MONOLOG, "未填写".equals(monolog) ? "" : monolog);
                break;
            case R.id.layout_birthday:
                pickBirthday();
                break;
            case R.id.layout_height:
                // Ranges include both ends: height 140 to 200 gives 61 items and weight 35 to 120
                // gives 86.
                pickNumber("身高", 140, 200, "cm", "height", tvHeight);
                break;
            case R.id.layout_weight:
                pickNumber("体重", 35, 120, "kg", "weight", tvWeight);
                break;
            case R.id.layout_sensibility:
                pickOption("情感状态", SENSIBILITY, "sensibility", tvSensibility);
                break;
            case R.id.layout_vocation:
                pickOption("职业", VOCATION, "vocation", tvVocation);
                break;
            case R.id.layout_income:
                pickOption("月收入", INCOME, "income", tvIncome);
                break;
            case R.id.layout_charmpart:
                pickOption("最满意的部位", CHARMPART, "charmpart", tvCharmpart);
                break;
            case R.id.layout_residence:
                pickOption("居住状况", RESIDENCE, "residence", tvResidence);
                break;
            case R.id.layout_cohabit:
                pickOption("婚前同居", COHABIT, "cohabit", tvCohabit);
                break;
            case R.id.layout_tryst:
                pickOption("是否接受约会", TRYST, "tryst", tvTryst);
                break;
            case R.id.layout_enjoy:
                pickOption("最欣赏异性的", ENJOY, "enjoy", tv_enjoy);
                break;
            case R.id.layout_style:
                pickOption("个人风格", STYLE, "style", tv_style);
                break;
            case R.id.layout_hobby:
                Intent tagIntent = new Intent(this, UserTagsActivity.class);
                tagIntent.putExtra("type", CODE_TAGS);
                tagIntent.putExtra("tags", tags);
                tagIntent.putExtra("tagsIndex", tagsIndex);
                startActivityForResult(tagIntent, CODE_TAGS);
                break;
            case R.id.iv_audio_state:
                playVoiceSign();
                break;
            case R.id.tv_audio_state:
                // Recording needs the microphone permission; if it is refused the screen stays as
                // it is.
                PermissionUtils.requestPermissionsAndNotify(this, granted -> {
                    if (granted) {
                        startActivity(new Intent(UpdateUserDetailActivity.this, VoiceSignatureActivity.class));
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.layout_video:
                Intent videoIntent = new Intent(this, VideoRingActivity.class);
                // A missing video is passed as an empty string, not null.
                videoIntent.putExtra("user_short_video", userDetail.getShortVideo() == null ? "" : userDetail.getShortVideo());
                startActivity(videoIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * Unsaved changes ask first: save, or leave without them.
     */
    private void leave() {
        // With nothing pending, back simply closes. The popup's save action runs save, which
        // closes the screen once the request succeeds.
        if (changes.isEmpty()) {
            finish();
            return;
        }
        new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new SavePromptPopView(this, this::save))
                .show();
    }

    private void openEditor(int code, String content) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("content", content);
        // The code is also the request code, so onActivityResult can tell the two text fields
        // apart.
        startActivityForResult(intent, code);
    }

    private void pickBirthday() {
        Calendar start = Calendar.getInstance();
        // Calendar months count from zero, so month 0 is the first month.
        start.set(1950, 0, 1);
        // Users have to be at least 18.
        Calendar end = Calendar.getInstance();
        // The picker opens on this latest allowed date unless a stored birthday can be parsed.
        end.add(Calendar.YEAR, -18);
        Calendar selected = Calendar.getInstance();
        selected.setTime(end.getTime());
        // An empty or unparsable stored birthday keeps the default selection.
        if (!StringUtils.isEmpty(userDetail.getBirthday()) && TimeUtils.string2Date(userDetail.getBirthday(), "yyyy-MM-dd") != null) {
            selected.setTime(TimeUtils.string2Date(userDetail.getBirthday(), "yyyy-MM-dd"));
        }
        new TimePickerBuilder(this, (date, v) -> {
            // The date is stored in the same yyyy-MM-dd pattern that the stored birthday is parsed
            // with.
            String birthday = DateUtils2.formatWithPattern(date.getTime(), "yyyy-MM-dd");
            tvBirthday.setText(birthday);
            changes.put("birthday", birthday);
        })
                .setRangDate(start, end)
                .setDate(selected)
                .build()
                .show();
    }

    private void pickNumber(String title, int from, int to, String unit, String key, TextView target) {
        // One item per whole number, both ends included, so the array has to - from + 1 entries.
        String[] items = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            items[i - from] = i + unit;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    target.setText(items[which]);
                    // The index maps back to the number and is stored as an integer, not as the
                    // labelled text: height item 32 stores 140 + 32 = 172.
                    changes.put(key, from + which);
                })
                .show();
    }

    private void pickOption(String title, String[] options, String key, TextView target) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(options, (dialog, which) -> {
                    target.setText(options[which]);
                    // The label is sent as it is, so the array text is the value the backend
                    // receives.
                    changes.put(key, options[which]);
                })
                .show();
    }

    private void openAvatarPicker() {
        // Single selection that returns as soon as one image is picked, with compression on; the
        // result comes back under CODE_AVATAR.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .selectionMode(1)
                .maxSelectNum(1)
                .isSingleDirectReturn(true)
                .isGif(false)
                .isEnableCrop(false)
                .isCompress(true)
                .compressEngine(new PictureCompressEngine())
                .isOriginalImageControl(false)
                .imageEngine(ImageEngineFactory.getInstance())
                .forResult(CODE_AVATAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result reads from data, so a result without an intent has nothing to
        // apply.
        if (data == null) {
            return;
        }
        // EditActivity and UserTagsActivity answer with their code as the result code.
        if (requestCode == CODE_NICKNAME && resultCode == CODE_NICKNAME) {
            String name = data.getStringExtra("content");
            // An empty name from the editor is ignored, so this field cannot be cleared here, and
            // the same holds for the monolog.
            if (!StringUtils.isEmpty(name)) {
                tvNickname.setText(name);
                // The screen shows plain text while changes keeps the Base64 form that save sends.
                changes.put("nickName", Base64Utils.encode(name.getBytes()));
            }
        } else if (requestCode == CODE_MONOLOG && resultCode == CODE_MONOLOG) {
            String monolog = data.getStringExtra("content");
            if (!StringUtils.isEmpty(monolog)) {
                tvMonolog.setText(monolog);
                changes.put("monolog", Base64Utils.encode(monolog.getBytes()));
            }
        } else if (requestCode == CODE_TAGS && resultCode == CODE_TAGS) {
            tags = data.getStringExtra("tags");
            tagsIndex = data.getStringExtra("tagsIndex");
            // Hobby is rebuilt in the same shape readHobby parses, so a later load reads it back.
            JSONObject hobby = new JSONObject();
            hobby.put("tags", tags);
            hobby.put("tagsIndex", tagsIndex);
            changes.put("hobby", hobby.toJSONString());
            bindHobby();
        } else if (requestCode == CODE_AVATAR && resultCode == RESULT_OK) {
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            if (!selected.isEmpty()) {
                LocalMedia media = selected.get(0);
                // The compressed copy is used when the picker made one, and the upload starts at
                // once instead of waiting for save.
                uploadAvatar(media.isCompressed() && !StringUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath());
            }
        }
    }

    private void uploadAvatar(String path) {
        showDialog("上传中...");
        // A new COS client is built for each upload, with credentials that last 300 seconds.
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY", 300);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-beijing").isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        // The millisecond prefix keeps keys apart for files with the same name.
        String cosPath = "photo/" + System.currentTimeMillis() + "_" + new File(path).getName();
        COSXMLUploadTask uploadTask = transferManager.upload("YOUR_BUCKET", cosPath, path, null);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = ((COSXMLUploadTask.COSXMLUploadTaskResult) result).accessUrl;
                // Only the object's file name is kept, under /photo: a URL ending in /42_a.jpg
                // becomes /photo/42_a.jpg.
                String handImg = "/photo" + accessUrl.substring(accessUrl.lastIndexOf("/"));
                // The upload listener may call back off the main thread, so saving and UI work are
                // posted to it.
                runOnUiThread(() -> saveAvatar(handImg));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.toastShortMessage("头像上传失败，请重试");
                });
            }
        });
    }

    private void saveAvatar(String handImg) {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        param.put("handImg", handImg);
        RetrofitHelper.getApiService().upLoadUserAvater(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UpAvaterResult>() {
                    @Override
                    public void onSuccess(String msg, UpAvaterResult data) {
                        dismissDialog();
                        // The new path goes to userDetail, the session and the view, so later
                        // loads and other screens agree.
                        userDetail.setHandImg(handImg);
                        UserManager.get().setIcon(handImg);
                        bindAvatar(handImg);
                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                        // The IM profile gets the full URL rather than the relative path stored by
                        // the backend.
                        info.setFaceUrl("https://static.service.example" + handImg);
                        updateImProfile(info);
                        // The same event save posts, telling subscribers that the profile changed.
                        EventBus.getDefault().post(new EventBusMode(2));
                        ToastUtil.toastShortMessage("头像已更新");
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void save() {
        // With nothing pending there is nothing to send, so the screen just closes.
        if (changes.isEmpty()) {
            finish();
            return;
        }
        JSONObject param = new JSONObject();
        param.put("id", UserManager.get().getId());
        // Every pending edit is merged beside the user id into one request body.
        param.putAll(changes);
        RetrofitHelper.getApiService().upUserDate(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        // The session and the IM profile keep the name and birthday too.
                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                        boolean imChanged = false;
                        if (changes.containsKey("nickName")) {
                            // The session keeps the Base64 form held in changes, while the IM
                            // profile gets the plain name from the screen.
                            UserManager.get().setNickName(changes.getString("nickName"));
                            info.setNickname(tvNickname.getText().toString());
                            imChanged = true;
                        }
                        if (changes.containsKey("monolog")) {
                            // The monolog only goes to the IM signature; the session keeps no copy
                            // of it.
                            info.setSelfSignature(tvMonolog.getText().toString());
                            imChanged = true;
                        }
                        if (changes.containsKey("birthday")) {
                            UserManager.get().setBirthday(changes.getString("birthday"));
                        }
                        if (imChanged) {
                            updateImProfile(info);
                        }
                        // Clearing changes means leave would no longer prompt; the screen then
                        // closes.
                        changes.clear();
                        EventBus.getDefault().post(new EventBusMode(2));
                        ToastUtil.toastShortMessage("保存成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure changes are kept, so the user can save again or get the
                        // prompt when leaving.
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    /**
     * A failed IM update is ignored; the backend already holds the profile.
     */
    private void updateImProfile(V2TIMUserFullInfo info) {
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Plays the saved voice signature, or stops it when it is playing.
     */
    private void playVoiceSign() {
        // There is nothing to play until a voice signature has been recorded.
        if (StringUtils.isEmpty(userDetail.getVoiceSignUrl())) {
            return;
        }
        // A second tap while playing stops the sound instead of starting it again.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            return;
        }
        // The stored path is relative and gets the static host in front; progress and completion
        // are not shown.
        AudioPlayer.getInstance().startPlay("https://static.service.example" + userDetail.getVoiceSignUrl(), new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
            }

            @Override
            public void onUpdate(double curr, long duration) {
            }
        });
    }
}
