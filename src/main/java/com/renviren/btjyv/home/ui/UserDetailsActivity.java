/*
 * Shows another user's profile screen, opened with a "userId" extra, and runs the actions a viewer
 * can take from it. initData loads the profile, the user's posts and a one-time expiry notice, and
 * onResume reloads the sweet value, call fees, confession state and guardians every time the
 * screen comes back. The loaded UserDetail is kept in userDetail and handed to separate binders
 * for each section; until it arrives, onClick refuses every debounced action. Call buttons check
 * the viewer's coins against voiceFee or videoFee and check sweetValue before asking for
 * permissions. Confession taps pick a popup from noOverdueFlag and failureTime, which the
 * confession query fills in.
 */
package com.renviren.btjyv.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.GuardListActivity;
import com.renviren.btjyv.activity.MyCoinActivity;
import com.renviren.btjyv.activity.UserDynamicActivity;
import com.renviren.btjyv.adapter.UserInfoAdapter;
import com.renviren.btjyv.adapter.dynamic.PhotoItemAdapter;
import com.renviren.btjyv.adapter.mine.GiftAdapter;
import com.renviren.btjyv.banner.MZBannerView;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.ConfessionsRelationship;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.GuardianList;
import com.renviren.btjyv.bean.Information;
import com.renviren.btjyv.bean.QueryConfessionRecords;
import com.renviren.btjyv.bean.QueryFailure;
import com.renviren.btjyv.bean.dynamic.DynamicBean;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.bean.home.GiftData;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.home.ui.adapter.DynamicPhotoAdater;
import com.renviren.btjyv.home.ui.adapter.GuardAdapter;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.login.UserInfo;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.BannerControlVideo;
import com.renviren.btjyv.view.ConfessionPopView;
import com.renviren.btjyv.view.GoOnConfessionPopView;
import com.renviren.btjyv.view.SweetDialogPopup;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;

import app.adapter.ItemBinder;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ViewAccessibilityDelegate;
import app.util2.ImageLoader;
import app.util2.ImageLoaderHelper;
import app.util2.PopupHelper;
import app.util2.TagStyleUtils;
import app.util2.TextFormatUtils;

import me.xfans.lib.voicewaveview.VoiceWaveView;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息详情页
 */
