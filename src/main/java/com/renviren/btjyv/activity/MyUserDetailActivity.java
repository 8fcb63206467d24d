/*
 * Shows the signed-in user's own profile and links each part of it to an edit or detail screen.
 * onResume sends three independent requests: one for the profile, one for the user's dynamics and
 * one for the confession and guard counts. Each answer is bound into its own group of views by the
 * bind methods. The profile answer is also kept in userDetail, which the edit, voice and video
 * shortcuts read, so those shortcuts work only after it arrives. onPause stops the banner, the
 * video and any voice playback, and onDestroy drops the wave view that the voice callback checks
 * before touching it.
 */
package com.renviren.btjyv.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.UserInfoAdapter;
import com.renviren.btjyv.adapter.mine.GiftAdapter;
import com.renviren.btjyv.adapter.mine.UserPhotoAdapter;
import com.renviren.btjyv.banner.MZBannerView;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.ConfessionsWallAndGuard;
import com.renviren.btjyv.bean.Information;
import com.renviren.btjyv.bean.dynamic.DynamicBean;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.bean.home.GiftData;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.call.ui.VoiceSignatureActivity;
import com.renviren.btjyv.home.ui.UserDetailsActivity;
import com.renviren.btjyv.home.ui.VideoRingActivity;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.BannerControlVideo;
import com.flyco.roundview.RoundTextView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;

import app.permission.PermissionUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ImageLoader;
import app.util2.TagStyleUtils;
import app.util2.TextFormatUtils;

import me.xfans.lib.voicewaveview.VoiceWaveView;

/**
 * 我的主页: the signed-in user's own profile as others see it, with shortcuts to edit every part
 * of it (details, album, voice signature, video, dynamics) and to the people who confessed to the
 * user. Everything is reloaded on each resume, so changes made on the edit screens show on
 * return.
 */
