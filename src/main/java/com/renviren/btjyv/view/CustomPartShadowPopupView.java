package com.renviren.btjyv.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.home.HomeFilter;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Home filter, dropped down full width under the tab bar: everyone (identification 9) or only
 * real-person verified users (1), and an optional user id to search for. Confirm stores the
 * choice under "identification", where the recommend list reads it on resume, and posts it as a
 * HomeFilter event.
 */
public class CustomPartShadowPopupView extends AttachPopupView {
    public static final String KEY_IDENTIFICATION = "identification";
    public static final int IDENTIFICATION_ALL = 9;
    public static final int IDENTIFICATION_REAL = 1;

    public RadioGroup identificationGroup;
    public EditText keywordEdit;

    public CustomPartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_home_filter;
    }

    @Override
    protected int getPopupWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        identificationGroup = findViewById(R.id.rg_identification);
        keywordEdit = findViewById(R.id.et_keyword);
        int identification = SPStaticUtils.getInt(KEY_IDENTIFICATION, IDENTIFICATION_ALL);
        identificationGroup.check(identification == IDENTIFICATION_REAL ? R.id.rb_real : R.id.rb_all);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> applyFilter());
    }

    private void applyFilter() {
        int identification = identificationGroup.getCheckedRadioButtonId() == R.id.rb_real
                ? IDENTIFICATION_REAL : IDENTIFICATION_ALL;
        SPUtils.getInstance().put(KEY_IDENTIFICATION, identification);
        String keyword = keywordEdit.getText().toString().trim();
        EventBus.getDefault().post(new HomeFilter(UserManager.get().getSex(), identification, keyword));
        dismiss();
    }
}