public class UserDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until the profile request in loadUserDetail succeeds. onClick, the call and chat
     * helpers and toggleFollow all read it, and onClick shows a toast and stops while it is still
     * null.
     */
    public UserDetail userDetail;
    /**
     * Id of the viewed user, read from the extra that start() writes. -1 means the extra was
     * missing, and initData then finishes the screen before any request is made.
     */
    public int userId;
    @BindView(R.id.my_banner)
    public MZBannerView<String> mzBannerView;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_index)
    public RoundTextView tv_index;
    @BindView(R.id.recycler_photo)
    public RecyclerView recycler_photo;
    @BindView(R.id.recycler_info)
    public RecyclerView recycler_info;
    @BindView(R.id.tv_chat)
    public TextView tv_chat;
    @BindView(R.id.tv_audio)
    public TextView tv_audio;
    @BindView(R.id.tv_code)
    public TextView tv_code;
    @BindView(R.id.tv_duration)
    public TextView tv_duration;
    @BindView(R.id.iv_play)
    public ImageView iv_play;
    @BindView(R.id.video_play)
    public BannerControlVideo video_play;
    @BindView(R.id.card_video)
    public CardView card_video;
    @BindView(R.id.hobbyFlowLayout)
    public TagFlowLayout hobbyFlowLayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.back_iv)
    public ImageView back_iv;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.iv_Online)
    public RoundTextView iv_Online;
    @BindView(R.id.tv_Online)
    public TextView tv_Online;
    @BindView(R.id.app_bar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    @BindView(R.id.tv_monolog)
    public TextView tv_monolog;
    @BindView(R.id.iv_verification)
    public ImageView iv_verification;
    @BindView(R.id.iv_self_logo)
    public ImageView iv_self_logo;
    /**
     * Set to null in onDestroy, which is why the audio completion callback checks it before
     * touching the view.
     */
    @BindView(R.id.voiceWaveView)
    public VoiceWaveView mVoiceWaveView;
    @BindView(R.id.layout_audio)
    public LinearLayout layout_audio;
    @BindView(R.id.tv_focus)
    public RelativeLayout tv_focus;
    @BindView(R.id.tv_focus_status)
    public TextView tv_focus_status;
    @BindView(R.id.iv_focus_status)
    public ImageView iv_focus_status;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.iv_report)
    public ImageView iv_report;

    @BindView(R.id.tv_to_confession)
    public TextView tv_to_confession;
    @BindView(R.id.iv_confession)
    public ImageView iv_confession;
    @BindView(R.id.iv_confession_img_bg)
    public ImageView iv_confession_img_bg;
    @BindView(R.id.iv_confession_img)
    public ImageView iv_confession_img;

    @BindView(R.id.txtConfession)
    public TextView txtConfession;
    @BindView(R.id.llConfession)
    public LinearLayout llConfession;

    @BindView(R.id.rv_dynamic)
    public RecyclerView rv_dynamic;

    @BindView(R.id.layout_dynamic)
    public LinearLayout layout_dynamic;
    @BindView(R.id.tv_dynamic_more)
    public TextView tv_dynamic_more;

    @BindView(R.id.layout_guard)
    public LinearLayout layout_guard;
    @BindView(R.id.rv_guard)
    public RecyclerView rv_guard;
    @BindView(R.id.tv_guard_more)
    public TextView tv_guard_more;

    @BindView(R.id.layout_video)
    public LinearLayout layout_video;
    @BindView(R.id.layout_hobby)
    public LinearLayout layout_hobby;

    @BindView(R.id.rv_gift)
    public RecyclerView rvGift;
    @BindView(R.id.layout_gift)
    public LinearLayout layoutGift;
    @BindView(R.id.tv_expand_gift)
    public TextView tvGiftExpand;

    public UserInfoAdapter userInfoAdapter;
    public PhotoItemAdapter photoAdapter;
    public DynamicPhotoAdater dynamicPhotoAdapter;

    /**
     * Coin price checked in sendConfession and passed to both confession popups. A viewer holding
     * 500 coins against 520 is sent to the coin screen instead, and no request is made.
     */
    public int confessionCoin = 520;
    public GuardAdapter guardAdapter;
    /**
     * Rebuilt by bindGifts each time profile data is bound. The expand toggle in onViewClick works
     * on whichever instance is current.
     */
    public GiftAdapter giftAdapter;
    /**
     * Confession state from the server. "1" means a confession is still running, and onClick then
     * shows the continue popup instead of the first-time one.
     */
    public String noOverdueFlag;
    /**
     * Expiry value of the running confession. It is filled by bindConfessionRecords or by a
     * successful sendConfession, and handed to the continue popup.
     */
    public String failureTime;

    /**
     * Default call prices used by the coin checks in onClick until loadVoiceVideoFee replaces them
     * with the viewed user's own fees.
     */
    public int voiceFee = 30;
    public int videoFee = 50;
    /**
     * Closeness score filled by loadSweetValue. It starts at -1, which is below the 0.4 threshold
     * in onClick, so the call buttons open the chat popup until a score of at least 0.4 has
     * loaded.
     */
    public double sweetValue = -1;

    @Override
    public void initData() {
        // The -1 default doubles as the "missing" marker, so an id of -1 passed through start() is
        // treated as no id.
        userId = getIntent().getIntExtra("userId", -1);
        if (userId == -1) {
            finish();
            return;
        }
        // Each request is asynchronous and binds its own section when it returns, so the sections
        // may fill in any order.
        loadUserDetail();
        loadDynamics();
        loadFailureNotice();

    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        // The spacer view is sized to the status bar height, so the content under the now
        // transparent bar keeps room for it. The params type means the spacer's parent must be a
        // ConstraintLayout.
        view_statusbar.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        setupVoiceWave();

        // Toolbar opacity follows how far the app bar has collapsed. verticalOffset runs from 0
        // down to minus the total scroll range, so with a range of 300 and an offset of -150 the
        // factor is 0.5 and white is drawn at alpha 127.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            mToolbar.setBackgroundColor(scaleColorAlpha(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
        });
        applyGradientText(txtConfession);

        // Profile attributes from bindInformation are laid out two per row.
        recycler_info.setLayoutManager(new GridLayoutManager(this, 2));
        userInfoAdapter = new UserInfoAdapter(R.layout.adapter_userinfo);
        recycler_info.setAdapter(userInfoAdapter);

        rv_dynamic.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dynamicPhotoAdapter = new DynamicPhotoAdater(R.layout.adapter_dynamic_photo);
        rv_dynamic.setAdapter(dynamicPhotoAdapter);

        // Vertical guardian list; bindGuardians gives it at most three entries.
        rv_guard.setLayoutManager(new LinearLayoutManager(this));
        guardAdapter = new GuardAdapter(R.layout.adapter_guard_item);
        rv_guard.setAdapter(guardAdapter);

        initListeners();
    }

    private void initListeners() {
        // The eight views listed here send their clicks to onClick with debouncing applied, so
        // rapid repeat taps do not fire twice. Back, audio and gift-expand clicks go through
        // onViewClick instead.
        ClickUtils.applyGlobalDebouncing(new View[]{
                tv_chat, tv_audio, layout_video, tv_focus,
                llConfession, tv_dynamic_more, iv_report, tv_guard_more
        }, this);
        tv_chat.setAccessibilityDelegate(new ViewAccessibilityDelegate());
        layout_video.setAccessibilityDelegate(new ViewAccessibilityDelegate());
        tv_audio.setAccessibilityDelegate(new ViewAccessibilityDelegate());
    }

    /**
     * The gradient runs from x 0 to the text size times the character count: 40px text with 4
     * characters gives 160px. CLAMP keeps the end color past that point, and the width is worked
     * out only once, from the text present at this call.
     */
    private void applyGradientText(TextView textView) {
        Shader shader = new LinearGradient(0f, 0f,
                textView.getPaint().getTextSize() * textView.getText().length(), 0,
                Color.parseColor("#EE9BF2"), Color.parseColor("#B36FFD"),
                Shader.TileMode.CLAMP
        );
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    private void bindUserDetail(UserDetail userDetail) {
        // Each binder reads the same UserDetail and touches only its own section, so their order
        // does not matter. Each one builds fresh lists, so calling bindUserDetail again replaces
        // earlier content.
        bindInformation(userDetail);
        bindBasicInfo(userDetail);
        bindPhotos(userDetail);
        bindVideo(userDetail);
        bindAudio(userDetail);
        bindHobbies(userDetail);
        bindGifts(userDetail);

    }

    /**
     * Page binder for the banner. createView inflates one page and keeps its ImageView, and bind
     * then loads into that same view, so a holder instance serves the page it created. bindPhotos
     * passes the constructor as the factory.
     */
    public static class BannerImageHolder implements ItemBinder<String> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent; the banner attaches the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null);
            imageView = view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Values that start with "http" are loaded unchanged, with the round default logo as
         * placeholder. Any other value is treated as a relative path and put behind the static
         * file host prefix.
         */
        @Override
        public void bind(Context context, int position, String data) {
            // 数据绑定
            if (data.startsWith("http")) {
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(data).placeholder(R.mipmap.default_round_logo)).into(imageView);
                return;
            }
            ImageLoaderHelper.loadImage(context, "https://static.service.example" + data, imageView);
        }
    }

    private void bindBasicInfo(UserDetail userDetail) {
        tv_user_name.setText(TextFormatUtils.formatName(userDetail.getNickName()));
        // The user id is inserted into the string resource's format, so the label wording comes
        // from resources and only the number changes.
        tv_code.setText(String.format(this.context.getResources().getString(R.string.userid), userDetail.getUserId() + ""));

        // A value of 1 shows the badge; any other value, including 0, hides it. The real-name
        // badge below follows the same rule.
        if (userDetail.getIdentification() == 1) {
            iv_self_logo.setVisibility(View.VISIBLE);
        } else {
            iv_self_logo.setVisibility(View.GONE);
        }

        if (userDetail.getIsRealName() == 1) {
            iv_verification.setVisibility(View.VISIBLE);
        } else {
            iv_verification.setVisibility(View.GONE);
        }

        // Sex 1 gives the "男" label with age and shows the city; every other value gives "女" and
        // hides the city. An age of 25 shows "男：25岁".
        if (userDetail.getSex() == 1) {
            tv_sex.setText("男：" + userDetail.getAge() + "岁");
            tv_city.setVisibility(View.VISIBLE);
            tv_city.setText(userDetail.getCity());
        } else {
            tv_sex.setText("女：" + userDetail.getAge() + "岁");
            tv_city.setVisibility(View.GONE);
        }

        // An empty or null declaration shows the fixed placeholder text instead.
        if (!StringUtils.isEmpty(userDetail.getMonolog())) {
            tv_monolog.setText(TextFormatUtils.formatText(userDetail.getMonolog()));
        } else {
            tv_monolog.setText("暂无交友宣言");
        }


        // isOnline takes priority. Only when it is not 1 does isLatelyOnline 1 show the "recently
        // online" text, and if neither is 1, the dot and the text are both hidden.
        if (userDetail.getIsOnline() == 1) {
            tv_Online.setVisibility(View.VISIBLE);
            iv_Online.setVisibility(View.VISIBLE);
            tv_Online.setText("在线");
        } else {
            if (userDetail.getIsLatelyOnline() == 1) {
                tv_Online.setVisibility(View.VISIBLE);
                iv_Online.setVisibility(View.VISIBLE);
                tv_Online.setText("刚刚在线");
            } else {
                tv_Online.setVisibility(View.GONE);
                iv_Online.setVisibility(View.GONE);
            }
        }

        // Sets the starting follow state; toggleFollow later flips the same two views without
        // rebinding.
        if (userDetail.getIsFollow() == 1) {
            tv_focus_status.setText("已关注");
            iv_focus_status.setImageResource(R.drawable.ic_focus_yes_bg);
        } else {
            tv_focus_status.setText("关注");
            iv_focus_status.setImageResource(R.drawable.ic_focus_add_icon);
        }
    }

    private void bindAudio(UserDetail userDetail) {
        // INVISIBLE, unlike GONE, keeps the audio row's space in the layout.
        if (StringUtils.isEmpty(userDetail.getVoiceSignUrl())) {
            layout_audio.setVisibility(View.INVISIBLE);
        } else {
            layout_audio.setVisibility(View.VISIBLE);
            // playAudio toggles, so this starts playback on load only when the shared player is
            // idle. If it is already playing, the call stops it instead.
            playAudio("https://static.service.example" + userDetail.getVoiceSignUrl());
            // The length is shown as a plain count with "s" appended, so 12 shows "12s".
            tv_duration.setText(userDetail.getVoiceSignLength() + "s");
        }
    }

    private void bindGifts(UserDetail userDetail) {

        // Visibility follows the raw gift list, not whether any gift matched the catalog, so the
        // section can show with an empty grid.
        if (userDetail.getGifts() == null || userDetail.getGifts().isEmpty()) {
            layoutGift.setVisibility(View.GONE);
        } else {
            layoutGift.setVisibility(View.VISIBLE);
        }

        List<UserDetail.Gift> giftData = new ArrayList<>();
        // Builds the grid list by matching the user's gifts to the cached catalog by id, copying
        // each catalog name onto the gift. The result follows catalog order, and gifts absent from
        // the catalog are dropped. A catalog of ids [3,5,9] and user gifts [9,3] gives [3,9]; a
        // missing catalog gives an empty grid.
        if (userDetail.getGifts() != null && userDetail.getGifts().size() > 0) {
            GiftData data = UserManager.get().getGiftData();
            if (data != null) {
                for (Gift d : data.getGifts()) {
                    for (UserDetail.Gift g : userDetail.getGifts()) {
                        if (g.getGiftId() == d.getGiftId()) {
                            g.setGiftName(d.getGiftName());
                            giftData.add(g);
                        }
                    }
                }
            }
        }

        // A new adapter and a four-column grid are set on every bind, so the expand state resets
        // to the adapter's initial state.
        giftAdapter = new GiftAdapter(R.layout.item_gift, giftData);
        rvGift.setLayoutManager(new GridLayoutManager(this, 4));
        rvGift.setAdapter(giftAdapter);
    }

    private void bindPhotos(UserDetail userDetail) {
        // The head image always becomes page 0, followed by the album entries. A head image plus
        // "a.jpg,b.jpg" gives three pages, and an empty album leaves just one.
        List<String> albumList = new ArrayList<>();
        albumList.add(userDetail.getHandImg());
        if (!StringUtils.isEmpty(userDetail.getAlbum())) {
            List<String> data = Arrays.asList(userDetail.getAlbum().split(","));
            albumList.addAll(data);
        }
        recycler_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoItemAdapter(R.layout.adapter_photo_item, albumList);
        recycler_photo.setAdapter(photoAdapter);
        mzBannerView.setIndicatorVisible(false);
        // Looping is turned off for a single page.
        if (albumList.size() <= 1) {
            mzBannerView.setCanLoop(false);
        } else {
            mzBannerView.setCanLoop(true);
        }
        mzBannerView.setPages(albumList, BannerImageHolder::new);
        mzBannerView.start();
        // A banner tap opens the full-screen preview at the tapped position over the same list.
        mzBannerView.setBannerPageClickListener((view, position) -> {
            ImageLoader.showImagePreview(this, albumList, view, position);
        });
        mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the counter and the thumbnail strip in sync with the banner. Selecting
                // index 2 of 5 shows "3/5", scrolls the strip to thumbnail 2 and highlights it.
                if (tv_index != null) {
                    tv_index.setText((i + 1) + "/" + albumList.size());
                    recycler_photo.smoothScrollToPosition(i);
                    photoAdapter.setSelectedPosition(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A thumbnail tap moves the banner, which then fires onPageSelected to update the counter
        // and the highlight.
        photoAdapter.setOnItemClickListener((adapter1, view, i) -> {
            mzBannerView.setCurrentItem(i);
        });
        // Sets the counter before any page change, from the banner's current index, so a fresh
        // five-page banner shows "1/5".
        tv_index.setText((mzBannerView.getmCurrentItem() + 1) + "/" + albumList.size());
    }

    private void bindDynamicList(List<DynamicBean> list) {
        // A null or empty list hides the whole posts section and leaves the adapter untouched.
        if (list != null && !list.isEmpty()) {
            layout_dynamic.setVisibility(View.VISIBLE);
        } else {
            layout_dynamic.setVisibility(View.GONE);
            return;
        }
        // A dynamic whose picture field fails the StringUtils.isEmpty test adds its video cover only when its
        // video field passes that test; otherwise it adds nothing. Pictures are comma separated.
        // If there is no comma, any '|' is first turned into a comma. Both "a.jpg|b.jpg" and
        // "a.jpg,b.jpg" yield two entries.
        List<String> albumList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.isEmpty(list.get(i).getPicUrl())) {
                if (!StringUtils.isEmpty(list.get(i).getVideoUrl())) {
                    albumList.add(list.get(i).getVideoZipPicUrl());
                }
                continue;
            }
            if (list.get(i).getPicUrl().contains(",")) {
                List<String> data = Arrays.asList(list.get(i).getPicUrl().split(","));
                albumList.addAll(data);
            } else {
                List<String> data = Arrays.asList(list.get(i).getPicUrl().replaceAll("\\|", ",").split(","));
                albumList.addAll(data);
            }
        }
        // Images from all posts go into one strip, so the strip shows no boundaries between posts.
        dynamicPhotoAdapter.setList(albumList);
    }

    private void bindGuardians(GuardianList guardianList) {
        List<GuardianList.GuardianListBean> data = new ArrayList<>();
        // Only the first three guardians are shown here: five entries give the first three, two
        // give both. The "more" button opens the full list.
        if (guardianList.getGuardianList().size() >= 3) {
            data.add(guardianList.getGuardianList().get(0));
            data.add(guardianList.getGuardianList().get(1));
            data.add(guardianList.getGuardianList().get(2));
        } else {
            data.addAll(guardianList.getGuardianList());
        }
        guardAdapter.setList(data);
        // The section is made visible here because loadGuardians hides it when the list is empty.
        layout_guard.setVisibility(View.VISIBLE);
    }

    private void bindHobbies(UserDetail userDetail) {
        // The hobby string must be a JSON object whose "tags" value is itself a JSON object
        // mapping keys to JSON array strings. Every array is flattened into one tag list, so tags
        // {"a":"[\"x\",\"y\"]","b":"[\"z\"]"} give x, y, z, in the order the parsed map returns
        // its values.
        if (!StringUtils.isEmpty(userDetail.getHobby())) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(userDetail.getHobby());
                String label = jsonObject.getString("tags");
                Map<String, String> map = (Map<String, String>) JSON.parse(label);
                List<String> list = new ArrayList<>(map.values());
                List<String> myVals = new ArrayList<>();
                for (String val : list) {
                    List<String> vals = JSON.parseArray(val, String.class);
                    myVals.addAll(vals);
                }

                com.zhy.view.flowlayout.TagAdapter tagAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(myVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String hiv) {
                        TextView tv = null;
                        View view = getLayoutInflater().inflate(R.layout.item_tag2, null);
                        tv = view.findViewById(R.id.tv_tag_name);

                        // Picks an index from 0 to 4 each time a tag view is built. TagStyleUtils
                        // maps it to a background and text color, so colors can change between
                        // layouts.
                        int random = (int) (Math.random() * 5);

                        int bgResId = TagStyleUtils.getBackground(random);
                        view.setBackgroundResource(bgResId);
                        tv.setTextColor(TagStyleUtils.getTextColor(random));
                        tv.setText(hiv);
                        return view;
                    }
                };
                hobbyFlowLayout.setAdapter(tagAdapter);
                hobbyFlowLayout.setVisibility(View.VISIBLE);
                layout_hobby.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                hobbyFlowLayout.setVisibility(View.GONE);
                layout_hobby.setVisibility(View.GONE);
            }
        } else {
            hobbyFlowLayout.setVisibility(View.GONE);
            layout_hobby.setVisibility(View.GONE);
        }
    }

    private void bindInformation(UserDetail userDetail) {
        List<Information> data = new ArrayList<>();
        // Height and weight share one row, with zero meaning unset. 170 and 60 give "170cm/60kg",
        // 170 and 0 give "170cm", 0 and 60 give "60kg", and both 0 give "保密".
        if (userDetail.getHeight() != 0 && userDetail.getWeight() != 0) {
            data.add(new Information("身高/体重：", userDetail.getHeight() + "cm/" + userDetail.getWeight() + "kg"));
        } else {
            if (userDetail.getHeight() != 0) {
                data.add(new Information("身高/体重：", userDetail.getHeight() + "cm"));
            } else {
                if (userDetail.getWeight() != 0) {
                    data.add(new Information("身高/体重：", userDetail.getWeight() + "kg"));
                } else {
                    data.add(new Information("身高/体重：", "保密"));
                }
            }
        }

        // Each remaining attribute falls back to "保密" when empty, so the grid always gets nine
        // rows in the same order.
        if (!StringUtils.isEmpty(userDetail.getSensibility())) {
            data.add(new Information("情感状态：", userDetail.getSensibility()));
        } else {
            data.add(new Information("情感状态：", "保密"));
        }

        if (!StringUtils.isEmpty(userDetail.getVocation())) {
            data.add(new Information("职业：", userDetail.getVocation()));
        } else {
            data.add(new Information("职业：", "保密"));
        }

        if (!StringUtils.isEmpty(userDetail.getTryst())) {
            data.add(new Information("是否接受约会：", userDetail.getTryst()));
        } else {
            data.add(new Information("是否接受约会：", "保密"));
        }

        if (!StringUtils.isEmpty(userDetail.getCohabit())) {
            data.add(new Information("婚前同居：", userDetail.getCohabit()));
        } else {
            data.add(new Information("婚前同居：", "保密"));
        }

        if (!StringUtils.isEmpty(userDetail.getStyle())) {
            data.add(new Information("个人风格：", userDetail.getStyle()));
        } else {
            data.add(new Information("个人风格：", "保密"));
        }

        if (!StringUtils.isEmpty(userDetail.getResidence())) {
            data.add(new Information("居住状况：", userDetail.getResidence()));
        } else {
            data.add(new Information("居住状况：", "保密"));
        }

        if (!StringUtils.isEmpty(userDetail.getEnjoy())) {
            data.add(new Information("最欣赏异性的：", userDetail.getEnjoy()));
        } else {
            data.add(new Information("最欣赏异性的：", "保密"));
        }

        if (!StringUtils.isEmpty(userDetail.getCharmpart())) {
            data.add(new Information("最满意的部位：", userDetail.getCharmpart()));
        } else {
            data.add(new Information("最满意的部位：", "保密"));
        }

        userInfoAdapter.setList(data);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void bindConfessionRecords(QueryConfessionRecords rec) {
        // Only "1" counts as a running confession: the call icon is swapped for the target's head
        // image and the days-left label. Any other value, including null, shows the plain
        // confession icon.
        if ("1".equals(rec.getNoOverdueFlag())) {
            iv_confession.setVisibility(View.GONE);
            iv_confession_img.setVisibility(View.VISIBLE);
            iv_confession_img_bg.setVisibility(View.VISIBLE);

            // Stored so that onClick and the continue popup can use them after this response has
            // been handled.
            noOverdueFlag = rec.getNoOverdueFlag();
            failureTime = rec.getFailureTime();

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_round_logo);
            // The head image path gets the same http-or-prefix treatment as the banner pages.
            if (rec.getHeadImg() != null && rec.getHeadImg().startsWith("http")) {
                com.bumptech.glide.Glide.with(this).applyDefaultRequestOptions(options).load(rec.getHeadImg()).into(iv_confession_img);
            } else {
                com.bumptech.glide.Glide.with(this).applyDefaultRequestOptions(options).load("https://static.service.example" + rec.getHeadImg()).into(iv_confession_img);
            }

            // Remaining days fill the label, so 3 shows "还有3天过期".
            tv_to_confession.setText("还有" + rec.getRemainingOverdueDay() + "天过期");
        } else {
            noOverdueFlag = rec.getNoOverdueFlag();

            iv_confession.setVisibility(View.VISIBLE);
            iv_confession_img.setVisibility(View.GONE);
            iv_confession_img_bg.setVisibility(View.GONE);
        }

    }

    /**
     * Queries the confession between the viewer and the viewed user. onResume calls it, so the
     * state refreshes after the viewer returns from another screen.
     */
    private void loadConfessionRecords() {
        JSONObject param = new JSONObject();
        param.put("confessionsPeople", UserManager.get().getId());
        param.put("accusedWhitePeople", userId);
        RetrofitHelper.getApiService("https://api.service.example/")
                .requestQueryConfessionRecords(param)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<QueryConfessionRecords>() {
                    @Override
                    public void onSuccess(String msg, QueryConfessionRecords data) {
                        // A null body leaves the confession views as they were.
                        if (data != null) {
                            bindConfessionRecords(data);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtils.eTag("requestQueryConfessionRecords::onError::", msg);
                    }
                });
    }

    /**
     * Called once from initData. The expiry popup shows only when popFlag is "1", and errors are
     * ignored.
     */
    private void loadFailureNotice() {
        JSONObject param = new JSONObject();
        param.put("confessionsPeople", UserManager.get().getId());
        param.put("accusedWhitePeople", userId);
        RetrofitHelper.getApiService("https://api.service.example/")
                .requestQueryFailure(param)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<QueryFailure>() {
                    @Override
                    public void onSuccess(String msg, QueryFailure data) {
                        if (data != null && "1".equals(data.getPopFlag())) {
                            PopupHelper.showTimeoutConfession(UserDetailsActivity.this, data.getFailureTime());
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void sendConfession() {
        // The coin check runs against the locally cached balance before any request is made.
        if (UserManager.get().getGold() < confessionCoin) {
            ToastUtils.showShort("您的金币不够! 请充值");
            startActivity(new Intent(this, MyCoinActivity.class));
            return;
        }
        JSONObject param = new JSONObject();
        param.put("confessionsPeople", UserManager.get().getId());
        param.put("accusedWhitePeople", userId);
        RetrofitHelper.getApiService("https://api.service.example/")
                .requestConfessionsRelationship(param)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<ConfessionsRelationship>() {
                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onSuccess(String msg, ConfessionsRelationship data) {
                        if (data != null) {
                            // A confessionsFlag of "1" means success. The cached balance is
                            // replaced with withholdCoin from the response, and the views switch
                            // to the same running-confession look as bindConfessionRecords.
                            if ("1".equals(data.getConfessionsFlag())) {
                                UserManager.get().setGold(data.getWithholdCoin());
                                failureTime = data.getFailureTime();
                                iv_confession.setVisibility(View.GONE);
                                iv_confession_img.setVisibility(View.VISIBLE);
                                iv_confession_img_bg.setVisibility(View.VISIBLE);

                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.default_round_logo);
                                if (data.getHeadImg() != null && data.getHeadImg().startsWith("http")) {
                                    com.bumptech.glide.Glide.with(UserDetailsActivity.this).applyDefaultRequestOptions(options).load(data.getHeadImg()).into(iv_confession_img);
                                } else {
                                    com.bumptech.glide.Glide.with(UserDetailsActivity.this).applyDefaultRequestOptions(options).load("https://static.service.example" + data.getHeadImg()).into(iv_confession_img);
                                }

                                tv_to_confession.setText("还有" + data.getRemainingOverdueDay() + "天过期");

                                // Posts an EventBusMode built with 5 to the default bus for its
                                // subscribers.
                                EventBus.getDefault().post(new EventBusMode(5));

                            } else {
                                ToastUtils.showShort("告白失败！");
                            }
                        } else {
                            LogUtils.e("requestConfessionsRelationship::onSuccess::" + data);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtils.eTag("requestConfessionsRelationship::Error::", msg);
                    }
                });
    }

    private void bindVideo(UserDetail userDetail) {
        // The null check matters because onResume calls this before the profile has loaded.
        if (userDetail == null) {
            return;
        }
        // The video card is shown only when the viewer's own sex value is 1 and the profile has a
        // short video; otherwise it stays invisible.
        if (UserManager.get().getSex() == 1) {
            if (StringUtils.isEmpty(userDetail.getShortVideo())) {
                card_video.setVisibility(View.INVISIBLE);
            } else {
                card_video.setVisibility(View.VISIBLE);
                // The short video value is JSON with "VideoUrl" and "ThumbUrl" keys, and both are
                // prefixed with the static host.
                JSONObject jsonObject = JSON.parseObject(userDetail.getShortVideo());
                playVideo("https://static.service.example" + jsonObject.getString("VideoUrl"), "https://static.service.example" + jsonObject.getString("ThumbUrl"));
            }
        } else {
            card_video.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets up the wave's timing, a header, six body values and a footer once, before any playback
     * starts.
     */
    private void setupVoiceWave() {
        mVoiceWaveView.setDuration(150);
        mVoiceWaveView.addHeader(8);
        mVoiceWaveView.addBody(20);
        mVoiceWaveView.addBody(40);
        mVoiceWaveView.addBody(20);
        mVoiceWaveView.addBody(60);
        mVoiceWaveView.addBody(30);
        mVoiceWaveView.addBody(15);
        mVoiceWaveView.addFooter(8);
    }

    private void startVideoCall() {
        // The call starts only when both microphone and camera are granted; a denial does nothing
        // further.
        PermissionUtils.requestPermissionsAndNotify(this, new PermissionCallback() {
            @Override
            public void onResult(boolean grantAll) {
                if (grantAll) {
                    IMHelper.toChatVideoCall(UserDetailsActivity.this, TextFormatUtils.formatName(userDetail.getNickName()), userDetail.getUserId() + "", userDetail.getHandImg(), 1, 2);
                }
            }
        }, "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
    }

    private void showChatPopup(int giftId) {
        MobclickAgent.onEvent(this, "event_10041");
        // onClick passes gift id 0. Each listener opens the chat with the viewed user, and only
        // onSendGift passes the extra true flag.
        SweetDialogPopup popup = new SweetDialogPopup(this, giftId);
        popup.setListener(new SweetDialogPopup.GiftMessageListener() {

            @Override
            public void onSendGift() {
                IMHelper.toChat(UserDetailsActivity.this, TextFormatUtils.formatName(userDetail.getNickName()), userDetail.getUserId() + "", "https://static.service.example" + userDetail.getHandImg(), true);
            }

            @Override
            public void onSendMessage() {
                IMHelper.toChat(UserDetailsActivity.this, TextFormatUtils.formatName(userDetail.getNickName()), userDetail.getUserId() + "", "https://static.service.example" + userDetail.getHandImg());
            }
        });


        // The popup cannot be closed with Back or by touching outside; it closes only through its
        // own controls and is destroyed on dismiss.
        new XPopup.Builder(this).dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    /**
     * 开始音频通话
     */
    private void startAudioCall() {
        // Needs only the microphone; a denial does nothing further.
        PermissionUtils.requestPermissionsAndNotify(this, new PermissionCallback() {
            @Override
            public void onResult(boolean grantAll) {
                if (grantAll) {
                    IMHelper.toChatAudioCall(UserDetailsActivity.this, TextFormatUtils.formatName(userDetail.getNickName()), userDetail.getUserId() + "", userDetail.getHandImg(), 1, 2);
                }
            }
        }, "android.permission.RECORD_AUDIO");
    }

    private void loadUserDetail() {
        JSONObject param = new JSONObject();
        // The viewer's id is parsed to an Integer, so a non-numeric id throws here before any
        // request is sent.
        param.put("userId", Integer.valueOf(UserManager.get().getId()));
        param.put("oppositeId", userId);
        RetrofitHelper.getApiService().getUserDetail(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        LogUtils.i("获取到的userdetail::: " + data.toString());
                        userDetail = data;
                        // Contact type 1 shows the strike-up label and icon, and any other value
                        // shows private chat. onClick turns type 1 into 0 after the first
                        // strike-up.
                        tv_chat.setText(userDetail.getContactType() == 1 ? "搭讪" : "私聊");
                        Drawable drawable = getResources().getDrawable(userDetail.getContactType() == 1 ? R.drawable.ic_strike_icon_bg : R.drawable.ic_strike_chat_bg);
                        // setCompoundDrawables draws using the drawable's bounds, so the bounds
                        // are set to its minimum size first, or the icon would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_chat.setCompoundDrawables(null, drawable, null, null);
                        bindUserDetail(data);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void loadDynamics() {
        JSONObject param = new JSONObject();
        param.put("userId", userId);
        // Errors are ignored, and the posts section keeps its layout state.
        RetrofitHelper.getApiService().getDynamicList(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<DynamicBean>>() {
                    @Override
                    public void onSuccess(String msg, List<DynamicBean> data) {
                        bindDynamicList(data);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void loadGuardians() {
        JSONObject param = new JSONObject();
        param.put("userId", userId);
        RetrofitHelper.getApiService("https://api.service.example/")
                .requestQueryGuardianList(param)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<GuardianList>() {
                    @Override
                    public void onSuccess(String msg, GuardianList data) {
                        // A null or empty list hides the guardian section instead of binding.
                        if (data.getGuardianList() == null || data.getGuardianList().isEmpty()) {
                            layout_guard.setVisibility(View.GONE);
                            return;
                        }
                        bindGuardians(data);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void loadVoiceVideoFee() {
        JSONObject param = new JSONObject();
        param.put("userId", userId);
        RetrofitHelper.getApiService().getOtherUserInfo(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(String msg, UserInfo data) {
                        // Replaces the default fees, so later coin checks in onClick use the
                        // viewed user's own prices.
                        voiceFee = data.getVoiceFee();
                        videoFee = data.getVideoFee();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void loadSweetValue() {
        JSONObject param = new JSONObject();
        param.put("oppositeId", userId);
        param.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getSweetData(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        // Stored for the 0.4 threshold in the call branches of onClick.
                        sweetValue = data.getSweetValue();

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void sendFollowMessage(int type) {
        // Sends an IM message to the viewed user with "7" and the type as text. toggleFollow
        // passes 1 after following and 2 after unfollowing; both callbacks are left empty.
        IMHelper.sendMsg(String.valueOf(userDetail.getUserId()), "7", String.valueOf(type), new TIMValueCallBack<CommonResult.SweetData>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(CommonResult.SweetData sweetData) {

            }
        });
    }

    private void playVideo(String url, String imgUrl) {
        // Returns early if the player is already playing, so a rebind from onResume does not
        // restart a running video.
        if (video_play.isInPlayingState()) {
            return;
        }
        video_play.onVideoReset();
        // Resets the player, then sets the display type, URL, cover, looping and disabled touch
        // gestures before starting, so a released player is set up from scratch.
        GSYVideoType.setShowType(4);
        video_play.setUp(url, true, "");
        video_play.setConverImg(imgUrl);
        video_play.setLooping(true);
        video_play.setIsTouchWiget(false);
        video_play.setIsTouchWigetFull(false); //播放时 隐藏滑动效果
        video_play.startPlayLogic();
    }

    private void playAudio(String url) {
        try {
            // Works as a toggle on the shared player. If audio is playing it stops and the play
            // icon comes back; otherwise the wave starts and this URL begins playing.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stopPlay();
                mVoiceWaveView.stop();
                mVoiceWaveView.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
            } else {
                mVoiceWaveView.start();
                mVoiceWaveView.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
                AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        // The completion views are changed through runOnUiThread so they run on
                        // the main thread. The null check skips this after onDestroy has cleared
                        // the wave view.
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
        } catch (Exception e) {

        }
    }

    private void toggleFollow() {
        JSONObject param = new JSONObject();
        param.put("oppositeId", userDetail.getUserId());
        // The request type comes from the local state: 1 asks to follow when isFollow is 0, and 2
        // asks to unfollow otherwise.
        if (userDetail.getIsFollow() == 0) {
            param.put("type", 1);
        } else {
            param.put("type", 2);
        }

        param.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().doFollow(IdeaApi.getRequestBody(param.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(UserDetailsActivity.this, true, "加载中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData data) {
                        // On success the local state and views are flipped from their current
                        // value instead of re-reading the profile, and the matching follow message
                        // is sent.
                        if (userDetail.getIsFollow() == 1) {
                            userDetail.setIsFollow(0);
                            tv_focus_status.setText("关注");
                            iv_focus_status.setImageResource(R.drawable.ic_focus_add_icon);
                            sendFollowMessage(2);

                        } else {
                            sendFollowMessage(1);
                            userDetail.setIsFollow(1);
                            tv_focus_status.setText("已关注");
                            iv_focus_status.setImageResource(R.drawable.ic_focus_yes_bg);
                        }
                        // A positive task id in the response opens the red envelope popup, but
                        // only when the viewer's own sex value is 1.
                        if (data != null && data.getTaskId() > 0) {
                            if (UserManager.get().getSex() == 1) {
                                PopupHelper.showRedEnvelope(UserDetailsActivity.this, data, null);
                            }
                        }
                    }
                });
    }

    /**
     * Keeps the RGB channels and scales only the alpha, truncating the result. White at 255 alpha
     * with factor 0.5 gives alpha 127; factor 0 gives a fully transparent color.
     */
    public int scaleColorAlpha(int color, float factor) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = (int) (Color.alpha(color) * factor);
        return Color.argb(a, r, g, b);
    }

    /**
     * Builds the intent with the "userId" extra that initData reads.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("userId", id);
        context.startActivity(intent);
    }

    /**
     * These three views are bound here without the debouncing applied to onClick, so they work
     * before the profile loads. The audio case has its own null guard.
     */
    @OnClick({R.id.back_iv, R.id.layout_audio, R.id.tv_expand_gift})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.layout_audio:
                if (userDetail == null) {
                    break;
                }
                playAudio("https://static.service.example" + userDetail.getVoiceSignUrl());
                break;
            case R.id.tv_expand_gift:
                // Toggles the current gift adapter and sets the button text from its new state:
                // "收起" when expanded, "展开" when collapsed.
                giftAdapter.toggleExpanded();
                if (giftAdapter.isExpanded()) {
                    tvGiftExpand.setText("收起");
                } else {
                    tvGiftExpand.setText("展开");
                }
                break;
        }
    }

    @Override
    public int onCreate() {
        // Returns the layout resource for this screen.
        return R.layout.activity_user_detail;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the banner, releases the video player and stops any playing audio, so none
        // of them keep running in the background.
        mzBannerView.pause();
        video_play.release();
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the values that other screens can change: sweet value, fees,
        // confession state and guardians.
        loadSweetValue();
        loadVoiceVideoFee();
        requestUserData();
        loadConfessionRecords();
        loadGuardians();
        mzBannerView.start();
        // The video player is released in onPause, so the video is bound again here. On the first
        // resume userDetail is still null and bindVideo returns at once.
        bindVideo(userDetail);
    }

    /**
     * Sends the strike-up action to the given user id and records an analytics event. An error
     * code of 1 opens the coin recharge popup; any other code shows its message as a toast.
     */
    public void sendHitAction(int creaId) {
        MobclickAgent.onEvent(this, "event_10022");
        IMHelper.hitAction(this, String.valueOf(creaId), "1", new TIMValueCallBack<CommonResult.SweetData>() {
            @Override
            public void onError(int i, String s) {
                if (i == 1) {
                    PopupHelper.showCoinRecharge(UserDetailsActivity.this, 1);
                } else {
                    ToastUtils.showShort(s);
                }

            }

            @Override
            public void onSuccess(CommonResult.SweetData sweetData) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every debounced action needs the loaded profile, so taps before it arrives only show a
        // retry toast.
        if (userDetail == null) {
            ToastUtil.toastShortMessage("数据初始化未完成，请稍后重试！");
            return;
        }

        // When checkCertification returns true, the action stops here.
        if (PopupHelper.checkCertification(this)) {
            return;
        }

        switch (v.getId()) {
            // Contact type 1 sends a strike-up and then switches the button to private chat
            // locally, so the next tap opens the chat.
            case R.id.tv_chat:
                //私聊
                if (userDetail.getContactType() == 1) {
                    sendHitAction(userDetail.getUserId());
                    userDetail.setContactType(0);
                    tv_chat.setText("私聊");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_strike_chat_bg);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_chat.setCompoundDrawables(null, drawable, null, null);
                } else {
                    IMHelper.toChat(this, TextFormatUtils.formatName(userDetail.getNickName()), userDetail.getUserId() + "", "https://static.service.example" + userDetail.getHandImg());
                }
                break;
            case R.id.tv_audio:
                // Viewers with sex 1 need coins of at least voiceFee and a sweet value of at least
                // 0.4. Viewers with sex 0 need only the sweet value, and other values do nothing.
                // With 25 coins against a fee of 30, the recharge popup opens; with a score of
                // 0.35, the chat popup opens.
                if (UserManager.get().getSex() == 1) {
                    if (UserManager.get().getGold() < voiceFee) {
                        PopupHelper.showCoinRecharge(context, 3);
                        return;
                    }
                    if (sweetValue < 0.4) {
                        showChatPopup(0);
                        return;
                    }
                    startAudioCall();
                } else if (UserManager.get().getSex() == 0) {
                    if (sweetValue < 0.4) {
                        showChatPopup(0);
                        return;
                    }
                    startAudioCall();
                }
                break;
            case R.id.layout_video:
                // Same rules as the audio call, but with videoFee and startVideoCall.
                if (UserManager.get().getSex() == 1) {
                    if (UserManager.get().getGold() < videoFee) {
                        PopupHelper.showCoinRecharge(context, 3);
                        return;
                    }
                    if (sweetValue < 0.4) {
                        showChatPopup(0);
                        return;
                    }
                    startVideoCall();
                } else if (UserManager.get().getSex() == 0) {
                    if (sweetValue < 0.4) {
                        showChatPopup(0);
                        return;
                    }
                    startVideoCall();
                }
                break;
            case R.id.tv_focus:
                //关注别人
                toggleFollow();
                break;
            case R.id.llConfession:
                //告白
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络状态不好～请稍后");
                    return;
                }
                // initData has already finished the screen for -1, so this check passes whenever
                // onClick runs. The popup choice comes from noOverdueFlag, and both confirm paths
                // call sendConfession.
                if (userId != -1) {
                    if ("1".equals(noOverdueFlag)) {
                        PopupHelper.showGoOnConfession(this, confessionCoin, userId, userDetail.getHandImg(), failureTime, new GoOnConfessionPopView.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                sendConfession();
                            }
                        });
                    } else {
                        PopupHelper.showConfession(this, confessionCoin, userId, userDetail.getHandImg(), new ConfessionPopView.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                sendConfession();
                            }
                        });
                    }
                }
                break;
            case R.id.tv_dynamic_more:
                // Opens the full post list for the viewed user.
                Intent i = new Intent(this, UserDynamicActivity.class);
                i.putExtra("userId", userId);
                startActivity(i);
                break;
            case R.id.iv_report:
                PopupHelper.showReport(this);
                break;
            case R.id.tv_guard_more:
                // Opens the full guardian list for the viewed user, passing typeGuard 2.
                Intent intent = new Intent(this, GuardListActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("typeGuard", 2);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field lets the audio completion callback skip its view updates once the
        // screen is gone.
        if (mVoiceWaveView != null) {
            mVoiceWaveView.stop();
            mVoiceWaveView = null;
        }
    }

}
