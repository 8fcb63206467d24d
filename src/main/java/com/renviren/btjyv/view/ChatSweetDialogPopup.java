/*
 * Centered popup showing the intimacy between the current user and another user: both avatars, the
 * current value, the gap to the next level and a list of five levels. The level ladder is 0.4, 1,
 * 600, 1000 and 2000. getData unlocks each level whose threshold the value has reached, and
 * onCreate uses the same thresholds to compute the remaining gap. intimacy and iconUrl come from
 * the three-argument constructor; the one-argument constructor leaves them at 0 and null.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.IntimacyAdapter;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.IntimacyLeave;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lib.image.loader.ImageRequestManager;
import app.common.util.DensityUtil;

public class ChatSweetDialogPopup extends CenterPopupView {

    public TextView gapText;

    /**
     * Holds the raw value on entry. onCreate rescales it to thousands when it is above 1000, so
     * anything reading it afterwards gets the display value.
     */
    public double intimacy;

    public RecyclerView recyclerView;

    public IntimacyAdapter adapter;

    public RoundedImageView leftLogo;

    public RoundedImageView rightLogo;
    public TextView sweetValueText;

    /**
     * Avatar URL of the other user, shown on the left. The right avatar is the current user's icon
     * path appended to a fixed host.
     */
    public String iconUrl;

    public ChatSweetDialogPopup(@NonNull Context context) {
        super(context);
    }

    public ChatSweetDialogPopup(@NonNull Context context, double intimacy, String iconUrl) {
        super(context);
        this.iconUrl = iconUrl;
        this.intimacy = intimacy;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_intimacy_view;
    }

    @Override
    public int getMaxWidth() {
        return DensityUtil.dpToPx(320.0F);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gapText = findViewById(R.id.tv_gap);
        leftLogo = findViewById(R.id.iv_left_logo);
        rightLogo = findViewById(R.id.iv_right_logo);
        sweetValueText = findViewById(R.id.tv_sweet_value);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // getData runs here, before intimacy is rescaled below, so the lock states use the raw
        // value.
        adapter = new IntimacyAdapter(R.layout.adapter_intimacy_item,getData());
        recyclerView.setAdapter(adapter);

        ImageRequestManager.with(this).load(iconUrl).placeholder(R.mipmap.default_round_logo).into(leftLogo);
        ImageRequestManager.with(this).load("https://static.media-host.example" + UserManager.get().getIcon())
                .placeholder(R.mipmap.default_round_logo).into(rightLogo);

        // Finds the first threshold above the value and shows the difference rounded half-up to
        // one decimal, so 550 gives "还差50.0℃升级". At 2000 or more the text is hidden.
        if (intimacy < 0.4) {
            BigDecimal gap = new BigDecimal(0.4 - intimacy);
            gapText.setText("还差" + gap.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "℃升级");
        } else if (intimacy < 1) {
            BigDecimal gap = new BigDecimal(1 - intimacy);
            gapText.setText("还差" + gap.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "℃升级");
        } else if (intimacy < 600) {
            BigDecimal gap = new BigDecimal(600 - intimacy);
            gapText.setText("还差" + gap.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "℃升级");
        } else if (intimacy < 1000) {
            BigDecimal gap = new BigDecimal(1000 - intimacy);
            gapText.setText("还差" + gap.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "℃升级");
        } else if (intimacy < 2000) {
            BigDecimal gap = new BigDecimal(2000 - intimacy);
            gapText.setText("还差" + gap.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "℃升级");
        } else {
            gapText.setVisibility(GONE);
        }

        // Values above 1000 are shown in thousands with one decimal, so 2340 becomes "2.3k℃".
        // Exactly 1000 is not rescaled and stays "1000.0℃".
        if(intimacy > 1000){
            intimacy = intimacy / 1000;
            intimacy = new BigDecimal(intimacy).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            sweetValueText.setText("当前亲密度: "+intimacy+"k℃");
        }else{
            sweetValueText.setText("当前亲密度: "+intimacy+"℃");
        }
    }

    /**
     * Builds all five levels in ascending order. Each level is unlocked with setLock(false) when
     * intimacy is at or above its threshold, so 700 unlocks the first three.
     */
    private List<IntimacyLeave> getData() {
        List<IntimacyLeave> result = new ArrayList<>();
        IntimacyLeave leave1 = new IntimacyLeave(R.drawable.iv_intimacy_leave1,R.drawable.iv_un_intimacy_leave1,"甜蜜初识","可以和Ta语音通话或视频通话",0.4);

        if(intimacy >= 0.4){
            leave1.setLock(false);
        }

        result.add(leave1);

        IntimacyLeave leave2 = new IntimacyLeave(R.drawable.iv_intimacy_leave2,R.drawable.iv_un_intimacy_leave2,"亲密恋人","你会进入Ta的恋人列表中",1.0);
        if(intimacy >= 1.0){
            leave2.setLock(false);
        }
        result.add(leave2);

        IntimacyLeave leave3 = new IntimacyLeave(R.drawable.iv_intimacy_leave3,R.drawable.iv_un_intimacy_leave3,"心中唯一","你们之间文字聊天免费",600.d);
        if(intimacy >= 600.d){
            leave3.setLock(false);
        }
        result.add(leave3);

        IntimacyLeave leave4 = new IntimacyLeave(R.drawable.iv_intimacy_leave4,R.drawable.iv_un_intimacy_leave4,"甜蜜连线","每日1次1分钟免费语音聊天",1000.d);
        if(intimacy >= 1000.d){
            leave4.setLock(false);
        }
        result.add(leave4);

        IntimacyLeave leave5 = new IntimacyLeave(R.drawable.iv_intimacy_leave5,R.drawable.iv_un_intimacy_leave5,"永结同心","每日1次1分钟免费视频聊天",2000.d);
        if(intimacy >= 2000.d){
            leave5.setLock(false);
        }
        result.add(leave5);

        return result;
    }

}
