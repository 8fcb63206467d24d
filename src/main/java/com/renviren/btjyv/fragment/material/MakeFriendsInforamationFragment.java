/*
 * Shows a four-row checklist of profile tasks (voice signature, personal video, dating statement,
 * photo album) and keeps each row's button text and finishTag in step with the server's user
 * detail. onResume fetches that detail while refreshOnResume is true, and applyDetailStatus maps
 * its fields onto the rows. refreshList then re-sorts the rows, redraws them and posts a
 * clickable_true or clickable_false MaterialBehaviorEvent on EventBus. Tapping an unfinished row
 * opens the matching screen. The statement row opens EditActivity for a result, and the returned
 * text is Base64-encoded, saved to the server and copied to the IM self signature. refreshOnResume
 * is the shared switch: the editor path sets it false, and every other path sets it true again.
 */
package com.renviren.btjyv.fragment.material;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.EditActivity;
import com.renviren.btjyv.activity.MyPhotoActivity;
import com.renviren.btjyv.adapter.MakeFriendsInformationAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.MakeFriendsBean;
import com.renviren.btjyv.bean.MaterialBehaviorEvent;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.call.ui.VoiceSignatureActivity;
import com.renviren.btjyv.home.ui.VideoRingActivity;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.util2.ClickUtils;

import org.greenrobot.eventbus.EventBus;

public class MakeFriendsInforamationFragment extends BaseFragment {

    public RecyclerView recyclerView;

    public MakeFriendsInformationAdapter adapter;

    /**
     * Passed to startActivityForResult and as the "code" extra for the statement editor.
     * onActivityResult's parameter of the same name shadows it, so the match there has to read
     * this.requestCode.
     */
    public final int requestCode = 1201;

    /**
     * One entry per task index 0 to 3, built once in setupList and given to the adapter's
     * constructor. Rows are updated in place by applyDetailStatus and the save callbacks, and
     * refreshList reorders them.
     */
    public List<MakeFriendsBean> items = new ArrayList<>();

    /**
     * Text of the last statement this fragment saved successfully, sent to the editor as prefill.
     * It starts empty and is set only in saveMonolog's success callback, never from the loaded
     * user detail.
     */
    public String content = "";

    /**
     * 标记是否需要在 onResume 里重新拉取用户资料。
     * 初始为 true；打开交友宣言编辑页时置 false，其余跳转及保存结束后置 true。
     */
    public boolean refreshOnResume = true;

    public static MakeFriendsInforamationFragment newInstance() {
        return new MakeFriendsInforamationFragment();
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_make_friends;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.rec);

