/*
 * A bottom sheet for topping up coins. It shows the gold balance and a description supplied by the
 * caller, above a pager holding a coin recharge page and a special page, switched by a radio
 * group. onCreate builds the pages and registers the sheet with the PayManager singleton, and each
 * pay result refreshes the balance, notifies the StateListener and closes the sheet. dismiss and
 * destroy both unregister the sheet and cancel the pay helper.
 */
package com.renviren.btjyv.chat.view;

import android.content.Context;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.AbFragmentPagerAdapter;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.fragment.CoinRechargeFragment;
import com.renviren.btjyv.fragment.SpecialFragment;
import com.renviren.btjyv.view.GradientColorTextView;
import com.renviren.btjyv.view.NoScrollViewPager;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.util.XPopupUtils;
import app.chat.callback.StateListener;
import app.pay.PayManager;

public class CallCoinRechargePopView extends BottomPopupView implements PayManager.PayListener {
    public TextView coinText;
    public GradientColorTextView descText;
    public NoScrollViewPager contentPager;
    public RadioGroup tabGroup;
    public ArrayList<androidx.fragment.app.Fragment> fragments;

    public StateListener callback;
    public String desc;
    /**
     * Set only on a successful payment, just before dismiss().
     */
    private boolean paid;

    public CallCoinRechargePopView(@NonNull Context context,String desc,StateListener callback) {
        super(context);
        this.callback=callback;
        this.desc=desc;
    }

    /**
     * fragments stays null until onCreate calls this; getInternalFragmentNames iterates over it.
     */
    private ArrayList<androidx.fragment.app.Fragment> createFragments(){
        fragments = new ArrayList<>();
        fragments.add(CoinRechargeFragment.newInstance());
        fragments.add(SpecialFragment.newInstance());
        return fragments;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_call_coin_recharge;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The context has to be a FragmentActivity, because its fragment manager hosts the pages.
        FragmentActivity activity= (FragmentActivity) getContext();
        coinText = findViewById(R.id.tv_coin);
        descText = findViewById(R.id.tv_desc);
        contentPager = findViewById(R.id.content_vp);
        tabGroup = findViewById(R.id.radiogroup);

        coinText.setText("金币余额："+UserManager.get().getGold());
        descText.setText(desc);

        ArrayList<Fragment> fragments = createFragments();
        AbFragmentPagerAdapter abFragmentPagerAdapter = new AbFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
        contentPager.setAdapter(abFragmentPagerAdapter);

        // The radio ids map to pages 0 and 1, in the order createFragments adds them.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.radio_coin:
                    contentPager.setCurrentItem(0);
                    break;
                case R.id.radio_th:
                    contentPager.setCurrentItem(1);
                    break;
            }
        });

        // Paired with removeListener in dismiss and destroy.
        PayManager.getInstance().addListener(this);
    }


    @Override
    public int getMaxHeight() {
        // Capped at 0.55 times the value from XPopupUtils.getScreenHeight. For example, 2000 gives 1100.
        return (int) (XPopupUtils.getScreenHeight(getContext())*0.55f);
    }

    /**
     * The balance text refreshes on both outcomes before the sheet closes. After a success,
     * dismiss() does not report false, so the callback sees only true.
     */
    @Override
    public void onPayResult(boolean success) {
        coinText.setText("金币余额："+UserManager.get().getGold());
        if (success){
            if (callback!=null){
                callback.onStateChanged(true);
            }
            if (success){
                // Only the page currently shown is refreshed.
                Fragment fragment=fragments.get(contentPager.getCurrentItem());
                if (fragment instanceof CoinRechargeFragment){
                    ((CoinRechargeFragment) fragment).onUserVisible(success);
                }else if (fragment instanceof SpecialFragment){
                    ((SpecialFragment) fragment).refreshCoinConfig(success);
                }
            }
            paid = true;
            dismiss();
        }else {
            // On failure the callback receives false here and again from dismiss(), because paid
            // is still false.
            if (callback!=null){
                callback.onStateChanged(false);
            }
            dismiss();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A sheet that is still showing is closed before unregistering, so pay results stop
        // arriving in either case.
        if (this.isShow()) {
            this.dismiss();
        }
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
    }

    /**
     * Every dismissal cancels the pay helper. It reports false to the callback unless it follows
     * a successful payment.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.callback !=null && !paid){
            this.callback.onStateChanged(false);
        }
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
    }

    @Override
    public List<String> getInternalFragmentNames() {
        // These are simple class names, here CoinRechargeFragment and SpecialFragment.
        List<String> names = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : fragments) {
            names.add(fragment.getClass().getSimpleName());
        }

        return names;
    }
}
