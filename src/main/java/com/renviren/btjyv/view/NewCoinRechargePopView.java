/*
 * A bottom sheet for buying coins: it shows the user's gold balance, a two-column grid of recharge
 * packages fetched from the server, a choice between the "WXPay" and "ALiyPay" pay types, and
 * links to the recharge agreement and to feedback. onCreate builds the views and then the grid,
 * which starts the package request; a successful load preselects a package. The pay button hands
 * the selected package and pay type to PayManager, and this view, registered as its listener,
 * receives onPayResult. dismiss reports paySuccess to the StateListener and unregisters; destroy
 * also cancels the pay helper.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.FeedbackActivity;
import com.renviren.btjyv.activity.HelpCenterActivity;
import com.renviren.btjyv.activity.MyCoinActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CoinBean;
import com.renviren.btjyv.bean.EventBusMode;
import com.renviren.btjyv.chat.adp.CallCoinAdapter;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.flyco.roundview.RoundLinearLayout;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.SizeUtils;
import app.chat.callback.StateListener;
import app.util2.ClickUtils;
import app.pay.PayManager;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class NewCoinRechargePopView extends BottomPopupView implements PayManager.PayListener {

    public TextView coinText;
    public TextView descText;
    public RecyclerView coinRecycler;
    public LinearLayout vipLayout;
    public TextView vipHintText;
    public TextView vipRuleText;
    public TextView customerServiceText;
    public TextView firstPayHintText;
    public TextView vipPriceText;

    public TextView payButton;
    public RoundLinearLayout wxPayLayout;
    public RoundLinearLayout aliPayLayout;
    public FrameLayout closeLayout;
    /**
     * Set by onPayResult and passed to the callback in dismiss; stays false if the popup closes
     * without a successful payment.
     */
    public boolean paySuccess = false;
    public int selectIndex = 0;
    public String rechargeDesc;

    public CallCoinAdapter coinAdapter;
    /**
     * The package the pay button charges; null until a load succeeds or a row is tapped, and the
     * button refuses to pay while it is null.
     */
    public CoinBean selectedCoin;
    /**
     * Only the two pay-method rows change it, switching between "WXPay" and "ALiyPay".
     */
    public String payType = "WXPay";
    /**
     * The list handed to the adapter through setList; the load callback and the row tap both
     * change it in place and push it back.
     */
    public List<CoinBean> coinList = new ArrayList<>();
    /**
     * Receives paySuccess each time dismiss runs.
     */
    public StateListener callback;

    public NewCoinRechargePopView(@NonNull Context context, String rechargeDesc, int selectIndex,StateListener stateListener) {
        super(context);
        this.rechargeDesc = rechargeDesc;
        this.selectIndex = selectIndex;
        this.callback = stateListener;
    }

    /**
     * Looks up views in the inflated layout, so it must run from onCreate and before
     * setupCoinList, which uses coinRecycler.
     */
    private void initViews() {
        coinText = (TextView) findViewById(R.id.tv_coin);
        descText = (TextView) findViewById(R.id.tv_desc);
        coinRecycler = (RecyclerView) findViewById(R.id.rec);
        vipHintText = (TextView) findViewById(R.id.tv_vip_hint);
        vipRuleText = (TextView) findViewById(R.id.tv_vip_rule);
        customerServiceText = (TextView) findViewById(R.id.tv_kf);
        payButton = (TextView) findViewById(R.id.tv_pay);
        vipLayout = (LinearLayout) findViewById(R.id.ll_vip);
        wxPayLayout = (RoundLinearLayout) findViewById(R.id.ll_wx);
        aliPayLayout = (RoundLinearLayout) findViewById(R.id.ll_ali);
        closeLayout = (FrameLayout) findViewById(R.id.fl_close);
        firstPayHintText = (TextView) findViewById(R.id.tv_first_pay_hint);
        vipPriceText = (TextView) findViewById(R.id.tv_vip_price);

        // Shown as the balance followed by "金币"; onPayResult later rewrites this text in a
        // different form.
        coinText.setText(UserManager.get().getGold() + "金币");
        // The description line is hidden only when the text equals "金币充值"; any other value,
        // including null, leaves it visible.
        if ("金币充值".equals(rechargeDesc)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
        }

        descText.setText(rechargeDesc);

        // The span covers the last 6 characters, "用户充值协议", so changing this text means changing
        // the start offset too.
        SpannableString string = new SpannableString("充值即代表同意用户充值协议");
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (getContext() == null) return;
                Intent intent = new Intent(getContext(), HelpCenterActivity.class);
                intent.putExtra("title", "充值协议");
                intent.putExtra("url", "https://h5.example/index.html#/top_up-tcp");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#8745D9"));
            }
        }, string.length() - 6, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a colored box from showing behind the link when it is
        // tapped.
        vipRuleText.setHighlightColor(Color.TRANSPARENT);
        vipRuleText.setText(string);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        vipRuleText.setMovementMethod(LinkMovementMethod.getInstance());


        // The span covers the last 4 characters, "在线客服", which open FeedbackActivity.
        SpannableString customerString = new SpannableString("您在支付过程中如有疑问，欢迎咨询在线客服");
        customerString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getContext().startActivity(new Intent(getContext(), FeedbackActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5F63FF"));
                ds.setUnderlineText(true);
            }
        }, customerString.length() - 4, customerString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        customerServiceText.setHighlightColor(Color.TRANSPARENT);
        customerServiceText.setText(customerString);
        customerServiceText.setMovementMethod(LinkMovementMethod.getInstance());

        payButton.setOnClickListener(v -> {
            // Rapid repeat taps are dropped so one tap starts one payment.
            if (ClickUtils.isFastClick()) return;
            if (selectedCoin == null) {
                ToastUtil.toastShortMessage("请选择充值金额");
                return;
            }
            // Pays with the selected package's id, price and description and the current pay type.
            PayManager.getInstance().payWithType(getContext(), payType, selectedCoin.getT_id(), selectedCoin.getT_price(), selectedCoin.getT_des());
        });

        wxPayLayout.setOnClickListener(v -> {
            // Tapping the method already chosen does nothing; otherwise the chosen row gets the
            // highlight stroke and the other a grey one.
            if (payType.equals("WXPay")) {
                return;
            }
            wxPayLayout.getDelegate().setStrokeColor(Color.parseColor("#D065E5"));
            aliPayLayout.getDelegate().setStrokeColor(Color.parseColor("#979797"));
            payType = "WXPay";
        });

        aliPayLayout.setOnClickListener(v -> {
            if (payType.equals("ALiyPay")) {
                return;
            }
            wxPayLayout.getDelegate().setStrokeColor(Color.parseColor("#979797"));
            aliPayLayout.getDelegate().setStrokeColor(Color.parseColor("#D065E5"));
            payType = "ALiyPay";
        });

        closeLayout.setOnClickListener(view -> {
            dismiss();
        });

        // Registered once the views exist so onPayResult can update them; dismiss and destroy
        // remove it again.
        PayManager.getInstance().addListener(this);


    }

    private void setupCoinList() {
        // Two columns of package tiles.
        coinRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        coinAdapter = new CallCoinAdapter(R.layout.item_gold_coin_recharge);
        coinRecycler.setAdapter(coinAdapter);

        // A "more" tile built from the package item layout with the package parts hidden and the
        // price text reused as its label; inflated without a parent, so its layout params are set
        // by hand below.
        View moreView = LayoutInflater.from(getContext()).inflate(R.layout.item_gold_coin_recharge, null);
        moreView.findViewById(R.id.rl_root_bg).setSelected(false);
        moreView.findViewById(R.id.tv_desc).setVisibility(View.GONE);
        moreView.findViewById(R.id.tv_more).setVisibility(View.GONE);
        moreView.findViewById(R.id.tv_gold).setVisibility(View.GONE);
        moreView.findViewById(R.id.img_icon).setVisibility(View.GONE);
        moreView.findViewById(R.id.iv_enter).setVisibility(View.GONE);

        TextView tvPrice = moreView.findViewById(R.id.tv_price);
        // The label is vertically centered with a 15dp start margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        float marginS = (SizeUtils.dp2px(15.0f));
        params.setMarginStart((int) marginS);
        tvPrice.setLayoutParams(params);
        tvPrice.setText("更多充值\n···");

        moreView.setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), MyCoinActivity.class));
        });
        // Fixed 161x64 dp size for the tile.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(161), SizeUtils.dp2px(64));
        moreView.setLayoutParams(itemParams);
        // As a footer the tile sits after the packages and is not part of coinList, so row
        // positions still index coinList.
        coinAdapter.addFooterView(moreView);


        // The request returns asynchronously; the grid stays empty until onSuccess fills it.
        loadRechargeRule();

        coinAdapter.setOnItemClickListener((adapter, view, position) -> {
            CoinBean item = coinAdapter.getItem(position);
            // An item whose isFirst is -5 opens MyCoinActivity and leaves the selection unchanged.
            if (item.getIsFirst() == -5) {
                if (getContext() != null) {
                    getContext().startActivity(new Intent(getContext(), MyCoinActivity.class));
                }
            } else {
                selectedCoin = item;
                // Clears every flag, then sets the tapped one, so exactly one package shows as
                // selected; e.g. tapping position 2 of 4 leaves only index 2 selected.
                for (int i = 0; i < coinList.size(); i++) {
                    coinList.get(i).setSelect(false);
                }
                coinList.get(position).setSelect(true);
                // Pushes the updated flags back so the grid redraws the selection.
                coinAdapter.setList(coinList);
            }

        });

    }

    /**
     * Fetches packages for the current user id, with threading set by RxUtil's scheduler helper.
     */
    private void loadRechargeRule() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getRechargeRule(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<List<CoinBean>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, List<CoinBean> data) {
                        // Clears the list before checking the response, so a null or empty
                        // response leaves coinList empty and gives the adapter no new list.
                        coinList.clear();
                        if (data != null && !data.isEmpty()) {
                            // The response is used only once the adapter exists.
                            if (coinAdapter != null) {
                                coinList.addAll(data);
                                //充值弹出框选中默认
                                coinAdapter.setList(coinList);
                                // The default choice is the second entry, index 1, or the only entry when there is one.
                                selectedCoin = coinAdapter.getItem(data.size() > 1 ? 1 : 0);
                            }
                        }


                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMode mode) {
    }

    /**
     * On success the package list is reloaded and the balance text refreshed before dismiss
     * reports true to the callback; on failure paySuccess becomes false and the popup stays open.
     */
    @Override
    public void onPayResult(boolean success) {
        paySuccess = success;
        if (success) {
            loadRechargeRule();
            if (coinText != null) {
                coinText.setText("金币余额：" + UserManager.get().getGold());
            }
            dismiss();
        }
    }

    /**
     * Besides calling the parent, unregisters from PayManager and calls its cancelPayHelper when
     * the popup is torn down.
     */
    @Override
    public void destroy() {
        super.destroy();
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
    }

    /**
     * Runs for every close, whether by the close button or after a successful payment, and tells
     * the callback the current paySuccess; unregistering here stops pay results from reaching a
     * closed popup.
     */
    @Override
    public void dismiss() {
        if (callback != null) {
            callback.onStateChanged(paySuccess);
        }
        PayManager.getInstance().removeListener(this);

        super.dismiss();
    }

    /**
     * initViews must come first because setupCoinList uses the RecyclerView it finds.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        setupCoinList();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_new_coin_recharge;
    }
}
