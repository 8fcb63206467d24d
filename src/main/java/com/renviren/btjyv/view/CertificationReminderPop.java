/*
 * Centered popup that pushes the current user toward verification, reading every decision from
 * UserManager. It picks a default avatar by sex. It then sets the title and routes the confirm
 * button by the same two checks. Identification not equal to 1 leads to RealAuthActivity;
 * otherwise, real-name status not equal to 1 leads to IDCardVerificationActivity.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.IDCardVerificationActivity;
import com.renviren.btjyv.activity.RealAuthActivity;
import com.renviren.btjyv.base.UserManager;
import com.lxj.xpopup.core.CenterPopupView;

public class CertificationReminderPop extends CenterPopupView {

    public final Context context;

    public CertificationReminderPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_certification_reminder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView avaterView = findViewById(R.id.iv_avater);
        TextView titleView = findViewById(R.id.tv_title);

        // Sex 0 selects the girl avatar; any other value selects the boy avatar.
        avaterView.setImageResource(UserManager.get().getSex() == 0 ? R.drawable.gril_default_certification_avater :
                R.drawable.boy_default_certification_avater);

        // When both values are 1, neither branch sets a title, so the layout's own text remains.
        if(UserManager.get().getIdentification() != 1){
            titleView.setText("真人认证");
        }else{
            if(UserManager.get().getIsRealName() != 1){
                titleView.setText("实名认证");
            }
        }

        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });

        // Dismisses before starting the activity, using the context given to the constructor. When
        // both checks are already 1, the tap only closes the popup.
        findViewById(R.id.tv_certification).setOnClickListener(view -> {
            dismiss();
            if(UserManager.get().getIdentification() != 1){
                context.startActivity(new Intent(context, RealAuthActivity.class));
            }else{
                if(UserManager.get().getIsRealName() != 1){
                    context.startActivity(new Intent(context, IDCardVerificationActivity.class));
                }
            }
        });
    }
}
