/*
 * Shows three greeting tasks (text, audio and photo) in a list and tracks how many greetings of
 * each kind the current user has saved. On every resume it requests the user's message
 * configuration, parses each entry's JSON content into a typed greeting and sorts the results into
 * three lists. Each task's progress is recomputed from its list's size, the tasks are re-sorted
 * and redrawn, and an EventBus event reports whether all three are finished. Tapping an unfinished
 * task's button opens the matching call activity with that task's greeting list.
 */
package com.renviren.btjyv.fragment.material;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.MakeFriendsInformationAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallAudio;
import com.renviren.btjyv.bean.CallPhoto;
import com.renviren.btjyv.bean.CallText;
import com.renviren.btjyv.bean.CustomCall;
import com.renviren.btjyv.bean.MakeFriendsBean;
import com.renviren.btjyv.bean.MaterialBehaviorEvent;
import com.renviren.btjyv.call.ui.AudioCallActivity;
import com.renviren.btjyv.call.ui.PhotoCallActivity;
import com.renviren.btjyv.call.ui.TextCallActivity;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import app.util2.ClickUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class GreetInforamationFragment extends BaseFragment {

    public RecyclerView recyclerView;

    //任务列表
    public List<MakeFriendsBean> tasks = new ArrayList<>();
    //文字招呼
    public List<CallText> textCalls = new ArrayList<>();
    //语音招呼
    public List<CallAudio> audioCalls = new ArrayList<>();
    //图片招呼
    public List<CallPhoto> photoCalls = new ArrayList<>();
    /**
     * Created in initRecyclerView, so the click listener and sortAndRefresh need initView to have
     * run first.
     */
    public MakeFriendsInformationAdapter adapter;


    public static GreetInforamationFragment newInstance() {
        final GreetInforamationFragment fragment = new GreetInforamationFragment();
        return fragment;
    }

    public GreetInforamationFragment() {
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_greet;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The RecyclerView must be found before initRecyclerView, and the adapter must exist
        // before initItemClickListener attaches to it.
        recyclerView = view.findViewById(R.id.rec);
        initRecyclerView();
        initItemClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means progress also refreshes after the user returns from one
        // of the call activities.
        loadMsgConfig();
    }

    private void loadMsgConfig() {
        JSONObject object = new JSONObject();
        // The request is keyed only by the current user's id.
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMsgConfig(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<CustomCall>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String successMsg, List<CustomCall> data) {
                        // Clearing first makes each load a full rebuild, so a repeated resume
                        // never double-counts greetings.
                        textCalls.clear();
                        audioCalls.clear();
                        photoCalls.clear();
                        for (CustomCall call : data) {
                            // Entries where StringUtils.isEmpty(content) is true are dropped and count toward no
                            // task; types other than 1, 2 and 3 are ignored too.
                            if (StringUtils.isEmpty(call.getContent()))
                                continue;
                            //文字
                            if (call.getType() == 1) {
                                // The type-specific fields come from the JSON in content; status,
                                // create time, type and message id are copied from the wrapper,
                                // and the user id is taken from UserManager, not from the
                                // response.
                                CallText text = new Gson().fromJson(call.getContent(), CallText.class);
                                text.setStatus(call.getStatus());
                                text.setCreateTime(call.getCreateTime());
                                text.setType(call.getType());
                                text.setMessId(call.getMessId());
                                text.setUserId(UserManager.get().getId());
                                textCalls.add(text);
                                //语音
                            } else if (call.getType() == 2) {
                                CallAudio audio = new Gson().fromJson(call.getContent(), CallAudio.class);
                                audio.setStatus(call.getStatus());
                                audio.setCreateTime(call.getCreateTime());
                                audio.setType(call.getType());
                                audio.setMessId(call.getMessId());
                                audio.setUserId(UserManager.get().getId());
                                audioCalls.add(audio);
                                //图片
                            } else if (call.getType() == 3) {
                                CallPhoto photo = new Gson().fromJson(call.getContent(), CallPhoto.class);
                                photo.setStatus(call.getStatus());
                                photo.setCreateTime(call.getCreateTime());
                                photo.setType(call.getType());
                                photo.setMessId(call.getMessId());
                                photo.setUserId(UserManager.get().getId());
                                photoCalls.add(photo);
                            }
                        }
                        //更新任务的进度
                        updateTaskProgress();
                    }
                });
    }

    private void initItemClickListener() {
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tap is dropped when ClickUtils reports a fast repeat click on the same view
                // id.
                if (ClickUtils.isFastClick(view.getId()))//防止重复点击
                    return;
                if (view.getId() == R.id.tv_btn_goto) {
                    //如果当前是已经完成状态，直接return
                    if (tasks.get(position).finishTag)
                        return;
                    // Switching on the task's index, not on position, is required because
                    // sortAndRefresh reorders tasks, so position 0 need not be the text task.
                    switch (tasks.get(position).index) {
                        case 0:
                            Intent textCall = new Intent(getContext(), TextCallActivity.class);
                            // The cast is valid because the list is an ArrayList, which implements
                            // Serializable; the receiving activity gets the greetings loaded by
                            // the last successful request.
                            textCall.putExtra("data", (Serializable) textCalls);
                            startActivity(textCall);
                            break;
                        case 1:
                            Intent audioCall = new Intent(getContext(), AudioCallActivity.class);
                            audioCall.putExtra("data", (Serializable) audioCalls);
                            startActivity(audioCall);
                            break;
                        case 2:
                            Intent photoCall = new Intent(getContext(), PhotoCallActivity.class);
                            photoCall.putExtra("data", (Serializable) photoCalls);
                            startActivity(photoCall);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds the three fixed tasks with indexes 0, 1 and 2, which are the only values the switches
     * in the click handler and updateTaskProgress handle.
     */
    private void initRecyclerView() {
        // Clearing prevents duplicate tasks if initView runs again for a recreated view.
        tasks.clear();
        tasks.add(new MakeFriendsBean(0, "文字招呼",
                "上传至少3条文字招呼并通过审核", "去录制", 0, 3, false));
        tasks.add(new MakeFriendsBean(1, "语音招呼",
                "用自己的声音录制3段语音招呼", "去录制", 0, 3, false));
        tasks.add(new MakeFriendsBean(2, "图片招呼",
                "上传至少3张个人照片用来打招呼", "去填写", 0, 3, false));
        adapter = new MakeFriendsInformationAdapter(tasks);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing null turns off item animations for this list.
        recyclerView.setItemAnimator(null);
        // Adds 10 dp of space below every item.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SizeUtils.dp2px(10.0F);
            }
        });
    }

    /**
     * Posts exactly one event per call, tagged with this class's simple name so the receiver can
     * tell where it came from.
     */
    private void updateClickableState() {
        // Returns at the first unfinished task, so clickable_true is posted only when every task
        // is finished.
        for (MakeFriendsBean task : tasks) {
            if (!task.finishTag){
                EventBus.getDefault().post(new MaterialBehaviorEvent("clickable_false", GreetInforamationFragment.class.getSimpleName()));
                return;
            }
        }
        EventBus.getDefault().post(new MaterialBehaviorEvent("clickable_true", GreetInforamationFragment.class.getSimpleName()));
    }

    /**
     * 根据已加载的招呼更新任务的进度
     */
    private void updateTaskProgress() {
        // A count below 3 shows the real count and keeps the task open; for example, 2 text
        // greetings give num 2, "去录制" and unfinished, while 5 give num 3, "已完成" and finished.
        for (MakeFriendsBean task : tasks) {
            switch (task.index) {
                case 0:
                    // The threshold of 3 is fixed here, not read from the task.
                    if (textCalls.size() < 3) {
                        task.btnText = "去录制";
                        task.num = textCalls.size();
                        task.finishTag = false;
                    } else {
                        // Progress is capped at 3 even when more greetings exist.
                        task.num = 3;
                        task.btnText = "已完成";
                        task.finishTag = true;
                    }
                    break;
                case 1:
                    if (audioCalls.size() < 3) {
                        task.btnText = "去录制";
                        task.num = audioCalls.size();
                        task.finishTag = false;
                    } else {
                        task.num = 3;
                        task.btnText = "已完成";
                        task.finishTag = true;
                    }
                    break;
                case 2:
                    if (photoCalls.size() < 3) {
                        task.btnText = "去填写";
                        task.num = photoCalls.size();
                        task.finishTag = false;
                    } else {
                        task.num = 3;
                        task.btnText = "已完成";
                        task.finishTag = true;
                    }
                    break;
            }
        }
        // Sorting and notifying must follow the progress update so the list and the clickable
        // event reflect the new counts.
        sortAndRefresh();
    }

    /**
     * Relies on MakeFriendsBean being Comparable, because Collections.sort uses that ordering.
     */
    public void sortAndRefresh() {
        //排序后刷新adapter
        Collections.sort(tasks);
        // A full data-set refresh is needed because sorting can move any item.
        adapter.notifyDataSetChanged();
        // Runs after the tasks are refreshed, so the event matches what is shown.
        updateClickableState();
    }
}
