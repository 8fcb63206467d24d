package com.renviren.btjyv.view;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.callback.TextInputListener;

/**
 * Input for a new quick phrase. Confirm passes the trimmed text to onTextCleared, where the phrase
 * screen reviews and saves it; empty text only shows a toast and keeps the popup open.
 */
public class AddKJCallPopView extends CenterPopupView {
    public TextInputListener listener;
    public EditText callEdit;

    public AddKJCallPopView(@NonNull Context context, TextInputListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_add_kj_call;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        callEdit = findViewById(R.id.et_call);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String text = callEdit.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtil.toastShortMessage(getContext().getString(R.string.input_empty));
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onTextCleared(text);
            }
        });
    }
}
