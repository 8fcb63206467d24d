/*
 * Lets the logged-in user pick tags from categories fetched from the server and returns the choice
 * to the caller. Earlier choices arrive as JSON strings in the "tags" and "tagsIndex" extras and
 * are parsed into two maps keyed by the same index. Each TagEvent from EventBus replaces one entry
 * in both maps and refreshes the "selected/total" counter, and events are received only between
 * onStart and onStop. Saving serializes both maps into the result intent, under the result code
 * that was passed as "type".
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.mine.UserTagsAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.mine.UserTag;
import com.renviren.btjyv.bean.mine.UserTagData;
import com.renviren.btjyv.bean.msg.TagEvent;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.BarUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserTagsActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.rvUserTags)
    public RecyclerView rvUserTags;
    @BindView(R.id.tv_selected_count)
    public TextView tvSelectedCount;
    public UserTagsAdapter adapter;
    public List<UserTag> userTags = new ArrayList<>();
    public String tags;// 用户点击的标签选项
    public String tagsIndex;//  这是用户点击的标签下标
    /**
     * Each value is a JSON array string of tag names, and the counter counts its elements.
     */
    public Map<String, String> selectedTags = new HashMap<>();  // 存储选中的标签
    /**
     * Kept in step with selectedTags under the same keys and returned as "tagsIndex" on save.
     */
    public Map<String, String> selectedTagsIndex = new HashMap<>();  // 存储选中的标签  的索引
    /**
     * Used as the result code on save. It stays 1202 when the intent has no "type" extra.
     */
    public int resultCode = 1202;  //默认结果码



    @Override
    public int onCreate() {
        return R.layout.activity_user_tags;
    }

    @Override
    public void initData() {
        resultCode = getIntent().getIntExtra("type", 1202);
        tags = getIntent().getStringExtra("tags");
        tagsIndex = getIntent().getStringExtra("tagsIndex");
        if (!StringUtils.isEmpty(tags)) {
            // The extra must hold a JSON object whose values are strings. When the extra is empty
            // or missing, the empty map created with the field is kept.
            selectedTags = (Map<String, String>) JSON.parse(tags);
        }
        if (!StringUtils.isEmpty(tagsIndex)) {
            selectedTagsIndex = (Map<String, String>) JSON.parse(tagsIndex);
        }
        loadUserTags();
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, 0);
        // The adapter is built on the same userTags list, so clearing and refilling that list plus
        // a notify updates the rows.
        adapter = new UserTagsAdapter(R.layout.item_user_tag, userTags);
        rvUserTags.setLayoutManager(new LinearLayoutManager(this));
        rvUserTags.setAdapter(adapter);

    }

    // 总数取最后一个有数据的分类下标乘以5
    private int getTotalCount() {
        // For example, if categories 0, 1 and 3 have data, the last match is index 3 and the total
        // is 15. With none, or only index 0, the total is 0.
        int totalCount = 0;
        for (int i = 0; i < userTags.size(); i++) {
            if (!StringUtils.isEmpty(userTags.get(i).getData())) {
                totalCount = i * 5;
            }
        }
        return totalCount;
    }

    private void loadUserTags() {
        JSONObject paramsMap = new JSONObject();
        // Tags are always loaded for the logged-in user, not for any id passed in the intent.
        paramsMap.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getUserTag(IdeaApi.getRequestBody(paramsMap.toJSONString())).compose(RxUtil.rxSchedulerHelper(this, true, "加载中...")).subscribe(new ResponseObserver<UserTagData>() {
            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onSuccess(String msg, UserTagData data) {
                // Hobby groups come first and personality groups follow, so list positions follow
                // that order.
                userTags.clear();
                userTags.addAll(data.getHobby());
                userTags.addAll(data.getPersonality());
                adapter.notifyDataSetChanged();
                // The adapter receives the raw "tagsIndex" string from the intent, not
                // selectedTagsIndex. Later edits from events are not passed to it here.
                adapter.setSelectedTags(tagsIndex);  // 传递已选中的标签
                adapter.notifyDataSetChanged();
                updateSelectedCount();
            }
        });
    }

    private void updateSelectedCount() {
        int selectedCount = 0;
        Collection<String> strings = selectedTags.values();
        for (String string : strings) {
            // For example, values "[\"a\",\"b\"]" and "[\"c\"]" add up to 3.
            selectedCount += JSON.parseArray(string, String.class).size();
            tvSelectedCount.setText(selectedCount + "/" + getTotalCount());
        }
        // Runs even when the map is empty, so the counter shows "0/total" after loading.
        tvSelectedCount.setText(selectedCount + "/" + getTotalCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TagEvent event) {
        // A later event for the same index replaces that index's earlier tags rather than adding
        // to them.
        selectedTags.put(event.index, event.tags);
        selectedTagsIndex.put(event.index, event.selectedSet);
        // The count is rebuilt from every entry, so replaced entries are not counted twice.
        int selectedCount = 0;
        Collection<String> strings = selectedTags.values();
        for (String string : strings) {
            selectedCount += JSON.parseArray(string, String.class).size();
            tvSelectedCount.setText(selectedCount + "/" + getTotalCount());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means tag events sent while the activity is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_iv, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Going back closes the screen without setting a result.
                ActivityStack.getInstance().finishActivity(UserTagsActivity.this);
                break;
            case R.id.tv_save:
                //   点击保存后就直接回传了
                String tagsJsonString = JSON.toJSONString(selectedTags);
                String tagsIndexJsonString = JSON.toJSONString(selectedTagsIndex);
                Intent intent = new Intent();
                intent.putExtra("tags", tagsJsonString);
                intent.putExtra("tagsIndex", tagsIndexJsonString);
                // The result is sent with resultCode from the "type" extra, not RESULT_OK, so the
                // caller must check for that code.
                setResult(resultCode, intent);
                ActivityStack.getInstance().finishActivity(UserTagsActivity.this);
                break;
        }
    }
}