public class MyUserDetailActivity extends BaseActivity {

    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;
    @BindView(R.id.rv_photo)
    public RecyclerView rvPhoto;
    @BindView(R.id.tv_signature)
    public RoundTextView tvSignature;
    @BindView(R.id.rv_gift)
    public RecyclerView rvGift;
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.title_nick_tv)
    public TextView titleNickTv;
    @BindView(R.id.hobbyFlowLayout)
    public TagFlowLayout hobbyFlowLayout;
    @BindView(R.id.ll_hobby)
    public LinearLayout llHobby;
    @BindView(R.id.my_banner)
    public MZBannerView<String> mzBannerView;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.ns_view)
    public NestedScrollView ns_view;
    @BindView(R.id.layout_title)
    public LinearLayout layout_title;
    @BindView(R.id.recycler_info)
    public RecyclerView recycler_info;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_code)
    public TextView tv_code;
    @BindView(R.id.tv_code_v2)
    public TextView tv_code_v2;
    @BindView(R.id.tv_desc_v2)
    public TextView tv_desc_v2;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.iv_self_logo)
    public ImageView iv_self_logo;
    @BindView(R.id.iv_verification)
    public ImageView iv_verification;
    @BindView(R.id.video_play)
    public BannerControlVideo video_play;
    @BindView(R.id.voiceWaveView)
    public VoiceWaveView mVoiceWaveView;
    @BindView(R.id.layout_audio)
    public LinearLayout layout_audio;
    @BindView(R.id.iv_play)
    public ImageView iv_play;
    @BindView(R.id.tv_duration)
    public TextView tv_duration;
    @BindView(R.id.tv_record_audio)
    public TextView tv_record_audio;
    @BindView(R.id.layout_addVideo)
    public LinearLayout layout_addVideo;
    @BindView(R.id.card_play)
    public CardView card_play;
    @BindView(R.id.iv_confession)
    public ImageView iv_confession;
    @BindView(R.id.llConfession)
    public LinearLayout llConfession;
    @BindView(R.id.txtTohim)
    public TextView txtTohim;

    /**
     * Null until the first getMyUserInfo answer; the edit and video shortcuts wait for it.
     */
    public UserDetail userDetail;
    /**
     * Backs the two-column grid of profile rows; bindInformation replaces its whole list on each
     * profile answer.
     */
    public UserInfoAdapter userInfoAdapter;
    /**
     * Album strip adapter; bindPhotos always ends its list with the "uploadAlbum" marker, and the
     * click handler relies on that marker being last.
     */
    public UserPhotoAdapter photoAdapter;
    /**
     * The same adapter class reused for the dynamics strip; bindDynamics always ends its list with
     * the "uploadDynamic" marker.
     */
    public UserPhotoAdapter dynamicAdapter;
    /**
     * bindGifts creates a new one on every profile answer and sets it on rvGift, rather than
     * updating it in place.
     */
    public GiftAdapter giftAdapter;
    /**
     * The album as shown in the banner: the avatar first, then the album photos.
     */
    public List<String> bannerImages = new ArrayList<>();

    @Override
    public int onCreate() {
        // Returns the layout resource id the page is built from.
        return R.layout.activity_my_user_detail;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The placeholder view gets the status bar's height, so whatever follows it in the layout
        // starts below the transparent bar instead of behind it.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        setupVoiceWave();
        // Beside the people who confessed to the user: those the user confessed to (我告白的人).
        txtTohim.setOnClickListener(v -> startActivity(new Intent(this, AccusedWhiteActivity.class)));

        // The title bar starts transparent over the banner and turns white as the page scrolls;
        // the name in it shows once the bar is mostly opaque. For example, 200 px down with a
        // 400 px banner gives half opacity.
        titleNickTv.setVisibility(View.INVISIBLE);
        ns_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The fade runs over the banner height less the title bar height. Math.max keeps this
            // at least 1, so nothing divides by zero when both heights are still 0 or the bar is
            // as tall as the banner; in that case any scroll gives full opacity.
            int range = Math.max(1, mzBannerView.getHeight() - layout_title.getHeight());
            // Capped at 1, so scrolling past the banner keeps alpha at 255 instead of going beyond
            // it.
            float fraction = Math.min(1f, scrollY * 1.0f / range);
            layout_title.setBackgroundColor(Color.argb((int) (255 * fraction), 255, 255, 255));
            // With a 400 px range, for example, the name appears once scrollY passes 320.
            titleNickTv.setVisibility(fraction > 0.8f ? View.VISIBLE : View.INVISIBLE);
        });

        // Two columns for the nine rows built by bindInformation, so they fill five lines, the
        // last holding one row.
        recycler_info.setLayoutManager(new GridLayoutManager(this, 2));
        userInfoAdapter = new UserInfoAdapter(R.layout.adapter_userinfo);
        recycler_info.setAdapter(userInfoAdapter);

        // Album strip: the photos plus an "uploadAlbum" tile that opens the album screen.
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new UserPhotoAdapter(R.layout.adapter_user_photo, new ArrayList<>());
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = photoAdapter.getItem(position);
            // The marker tile is matched here by substring.
            if (item.contains("uploadAlbum")) {
                startActivity(new Intent(this, MyPhotoActivity.class));
            } else {
                List<String> photos = photoAdapter.getData();
                // The preview gets the list without its last entry, the marker, so positions still
                // match: with [a.jpg, b.jpg, uploadAlbum], tapping b.jpg previews [a.jpg, b.jpg]
                // at position 1.
                ImageLoader.showImagePreview(this, new ArrayList<>(photos.subList(0, photos.size() - 1)), view, position);
            }
        });

        // Dynamics strip: pictures of the user's own dynamics plus an "uploadDynamic" tile that
        // starts a new picture dynamic.
        rvDynamic.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dynamicAdapter = new UserPhotoAdapter(R.layout.adapter_user_photo, new ArrayList<>());
        rvDynamic.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An exact match on the marker that bindDynamics appends last.
            if ("uploadDynamic".equals(dynamicAdapter.getItem(position))) {
                Intent intent = new Intent(this, ChoosePhotoTransActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                // Any picture leads to the full dynamics list rather than a preview of the tapped
                // picture.
                openMyDynamics();
            }
        });

        // Only the layout manager is set here, four gifts to a line; bindGifts supplies a new
        // adapter on every profile answer.
        rvGift.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /**
     * Left empty: all loading happens in onResume, so it repeats every time the page comes back.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests do not wait on one another, and their answers may arrive in any
        // order, since each one binds separate views.
        loadUserDetail();
        loadDynamics();
        loadConfessionCount();
        // Restarts the autoplay that onPause stopped; bindPhotos calls start again after it sets
        // new pages.
        mzBannerView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mzBannerView.pause();
        video_play.release();
        // The voice player is shared through getInstance, so without this a signature started here
        // would go on playing after the page is hidden.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    /**
     * The completion callback of the voice player checks the wave view, which is nulled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVoiceWaveView != null) {
            mVoiceWaveView.stop();
            mVoiceWaveView = null;
        }
    }

    /**
     * One handler for eight ids, bound by ButterKnife; layout_edit, iv_photo_more and iv_dt_more
     * have no fields and are known here only by id.
     */
    @OnClick({R.id.back_iv, R.id.tv_record_audio, R.id.layout_audio, R.id.layout_addVideo, R.id.iv_confession,
            R.id.layout_edit, R.id.iv_photo_more, R.id.iv_dt_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_record_audio:
                // Recording needs the microphone; a refusal leaves the page as it is.
                PermissionUtils.requestPermissionsAndNotify(this, granted -> {
                    if (granted) {
                        startActivity(new Intent(MyUserDetailActivity.this, VoiceSignatureActivity.class));
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.layout_audio:
                // The voice path is relative and is joined to the static host. Calling playAudio
                // while it plays stops playback, so this row toggles.
                if (userDetail != null && !StringUtils.isEmpty(userDetail.getVoiceSignUrl())) {
                    playAudio("https://static.service.example" + userDetail.getVoiceSignUrl());
                }
                break;
            case R.id.layout_addVideo:
                Intent videoIntent = new Intent(this, VideoRingActivity.class);
                // The video screen gets the raw shortVideo JSON, or an empty string when the
                // profile is not loaded yet or has no video.
                videoIntent.putExtra("user_short_video", userDetail == null || userDetail.getShortVideo() == null ? "" : userDetail.getShortVideo());
                startActivity(videoIntent);
                break;
            case R.id.iv_confession:
                startActivity(new Intent(this, ConfessionActivity.class));
                break;
            case R.id.layout_edit:
                // The editor is handed the loaded profile, so it cannot open before the first
                // answer.
                if (userDetail == null) {
                    ToastUtil.toastShortMessage("数据加载未完成，请稍后重试！");
                    return;
                }
                Intent editIntent = new Intent(this, UpdateUserDetailActivity.class);
                editIntent.putExtra("userDetail", userDetail);
                startActivity(editIntent);
                break;
            case R.id.iv_photo_more:
                // Opens the same screen as the "uploadAlbum" tile in the strip.
                startActivity(new Intent(this, MyPhotoActivity.class));
                break;
            case R.id.iv_dt_more:
                // Does the same as tapping a picture in the dynamics strip.
                openMyDynamics();
                break;
        }
    }

    private void openMyDynamics() {
        // Both the dynamics button and the picture tiles open this list, for the signed-in user's
        // id taken from UserManager.
        Intent intent = new Intent(this, UserDynamicActivity.class);
        intent.putExtra("userId", UserManager.get().getId());
        startActivity(intent);
    }

    private void loadUserDetail() {
        // The body is {"userId": id}. The scheduler helper's second argument is true only until
        // the first answer is stored in userDetail, so later resumes pass false.
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, userDetail == null, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        // An empty answer or a null view ends the update before userDetail
                        // changes, so the last profile shown stays in place.
                        if (data == null || tv_user_name == null) {
                            return;
                        }
                        // Stored before binding, so shortcuts tapped from here on see the newest
                        // profile.
                        userDetail = data;
                        bindBasicInfo(data);
                        bindInformation(data);
                        bindPhotos(data);
                        bindAudio(data);
                        bindVideo(data);
                        bindHobbies(data);
                        bindGifts(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure only shows the server message; the views keep whatever the
                        // previous answer put in them.
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void loadDynamics() {
        JSONObject param = new JSONObject();
        param.put("userId", UserManager.get().getId());
        // Unlike loadUserDetail, this always passes false to the scheduler helper; the body again
        // carries only the user id.
        RetrofitHelper.getApiService().getDynamicList(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<DynamicBean>>() {
                    @Override
                    public void onSuccess(String msg, List<DynamicBean> data) {
                        bindDynamics(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure is bound as a missing list, so the strip falls back to the
                        // upload tile alone.
                        bindDynamics(null);
                    }
                });
    }

    /**
     * The counts the confession row shows (confessionsWall/queryFocusNum): the confession wall's
     * and the guarding's, beside the people the user confessed to, whom the row opens.
     */
    private void loadConfessionCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.get().getId());
        // These counts come from a different base URL and take the id as a plain map rather than a
        // JSON body.
        RetrofitHelper.getApiService("https://api.service.example/")
                .requestConfessionsAndGuard(map)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<ConfessionsWallAndGuard>() {
                    @Override
                    public void onSuccess(String msg, ConfessionsWallAndGuard data) {
                        if (data == null || txtTohim == null) {
                            return;
                        }
                        // A missing count reads as 0.
                        int confessions = data.getConfessionsWallNum() == null ? 0 : data.getConfessionsWallNum();
                        int guardians = data.getGuardianNum() == null ? 0 : data.getGuardianNum();
                        // For example, 3 confessions and a missing guard count read "我告白的人 3 · 守护
                        // 0".
                        txtTohim.setText("我告白的人 " + confessions + " · 守护 " + guardians);
                    }

                    // On failure the row keeps its previous text.
                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void bindBasicInfo(UserDetail detail) {
        // The formatted nickname goes both into the header and into the title bar that appears on
        // scroll.
        String name = TextFormatUtils.formatNickName(detail.getNickName());
        tv_user_name.setText(name);
        titleNickTv.setText(name);
        // Both id views show the same text; userId + "" passes the id to the format resource as a
        // string.
        tv_code.setText(String.format(getResources().getString(R.string.userid), detail.getUserId() + ""));
        tv_code_v2.setText(String.format(getResources().getString(R.string.userid), detail.getUserId() + ""));
        // Sex 1 reads 男 and any other value 女, as on the other users' pages.
        tv_sex.setText((detail.getSex() == 1 ? "男：" : "女：") + detail.getAge() + "岁");
        // The second line sums up where the user lives and how complete the profile is.
        String city = StringUtils.isEmpty(detail.getCity()) ? "" : detail.getCity() + " · ";
        // With city "X" and a completeness of 80 this reads "X · 资料完成度80%"; without a city, the
        // separator is dropped as well.
        tv_desc_v2.setText(city + "资料完成度" + app.util2.ProfileCompleteness.calculateCompleteness(detail) + "%");
        // Each badge shows only for the value 1; any other value hides it.
        iv_self_logo.setVisibility(detail.getIdentification() == 1 ? View.VISIBLE : View.GONE);
        iv_verification.setVisibility(detail.getIsRealName() == 1 ? View.VISIBLE : View.GONE);
        if (StringUtils.isEmpty(detail.getMonolog())) {
            // An empty statement shows a placeholder instead of a blank bubble.
            tvSignature.setText("暂无交友宣言");
        } else {
            tvSignature.setText(TextFormatUtils.formatText(detail.getMonolog()));
        }
    }

    /**
     * Nine rows in a fixed order; an empty value reads 未填写 so the user sees what is missing.
     */
    private void bindInformation(UserDetail detail) {
        List<Information> data = new ArrayList<>();
        // A value of 0 means unset, for both height and weight.
        String height = detail.getHeight() != 0 ? detail.getHeight() + "cm" : "";
        String weight = detail.getWeight() != 0 ? detail.getWeight() + "kg" : "";
        // With both set this gives "170cm/60kg"; with only height set, just "170cm"; with neither,
        // "" and so 未填写.
        String body = height.isEmpty() || weight.isEmpty() ? height + weight : height + "/" + weight;
        data.add(new Information("身高/体重：", orUnfilled(body)));
        data.add(new Information("情感状态：", orUnfilled(detail.getSensibility())));
        data.add(new Information("职业：", orUnfilled(detail.getVocation())));
        data.add(new Information("是否接受约会：", orUnfilled(detail.getTryst())));
        data.add(new Information("婚前同居：", orUnfilled(detail.getCohabit())));
        data.add(new Information("个人风格：", orUnfilled(detail.getStyle())));
        data.add(new Information("居住状况：", orUnfilled(detail.getResidence())));
        data.add(new Information("最欣赏异性的：", orUnfilled(detail.getEnjoy())));
        data.add(new Information("最满意的部位：", orUnfilled(detail.getCharmpart())));
        // setList replaces the rows rather than appending, so repeated resumes do not pile rows
        // up.
        userInfoAdapter.setList(data);
    }

    private String orUnfilled(String value) {
        // StringUtils.isEmpty treats null like "", so missing fields also read 未填写.
        return StringUtils.isEmpty(value) ? "未填写" : value;
    }

    private void bindPhotos(UserDetail detail) {
        List<String> album = new ArrayList<>();
        if (!StringUtils.isEmpty(detail.getAlbum())) {
            // The album is a comma-separated string; an empty or null album gives no photos.
            album.addAll(Arrays.asList(detail.getAlbum().split(",")));
        }
        // The banner shows the avatar first, then the album, e.g. an album "a.jpg,b.jpg" gives
        // three pages.
        bannerImages = new ArrayList<>();
        bannerImages.add(detail.getHandImg());
        bannerImages.addAll(album);
        mzBannerView.setIndicatorVisible(false);
        // A single page, such as the avatar alone, does not loop.
        mzBannerView.setCanLoop(bannerImages.size() > 1);
        mzBannerView.setPages(bannerImages, UserDetailsActivity.BannerImageHolder::new);
        mzBannerView.start();
        // The listener reads the field when tapped, so it always previews the latest list;
        // position 0 is the avatar.
        mzBannerView.setBannerPageClickListener((view, position) -> ImageLoader.showImagePreview(this, bannerImages, view, position));

        // A copy, so appending the marker leaves the banner list untouched.
        List<String> photos = new ArrayList<>(album);
        photos.add("uploadAlbum");
        photoAdapter.setList(photos);
    }

    /**
     * Collects the pictures of the user's dynamics (a video dynamic gives its cover) and ends with
     * the tile that starts a new dynamic.
     */
    private void bindDynamics(List<DynamicBean> list) {
        List<String> pictures = new ArrayList<>();
        if (list != null) {
            for (DynamicBean bean : list) {
                if (!StringUtils.isEmpty(bean.getPicUrl())) {
                    // Pictures may be separated by "|" or ",": for example, "a|b,c" becomes three
                    // entries.
                    pictures.addAll(Arrays.asList(bean.getPicUrl().replaceAll("\\|", ",").split(",")));
                } else if (!StringUtils.isEmpty(bean.getVideoUrl()) && !StringUtils.isEmpty(bean.getVideoZipPicUrl())) {
                    pictures.add(bean.getVideoZipPicUrl());
                }
            }
        }
        // Added even when the list is empty or the request failed, so the tile is always present.
        pictures.add("uploadDynamic");
        dynamicAdapter.setList(pictures);
    }

    /**
     * Without a voice signature only the record button shows; with one, the player row shows and
     * the button offers to record again.
     */
    private void bindAudio(UserDetail detail) {
        if (StringUtils.isEmpty(detail.getVoiceSignUrl())) {
            layout_audio.setVisibility(View.GONE);
            tv_record_audio.setText("录制语音签名");
        } else {
            layout_audio.setVisibility(View.VISIBLE);
            // The stored length is shown as seconds; for example, 12 reads "12s".
            tv_duration.setText(detail.getVoiceSignLength() + "s");
            tv_record_audio.setText("重新录制");
        }
    }

    /**
     * shortVideo is JSON with VideoUrl and ThumbUrl paths on the static host. Without it the
     * add-video tile shows instead of the player.
     */
    private void bindVideo(UserDetail detail) {
        if (StringUtils.isEmpty(detail.getShortVideo())) {
            card_play.setVisibility(View.GONE);
            layout_addVideo.setVisibility(View.VISIBLE);
            return;
        }
        card_play.setVisibility(View.VISIBLE);
        layout_addVideo.setVisibility(View.GONE);
        // Both paths are joined to the static host; the thumbnail becomes the player's cover
        // image.
        JSONObject video = JSON.parseObject(detail.getShortVideo());
        playVideo("https://static.service.example" + video.getString("VideoUrl"), "https://static.service.example" + video.getString("ThumbUrl"));
    }

    /**
     * hobby holds a "tags" entry: a JSON map from category to a JSON array of tag names.
     */
    private void bindHobbies(UserDetail detail) {
        List<String> tags = new ArrayList<>();
        if (!StringUtils.isEmpty(detail.getHobby())) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(detail.getHobby());
                // Each category's value is parsed as a JSON array of strings, and all categories
                // are flattened into one list, so the category names are not shown.
                Map<String, String> map = (Map<String, String>) JSON.parse(jsonObject.getString("tags"));
                for (String value : map.values()) {
                    tags.addAll(JSON.parseArray(value, String.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure discards the tags already read, so the section hides instead
                // of showing only part of the hobbies.
                tags.clear();
            }
        }
        if (tags.isEmpty()) {
            llHobby.setVisibility(View.GONE);
            return;
        }
        llHobby.setVisibility(View.VISIBLE);
        hobbyFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                View view = getLayoutInflater().inflate(R.layout.item_tag2, null);
                TextView tv = view.findViewById(R.id.tv_tag_name);
                // Styles cycle through the five tag colours in order.
                int style = position % 5;
                // Position 7, for example, takes style 2.
                view.setBackgroundResource(TagStyleUtils.getBackground(style));
                tv.setTextColor(TagStyleUtils.getTextColor(style));
                tv.setText(tag);
                return view;
            }
        });
    }

    /**
     * Gifts the user received, named from the cached gift catalogue; a gift the catalogue does
     * not know is left out.
     */
    private void bindGifts(UserDetail detail) {
        List<UserDetail.Gift> gifts = new ArrayList<>();
        // The catalogue comes from UserManager's cache; without it no gift is shown, even if the
        // profile lists some.
        GiftData catalogue = UserManager.get().getGiftData();
        if (detail.getGifts() != null && catalogue != null && catalogue.getGifts() != null) {
            for (Gift gift : catalogue.getGifts()) {
                for (UserDetail.Gift received : detail.getGifts()) {
                    // The order follows the catalogue, not the received list; the received object
                    // itself gets the name and is handed to the adapter.
                    if (received.getGiftId() == gift.getGiftId()) {
                        received.setGiftName(gift.getGiftName());
                        gifts.add(received);
                    }
                }
            }
        }
        giftAdapter = new GiftAdapter(R.layout.item_gift, gifts);
        rvGift.setAdapter(giftAdapter);
    }

    private void setupVoiceWave() {
        // Eight bars in all: a header, six body bars and a footer, with the heights given. The
        // wave stays hidden until playAudio shows it.
        mVoiceWaveView.setDuration(150);
        mVoiceWaveView.addHeader(8);
        mVoiceWaveView.addBody(20);
        mVoiceWaveView.addBody(40);
        mVoiceWaveView.addBody(20);
        mVoiceWaveView.addBody(60);
        mVoiceWaveView.addBody(30);
        mVoiceWaveView.addBody(15);
        mVoiceWaveView.addFooter(8);
        mVoiceWaveView.setVisibility(View.GONE);
    }

    /**
     * Keeps a video that is already playing; onPause releases it, so the next resume restarts it.
     */
    private void playVideo(String url, String coverUrl) {
        if (video_play.isInPlayingState()) {
            return;
        }
        // The player is reset before setUp so the new URL replaces any earlier source.
        video_play.onVideoReset();
        // A static setting of the video library, so it applies to every player in the app, not
        // just this one.
        GSYVideoType.setShowType(4);
        // The second argument asks the library to cache while playing; the title is left empty.
        video_play.setUp(url, true, "");
        video_play.setConverImg(coverUrl);
        video_play.setLooping(true);
        // Touch gestures are turned off in both normal and full-screen modes, so swipes on the
        // player do not adjust it.
        video_play.setIsTouchWiget(false);
        video_play.setIsTouchWigetFull(false);
        video_play.startPlayLogic();
    }

    /**
     * Toggles the voice signature: stops it when playing, plays it otherwise.
     */
    private void playAudio(String url) {
        if (AudioPlayer.getInstance().isPlaying()) {
            // The stop branch hides the wave and brings back the play icon, the same state that
            // onCompletion restores.
            AudioPlayer.getInstance().stopPlay();
            mVoiceWaveView.stop();
            mVoiceWaveView.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            return;
        }
        mVoiceWaveView.start();
        mVoiceWaveView.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.GONE);
        // runOnUiThread posts the view changes to the main thread, whichever thread calls back.
        // The success flag is ignored, so a failed play resets the views in the same way.
        AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                // The page may be gone by the time playback ends.
                if (mVoiceWaveView != null) {
                    runOnUiThread(() -> {
                        mVoiceWaveView.stop();
                        mVoiceWaveView.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);
                    });
                }
            }

            @Override
            public void onUpdate(double curr, long duration) {

            }
        });
    }
}
