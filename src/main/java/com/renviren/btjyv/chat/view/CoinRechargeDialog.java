/*
 * A bottom-sheet dialog for buying coins. It shows the user's gold balance and a description, and
 * hosts two child pages in a pager that a radio group switches between. It also listens to
 * PayManager for payment results. onCreateView sizes the window and registers the pay listener;
 * onViewCreated then slides the content up and wires closing on outside touch and on the back key.
 * close() plays a slide-down animation and dismisses when it ends. Both dismiss overrides report
 * false to the StateListener and unregister from PayManager; on success, onPayResult first reports
 * true, refreshes the visible page and then dismisses.
 */
package com.renviren.btjyv.chat.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixDialogFragment;
import androidx.fragment.app.Fragment;

import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.AbFragmentPagerAdapter;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.fragment.CoinRechargeFragment;
import com.renviren.btjyv.fragment.SpecialFragment;
import com.renviren.btjyv.view.GradientColorTextView;
import com.renviren.btjyv.view.NoScrollViewPager;

import java.util.ArrayList;

import app.chat.callback.StateListener;
import app.pay.PayManager;
import com.lxj.xpopup.util.XPopupUtils;

public class CoinRechargeDialog extends FixDialogFragment implements PayManager.PayListener{

    public View rootView;
    public View decorView;
    public TextView coinText;
    public GradientColorTextView descView;
    public NoScrollViewPager contentPager;
    public ArrayList<Fragment> fragments;
    public RadioGroup radioGroup;
    /**
     * True from close() until the hide animation ends, so repeated taps or back presses do not
     * restart the slide-down.
     */
    public boolean closing = false;
    public String description;
    public StateListener listener;

    public Animation showAnimation;
    public Animation hideAnimation;


    /**
     * Leaves description and listener null; every listener call below checks for null first.
     */
    public  CoinRechargeDialog(){

    }

    public CoinRechargeDialog(String description, StateListener listener) {
        this.description = description;
        this.listener = listener;
    }

    /**
     * List order fixes page indices: the coin page is 0 and the special page is 1. The radio
     * handler and onPayResult both rely on these positions.
     */
    private ArrayList<Fragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(CoinRechargeFragment.newInstance() );
        fragments.add(SpecialFragment.newInstance() );
        return fragments;
    }

    /**
     * 绑定返回按键
     */
    private void bindBackKeyListener() {
        // The root view must be focusable in touch mode and hold focus, or onKey below is never
        // called for the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key up, so one back press closes once; the down event is passed on
                // unhandled.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Back goes through the animated close() instead of an immediate dismiss.
                    // Returning true consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && getDialog().isShowing()) {
                        close();
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });

    }

    private void startShowAnimation(){
        // Cancels a still-running show animation so two animations never drive the root view at
        // once.
        if (showAnimation!=null){
            showAnimation.cancel();
        }
        // The Y delta goes from 1 to 0 of the view's own height, so the content starts one full
        // height below its place and slides up over 300 ms. Fill-after keeps it at the end
        // position.
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,
                1,TranslateAnimation.RELATIVE_TO_SELF,0 );
        showAnimation.setDuration(300);
        showAnimation.setFillAfter(true);
        showAnimation.setFillEnabled(true);
        rootView.startAnimation(showAnimation);
    }

    private void startHideAnimation() {
        if (hideAnimation!=null){
            hideAnimation.cancel();
        }
        // Mirror of the show animation: the Y delta goes from 0 to 1 of its own height, so the
        // content slides fully down out of view.
        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,
                0,TranslateAnimation.RELATIVE_TO_SELF,1 );
        hideAnimation.setDuration(300);
        hideAnimation.setFillEnabled(true);
        hideAnimation.setFillAfter(true);
        rootView.startAnimation(hideAnimation);
        // The animation runs on later frames, so a listener attached right after startAnimation
        // still receives onAnimationEnd.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets the guard before the dismissal that really ends the dialog.
                closing = false;
                dismissAllowingStateLoss();

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onPayResult(boolean success) {
        // Re-reads the balance from UserManager on every result, whether it succeeded or failed.
        coinText.setText("金币余额："+UserManager.get().getGold());
        if(success){
            if (listener!=null){
                listener.onStateChanged(true);
            }
            if(success){
                // Pager position indexes the same list the adapter was built from, so this gets
                // the fragment currently shown.
                Fragment fragment = fragments.get(contentPager.getCurrentItem());
                if (fragment instanceof  CoinRechargeFragment){
                    ((CoinRechargeFragment) fragment).onUserVisible(success);
                }else  if (fragment instanceof  SpecialFragment){
                    ((SpecialFragment) fragment).refreshCoinConfig(success);
                }
            }
            dismissAllowingStateLoss();
        }else {
            if(listener!=null){
                listener.onStateChanged(false);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Unlike dismissAllowingStateLoss, this also cancels the pay helper after unregistering.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(listener!=null){
            listener.onStateChanged(false);
        }
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if(listener!=null){
            listener.onStateChanged(false);
        }
        PayManager.getInstance().removeListener(this);

    }

    /**
     * Entry point for all user-driven closing; the closing flag makes a second call a no-op until
     * the animation finishes.
     */
    public void close(){
        if(closing) return;
        closing = true;
        startHideAnimation();
    }

    /**
     * Height is 55% of XPopupUtils.getScreenHeight(getContext()). For example, 2000 gives 1100 px. setBackground exists
     * only from API 16.
     */
    public void setupWindow() {
        Window window = getDialog().getWindow();
        decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT>=16) {
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = (int) (XPopupUtils.getScreenHeight(getContext()) * 0.55f);
        window.setAttributes(attributes);
        // Clears the decor padding so that, with MATCH_PARENT width, the content reaches both
        // screen edges.
        decorView.setPadding(0, 0, 0, 0);
    }

    public void bindTouchListener(){
        // Only touches that no child view consumes reach this listener, so a release outside the
        // content closes the dialog. Returning true swallows every such touch.
        decorView.setOnTouchListener((v, event) -> {
            if(event.getAction()== MotionEvent.ACTION_UP){
                close();
            }
            return true;
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists at this point, which is why setupWindow can reach
        // getDialog().getWindow() here.
        rootView = inflater.inflate(R.layout.pop_call_coin_recharge, container, false);
        setupWindow();
        coinText = rootView.findViewById(R.id.tv_coin);
        descView = rootView.findViewById(R.id.tv_desc);
        contentPager = rootView.findViewById(R.id.content_vp);
        radioGroup =rootView.findViewById(R.id.radiogroup);

        coinText.setText("金币余额："+UserManager.get().getGold());
        descView.setText(description);
        // Uses the child fragment manager so the two pages live inside this dialog's lifecycle.
        AbFragmentPagerAdapter viewPagerAdapter = new AbFragmentPagerAdapter(getChildFragmentManager(),createFragments());
        contentPager.setAdapter(viewPagerAdapter);
        // Maps each radio id to its page index; any other id leaves the page unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                   switch (checkedId) {
                       case R.id.radio_coin:
                           contentPager.setCurrentItem(0);
                            break;
                       case R.id.radio_th:
                           contentPager.setCurrentItem(1);
                            break;
                   }
        });

        // Registered here and removed in both dismiss overrides and in onDestroyView.
        PayManager.getInstance().addListener(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the fragment is still attached when its view is destroyed, it dismisses itself so the
        // dialog does not outlive its view.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        PayManager.getInstance().removeListener(this);
        PayManager.getInstance().cancelPayHelper();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is non-null only from here on, which bindBackKeyListener needs.
        startShowAnimation();
        bindTouchListener();
        bindBackKeyListener();
    }





}
