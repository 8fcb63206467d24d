/*
 * Runs the gold-coin recharge screen: it shows the balance, a grid of recharge packages from the
 * server, and payment for the chosen package. initView sets up the header and agreement link,
 * builds the grid and registers as a PayManager listener, while initData loads the packages.
 * Tapping a package marks it selected, stores it in selectedCoin and opens the pay-mode popup,
 * whose callback starts a WeChat or Alipay payment for that package. onPayResult and onSynDate
 * show the balance from UserManager, and onDestroy unregisters and cancels the pay helper.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.GoldCoinRechargeAdapter;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CoinBean;
import com.renviren.btjyv.fragment.CoinRechargeFragment;
import com.renviren.btjyv.fragment.SpecialFragment;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.view.CheckPayModePopView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.statusbar.StatusBarUtils;
import app.util2.ActivityStack;
import app.util2.ClickUtils;
import app.util2.PopupHelper;
import app.pay.PayManager;

public class MyCoinActivity extends BaseActivity implements PayManager.PayListener {

    @BindView(R.id.layout_title)
    public LinearLayout layout_title;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_zxkf)
    public TextView tvZxkf;
    @BindView(R.id.tv_jifen)
    public TextView tvCoin;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;
    @BindView(R.id.tv_integral)
    public TextView tv_integral;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.rv_integral_recharge)
    public RecyclerView rec;
    @BindView(R.id.tv_recharge_protocol)
    public TextView tv_recharge_protocol;
    @BindView(R.id.tv_vip_price)
    public TextView tv_vip_price;
    @BindView(R.id.tv_first_pay_hint)
    public TextView tvFirstPayHint;

    public ArrayList<Fragment> fragments;
    public GoldCoinRechargeAdapter rechargeAdapter;
    /**
     * This same list object is handed to the adapter in loadRechargeRule, so the setSelect calls
     * in the click handler change entries the adapter displays.
     */
    public List<CoinBean> coinList = new ArrayList<>();
    @BindView(R.id.tv_open_vip_hint)
    public TextView tvOpenVipHint;
    @BindView(R.id.rl_recharge)
    public RelativeLayout clOpenVip;

    @Override
    public void initData() {
        loadRechargeRule();
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

        tv_title.setText("充值商城");
        tvZxkf.setVisibility(View.VISIBLE);
        tvUnit.setText("金币余额");
        tv_integral.setVisibility(View.GONE);
        layout_title.setBackgroundResource(R.drawable.ic_wallet_recharge_abg);

        tv_recharge_protocol.setVisibility(View.VISIBLE);
        // The text has 13 characters, so the span from length()-6 to length() covers indices 7 to
        // 13. Those are the last six characters, which name the agreement, and only they get the
        // link and the gold colour.
        SpannableString spannableString = new SpannableString("充值即代表同意用户充值协议");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LogUtils.dTag(getClass().getSimpleName(), "PayRuleUrl>>> https://h5.example/index.html#/top_up-tcp");
                Intent intent = new Intent(MyCoinActivity.this, HelpCenterActivity.class);
                intent.putExtra("title", "充值协议");
                intent.putExtra("url", "https://h5.example/index.html#/top_up-tcp");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E4A834"));
            }
        }, spannableString.length() - 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the press background. LinkMovementMethod is what lets
        // the ClickableSpan receive taps at all.
        tv_recharge_protocol.setHighlightColor(Color.TRANSPARENT);
        tv_recharge_protocol.setText(spannableString);
        tv_recharge_protocol.setMovementMethod(LinkMovementMethod.getInstance());

        requestUserData();
        initRechargeList();

        // Registered here and removed in onDestroy, so the listener lives only as long as this
        // screen.
        PayManager.getInstance().addListener(this);
    }

    private ArrayList<Fragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(CoinRechargeFragment.newInstance());
        fragments.add(SpecialFragment.newInstance());
        return fragments;
    }

    private void initRechargeList() {
        rechargeAdapter = new GoldCoinRechargeAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(rechargeAdapter);
        // The footer is inflated with no parent, and its two text views get link spans below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pay_rule_foot, null);
        TextView tv_vip_rule = inflate.findViewById(R.id.tv_vip_rule);
        TextView tv_kf = inflate.findViewById(R.id.tv_kf);

        SpannableString spannableString = new SpannableString("充值即代表同意用户充值协议");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LogUtils.dTag(getClass().getSimpleName(), "PayRuleUrl>>> https://h5.example/index.html#/top_up-tcp");
                Intent intent = new Intent(MyCoinActivity.this, HelpCenterActivity.class);
                intent.putExtra("title", "充值协议");
                intent.putExtra("url", "https://h5.example/index.html#/top_up-tcp");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#999999"));
                ds.setUnderlineText(true);
            }
        }, spannableString.length() - 6, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_vip_rule.setHighlightColor(Color.TRANSPARENT);
        tv_vip_rule.setText(spannableString);
        tv_vip_rule.setMovementMethod(LinkMovementMethod.getInstance());



        // The text has 20 characters, so length()-4 styles the last four, the customer-service
        // words, in blue with an underline.
        SpannableString spannableString1 = new SpannableString("您在支付过程中如有疑问，欢迎咨询在线客服");
        spannableString1.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5F63FF"));
                ds.setUnderlineText(true);
            }


            @Override
            public void onClick(View view) {

            }
        }, spannableString1.length() - 4, spannableString1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_kf.setHighlightColor(Color.TRANSPARENT);
        tv_kf.setText(spannableString1);
        tv_kf.setMovementMethod(LinkMovementMethod.getInstance());


        rechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Taps that ClickUtils reports as too fast are ignored, so the popup is not opened
                // twice by a double tap.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // getItem(position) and coinList.get(position) name the same package, since the
                // adapter was set over coinList.
                selectedCoin = rechargeAdapter.getItem(position);
                // Clearing every flag first and then setting one leaves exactly one package
                // selected. For example, tapping position 1 after position 0 clears 0 and marks 1.
                for (int i = 0; i < coinList.size(); i++) {
                    coinList.get(i).setSelect(false);
                }
                coinList.get(position).setSelect(true);
                rechargeAdapter.setList(coinList);

                PopupHelper.showCheckPayMode(MyCoinActivity.this, payModeCallback);
            }
        });
    }

    /**
     * Stays null until a package is tapped, and both pay callbacks do nothing while it is null.
     */
    public CoinBean selectedCoin;

    public final CheckPayModePopView.PayModeListener payModeCallback = new CheckPayModePopView.PayModeListener() {
        @Override
        public void onWechatPay() {
            if (null != selectedCoin) {
                // "WXPay" here and "ALiyPay" below are the type keys PayManager receives. The id,
                // price and description come from the selected package.
                PayManager.getInstance().payWithType(MyCoinActivity.this, "WXPay", selectedCoin.getT_id(), selectedCoin.getT_price(), selectedCoin.getT_des());
            }
        }

        @Override
        public void onAliPay() {
            if (null != selectedCoin) {
                PayManager.getInstance().payWithType(MyCoinActivity.this, "ALiyPay", selectedCoin.getT_id(), selectedCoin.getT_price(), selectedCoin.getT_des());
            }
        }
    };

    /**
     * Fetches the packages for the current user. On success it saves them in UserManager as the
     * coin config and replaces coinList's contents in place before resetting the adapter, so the
     * earlier objects and their selection flags are dropped.
     */
    private void loadRechargeRule() {
        Map<String, Object> options = new HashMap<>();
        options.put("user_id", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getRechargeRule(options)
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<List<CoinBean>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.toastShortMessage(msg);
                    }

                    @Override
                    public void onSuccess(String msg, List<CoinBean> ret) {
                        UserManager.get().setCoinConfig(ret);
                        coinList.clear();
                        coinList.addAll(ret);
                        rechargeAdapter.setNewInstance(coinList);
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.tv_detail})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            ActivityStack.getInstance().finishActivity(this);
        } else if (view.getId() == R.id.tv_detail) {
            startActivity(new Intent(this, MyCoinDetailActivity.class));
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_wallet;
    }

    @Override
    public void onPayResult(boolean success) {
        if (success) {
            if (tvFirstPayHint.getVisibility() == View.VISIBLE) {
                tvFirstPayHint.setVisibility(View.GONE);
            }
            loadRechargeRule();
            tvCoin.setText(String.valueOf(UserManager.get().getGold()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the PayManager singleton from calling onPayResult on this
        // destroyed screen.
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
    }

    @Override
    public void onSynDate() {
        super.onSynDate();
        tvCoin.setText(String.valueOf(UserManager.get().getGold()));
    }
}
