/*
 * Lists the people the current user has confessed to and opens a chat with any one of them.
 * initView sets up the status-bar spacer and a RecyclerView backed by AccusedWhiteAdapter, and
 * registers this activity as the item click listener. initData sets the title and sends a query
 * keyed by the user's id; a successful response replaces the adapter's list. A tap takes the bean
 * at that position, and openChat builds a head-image address and opens a conversation through
 * IMHelper. Leaving by the back icon or the system back button posts EventBusMode(5).
 */
package com.renviren.btjyv.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.AccusedWhiteAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.bean.QueryAccusedWhitePeople;
import com.renviren.btjyv.helper.IMHelper;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util2.TextFormatUtils;
import app.statusbar.StatusBarUtils;
import app.util2.ActivityStack;
import app.util2.PopupHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:我告白的人
 */
public class AccusedWhiteActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.back_iv)
    public ImageView back_iv;
    @BindView(R.id.cf_content_rv)
    public RecyclerView content_rv;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;


    /**
     * Created in initView; the load callback writes into it, so it must exist before a response
     * arrives.
     */
    public AccusedWhiteAdapter adapter;


    @Override
    public int onCreate() {
        return R.layout.activity_confession;
    }

    @Override
    public void initData() {
        tv_title.setText("我告白的人");
        loadAccusedWhitePeople();
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        content_rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccusedWhiteAdapter(R.layout.adapter_confession_item);
        content_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    /**
     * 打开会话窗口
     */
    private void openChat(QueryAccusedWhitePeople.AccusedWhitesBean bean) {
        // When PopupHelper.checkCertification returns true, no chat is opened.
        if (PopupHelper.checkCertification(this)) return;
        //打开窗口逻辑
        String headUrl = bean.getHeadImg();
        if (bean.getHeadImg().startsWith("https://")){
            headUrl = bean.getHeadImg();
        }else {
            headUrl = "https://static.service.example"+bean.getHeadImg();
        }
        String nickName = TextFormatUtils.formatText(bean.getNickName());
        // Concatenating with "" turns the id into a string whatever its type; for example, 42
        // becomes "42".
        String userid = "" + bean.getAccusedWhitePeople();
        IMHelper.toChat(this, nickName, userid, headUrl);
    }




    private void loadAccusedWhitePeople() {
        // The request body is a JSON object with a single field, confessionsPeople, set to the
        // logged-in user's id.
        JSONObject obj=new JSONObject();
        obj.put("confessionsPeople", UserManager.get().getId());
        RetrofitHelper.getApiService("https://api.service.example/")
                .requestQueryAccusedWhitePeople(obj)
                .compose(RxUtil.rxSchedulerHelper(
                        this,
                        true,
                        ""))
                .subscribe(new ResponseObserver<QueryAccusedWhitePeople>() {
                    @Override
                    public void onSuccess(String msg, QueryAccusedWhitePeople body) {
                        // A null body or a null list leaves the current items untouched; otherwise
                        // setList replaces everything the adapter shows.
                        if (body!=null&&body.getAccusedWhites()!=null){
                            adapter.setList(body.getAccusedWhites());

                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            // The event is posted before the screen closes, the same as on the system back path,
            // so subscribers hear it from either exit.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMode(5));
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        // The cast depends on the adapter holding only AccusedWhitesBean items, which are the
        // items loadAccusedWhitePeople supplies.
        QueryAccusedWhitePeople.AccusedWhitesBean item = (QueryAccusedWhitePeople.AccusedWhitesBean) adapter.getItem(position);
        Log.e("数据", "AccusedWhiteActivity:::: "+item.toString());
        openChat(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed has started closing the screen; the event is still
        // sent.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMode(5));
    }
}
