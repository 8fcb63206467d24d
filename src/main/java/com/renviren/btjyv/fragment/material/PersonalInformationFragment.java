/*
 * Reads the signed-in user's details from the server on each resume and turns them into eight
 * fixed rows for the adapter. The same rows are checked for empty values, and the result is posted
 * on the default EventBus as a MaterialBehaviorEvent tagged with this class's simple name. The
 * loaded UserDetail is kept so that a row tap can pass it to UpdateUserDetailActivity. Returning
 * from the editor resumes this fragment, which loads the details again and posts a new event.
 */
package com.renviren.btjyv.fragment.material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.UpdateUserDetailActivity;
import com.renviren.btjyv.adapter.PersonalInformationAdapter;
import com.renviren.btjyv.base.BaseFragment;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.MaterialBehaviorEvent;
import com.renviren.btjyv.bean.PersonalInformationBean;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;

import app.util2.ClickUtils;
import app.util2.TextFormatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Step 1 of the profile checklist (MaterialAuthenticationPopView): the basic details, each shown
 * with its value or as missing. A tap opens the profile editor; the list is read again on every
 * resume. After each load it tells the popup which details are still missing, which keeps its
 * button locked until none are.
 */
public class PersonalInformationFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public PersonalInformationAdapter adapter;
    /**
     * Null until the first successful load, and row taps only show a toast until then; a later
     * failed load keeps the earlier value.
     */
    public UserDetail userDetail;

    public static PersonalInformationFragment newInstance() {
        return new PersonalInformationFragment();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_personal_information;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rec);
        adapter = new PersonalInformationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Fast repeat taps are dropped, so one tap does not open the editor twice.
            if (ClickUtils.isFastClick()) return;
            if (userDetail == null) {
                ToastUtil.toastShortMessage("数据加载未完成，请稍后重试！");
                return;
            }
            Intent intent = new Intent(getContext(), UpdateUserDetailActivity.class);
            // The editor receives the whole loaded detail object rather than a user id.
            intent.putExtra("userDetail", userDetail);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initView means edits made in the editor appear on return and
        // the missing-details event is sent again.
        loadUserDetail();
    }

    private void loadUserDetail() {
        JSONObject json = new JSONObject();
        json.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getMyUserInfo(IdeaApi.getRequestBody(json.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail data) {
                        // A null body leaves the list and the last posted state unchanged.
                        if (data != null) {
                            userDetail = data;
                            showDetails(data);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }
                });
    }

    private void showDetails(UserDetail detail) {
        List<PersonalInformationBean> items = new ArrayList<>();
        items.add(new PersonalInformationBean(0, "昵称", TextFormatUtils.formatNickName(detail.getNickName())));
        items.add(new PersonalInformationBean(1, "生日", detail.getBirthday()));
        // A height or weight of 0 counts as not filled: it maps to null, so postState lists it as
        // missing, while 170 shows as "170cm".
        items.add(new PersonalInformationBean(2, "身高", detail.getHeight() == 0 ? null : detail.getHeight() + "cm"));
        items.add(new PersonalInformationBean(3, "体重", detail.getWeight() == 0 ? null : detail.getWeight() + "kg"));
        items.add(new PersonalInformationBean(4, "情感状态", detail.getSensibility()));
        items.add(new PersonalInformationBean(5, "职业", detail.getVocation()));
        items.add(new PersonalInformationBean(6, "月收入", detail.getIncome()));
        items.add(new PersonalInformationBean(7, "居住状况", detail.getResidence()));
        adapter.setList(items);
        // postState checks the same list just given to the adapter, so the event always matches
        // the rows on screen.
        postState(items);
    }

    /**
     * One event per load: clickable_false naming the missing details (e.g. "身高、职业"), or
     * clickable_true with nothing missing.
     */
    private void postState(List<PersonalInformationBean> items) {
        List<String> missing = new ArrayList<>();
        for (PersonalInformationBean item : items) {
            // Only null or zero-length values count as missing; a value of only spaces counts as
            // filled.
            if (StringUtils.isEmpty(item.value)) {
                missing.add(item.title);
            }
        }
        // The simple class name tells the receiver which checklist step the event describes.
        String pageName = PersonalInformationFragment.class.getSimpleName();
        if (missing.isEmpty()) {
            EventBus.getDefault().post(new MaterialBehaviorEvent(MaterialBehaviorEvent.CLICK_TRUE, pageName, ""));
        } else {
            // Missing titles are joined in row order; with no birthday and no income the text is
            // "生日、月收入".
            EventBus.getDefault().post(new MaterialBehaviorEvent(MaterialBehaviorEvent.CLICK_FALSE, pageName, String.join("、", missing)));
        }
    }
}