        // setupList creates the adapter, so it must run before setItemClickListener, which
        // registers on that adapter.
        setupList();
        setItemClickListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the editor returns no Intent, the rows and refreshOnResume are left unchanged, so
        // refreshOnResume stays false until another path sets it true.
        if (data == null) return;
        if (requestCode == this.requestCode) {
            String content = data.getStringExtra("content");
            // Empty text puts the statement row back to unfinished and re-enables reloads. Only
            // the first row with index 2 is changed, and the loop returns right after it.
            if (StringUtils.isEmpty(content)) {
                refreshOnResume = true;
                for (MakeFriendsBean item : items) {
                    if (item.index == 2) {
                        item.btnText = "去填写";
                        item.finishTag = false;
                        return;
                    }
                }
            } else {
                // Non-empty text is uploaded first; the row is marked done only in the server
                // success callback.
                saveMonolog(content);
            }
        }

    }

    /**
     * Sorts with MakeFriendsBean's natural ordering, redraws every row, then recomputes the
     * clickable event. Every status change goes through here.
     */
    public void refreshList() {
        Collections.sort(items);
        adapter.notifyDataSetChanged();
        updateClickableState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            loadUserDetail();
        }
    }

    /**
     * 若 refreshOnResume 为 false（例如从编辑页返回），重置为 true
     * 并立即重新拉取用户资料。
     */
    public void reloadIfPaused() {
        // Acts only while the flag is false; a second call does nothing because the first sets it
        // back to true.
        if (!refreshOnResume) {
            refreshOnResume = true;
            loadUserDetail();
        }
    }

    /**
     * 保存个人独白
     */
    private void saveMonolog(String content) {
        // Captured by the observer below, which stores this text and forwards it to the IM
        // signature after the save succeeds.
        final String monolog = content;

        JSONObject jsonObject = new JSONObject();
        // The save request keys the user as "id", while loadUserDetail sends "userId".
        jsonObject.put("id", UserManager.get().getUser()
                .getId());
        if (!StringUtils.isEmpty(content)) {
            // The server receives the statement as Base64 of the string's default-charset bytes.
            // Here the branch always runs, because onActivityResult calls saveMonolog only when
            // StringUtils.isEmpty(content) is false.
            jsonObject.put("monolog", Base64Utils.encode(content.getBytes()));
        }
        RetrofitHelper.getApiService().upUserDate(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "")).subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String msg, CommonResult.SweetData sweetData) {
                        // The returned SweetData is ignored. The first index-2 row becomes done,
                        // the field content is updated and the list is refreshed. The plain text,
                        // not the Base64 form, goes to the IM signature, and EventBusMode(2) is
                        // posted.
                        refreshOnResume = true;
                        for (MakeFriendsBean item : items) {
                            if (item.index == 2) {
                                item.btnText = "已完成";
                                item.finishTag = true;
                                MakeFriendsInforamationFragment.this.content = monolog;
                                refreshList();
                                // 同步更新IM签名
                                updateImSignature(monolog);
                                // 通知更新按钮状态
                                EventBus.getDefault().post(new EventBusMode(2));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the row keeps its previous state. Setting the flag lets the
                        // next onResume reload the server's real status.
                        refreshOnResume = true;
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void updateImSignature(String content) {
        // Only the self-signature field is set on a fresh info object. Both IM callbacks are
        // empty, so IM success or failure has no effect here.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setSelfSignature(content);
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
     * 拉取当前用户资料。
     */
    private void loadUserDetail() {
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail t) {
                        // Every successful fetch rewrites all four rows, overriding any local
                        // change made since.
                        applyDetailStatus(t);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 根据 UserDetail 实体更新每一项的按钮文字和完成状态。
     */
    private void applyDetailStatus(UserDetail userDetail) {
        // Rows whose index is outside 0 to 3 are left untouched. Album example: "a,b,c" splits
        // into 3 parts, so num is 3 and the row stays unfinished. "a,b,c,d,e,f" splits into 6
        // parts, so num is capped at 5 and the row is done. String.split drops trailing empty
        // parts, so "a,b," counts as 2.
        for (MakeFriendsBean item : items) {
            switch (item.index) {
                case 0: // 语音签名：有 url → 已完成；空 → 去录制
                    if (StringUtils.isEmpty(userDetail.getVoiceSignUrl())) {
                        item.btnText = "去录制";
                        item.finishTag = false;
                    } else {
                        item.btnText = "已完成";
                        item.finishTag = true;
                    }
                    break;
                case 1: // 个人视频：同上
                    if (StringUtils.isEmpty(userDetail.getShortVideo())) {
                        item.btnText = "去录制";
                        item.finishTag = false;
                    } else {
                        item.btnText = "已完成";
                        item.finishTag = true;
                    }
                    break;
                case 2: // 交友宣言：独白有内容 → 已完成；空 → 去填写
                    if (StringUtils.isEmpty(userDetail.getMonolog())) {
                        item.btnText = "去填写";
                        item.finishTag = false;
                    } else {
                        item.btnText = "已完成";
                        item.finishTag = true;
                    }
                    break;
                case 3: // 个人相册：album 分割不足 5 项 → 去上传；否则已完成
                    if (StringUtils.isEmpty(userDetail.getAlbum())) {
                        item.btnText = "去上传";
                        item.num = 0;
                        item.finishTag = false;
                    } else {
                        String[] names = userDetail.getAlbum().split(",");
                        if (names.length < 5) {
                            item.btnText = "去上传";
                            item.num = names.length;
                            item.finishTag = false;
                        } else {
                            item.num = 5;
                            item.btnText = "已完成";
                            item.finishTag = true;
                        }
                    }
                    break;
            }
        }
        // Called once after all rows are updated, so the sort, redraw and event happen a single
        // time per fetch.
        refreshList();
    }

    private void startEditActivity(int code, String content) {
        // Turns off the onResume reload while the editor is open.
        refreshOnResume = false;
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("content", content);
        // The same code is both the request code and the "code" extra, so the editor sees the
        // value that onActivityResult later matches.
        startActivityForResult(intent, code);
    }

    private void setupList() {

        // Indexes 0 to 3 are the keys that applyDetailStatus and the click switch dispatch on. The
        // album row's two extra ints start at 0 and 5, the same range that applyDetailStatus
        // writes into num.
        items.add(new MakeFriendsBean(0, "语音签名", "录制一段自己的声音并通过审核", "去录制", false));
        items.add(new MakeFriendsBean(1, "个人视频", "必须是本人的正面露脸视频哦", "去录制", false));
        items.add(new MakeFriendsBean(2, "交友宣言", "写一段内心独白并通过审核", "去填写", false));
        items.add(new MakeFriendsBean(3, "个人相册", "上传至少5张个人照片并通过审核", "去上传", 0, 5, false));

        adapter = new MakeFriendsInformationAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every row, the last one included.
                outRect.bottom = SizeUtils.dp2px(10.0F);
            }
        });
    }

    private void setItemClickListener() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Returns early whenever ClickUtils.isFastClick reports true for this view id.
                if (ClickUtils.isFastClick(view.getId())) return;
                if (view.getId() == R.id.tv_btn_goto) {
                    // Because refreshList sorts items, position indexes the sorted list. The
                    // action is chosen by item.index, not by position.
                    MakeFriendsBean makeFriendsBean = items.get(position);
                    // Finished rows ignore taps, so each task can only be reopened while it is
                    // incomplete.
                    if (makeFriendsBean.finishTag) return;
                    switch (makeFriendsBean.index) {
                        case 0: // 语音签名
                            requestVoicePermissionAndRecord();
                            break;
                        case 1: // 个人视频
                            openVideoRing();
                            break;
                        case 2: // 交友宣言
                            refreshOnResume = false;
                            startEditActivity(requestCode, content);
                            break;
                        case 3: // 个人相册
                            openMyPhoto();
                            break;
                    }

                }
            }
        });
    }

    private void requestVoicePermissionAndRecord() {
        // Set before the permission prompt, so the fragment reloads on resume whether or not
        // recording starts.
        refreshOnResume = true;
        app.permission.PermissionUtils.requestPermissionsAndNotify(
                getActivity(), (success) -> {
                    // VoiceSignatureActivity opens only when the permission is granted; a denial
                    // does nothing.
                    if (success) {
                        startActivity(new Intent(getContext(), VoiceSignatureActivity.class));
                    }

                }, Manifest.permission.RECORD_AUDIO);
    }

    private void openVideoRing() {
        refreshOnResume = true;
        Intent intent = new Intent(getContext(), VideoRingActivity.class);
        // The screen is opened with an empty "user_short_video" extra.
        intent.putExtra("user_short_video", "");
        startActivity(intent);
    }

    private void openMyPhoto() {
        refreshOnResume = true;
        startActivity(new Intent(getContext(), MyPhotoActivity.class));
    }

    /**
     * Stops at the first unfinished row and posts clickable_false with that row's title.
     * clickable_true is posted only when every row is finished, which includes an empty list.
     * Example: rows 0 and 1 are done and row 2 is not, so one clickable_false naming "交友宣言" is
     * posted. Each row is logged up to and including the first unfinished one.
     */
    private void updateClickableState() {
        for (MakeFriendsBean item : items) {
            LogUtils.e(item);
            if (!item.finishTag) {
                EventBus.getDefault().post(new MaterialBehaviorEvent(
                        "clickable_false",
                        MakeFriendsInforamationFragment.class.getSimpleName(),
                        item.title
                ));
                return;
            }
        }
        EventBus.getDefault().post(new MaterialBehaviorEvent(
                "clickable_true",
                MakeFriendsInforamationFragment.class.getSimpleName()
        ));
    }

}
