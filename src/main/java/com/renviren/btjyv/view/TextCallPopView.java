/*
 * Bottom popup for entering a short text, at most 30 and at least 5 characters, with a live
 * character count; valid text is handed to a SubmitListener. dismiss is overridden to protect a
 * draft: when the text has 5 or more characters and confirm was not pressed, it shows a
 * SecondConfirmationPopView instead of closing. That popup's confirm submits, and its cancel
 * clears the text and closes. The popup registers with EventBus in onCreate and unregisters in
 * onDismiss; an event with code 11 clears the text and dismisses.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.EventBusMode;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.util2.ClickUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TextCallPopView extends BottomPopupView {

    public interface SubmitListener {
        /**
         * The popup is passed along so the listener can close it; submit itself never dismisses.
         */
        void onSubmit(String content, TextCallPopView suggestionView);
    }

    public String hint;
    public SubmitListener listener;
    public Button confirmButton;
    /**
     * Once true, dismiss closes without asking; nothing resets it.
     */
    public boolean confirmClicked = false;
    public EditText suggestionEdit;
    public TextView countView;
    /**
     * Stops a second confirmation from stacking on one that is already showing; cleared by that
     * popup's onDismiss callback.
     */
    public boolean confirmationShown;

    public TextCallPopView(@NonNull Context context, String hint, SubmitListener listener) {
        super(context);
        this.hint = hint;
        this.listener = listener;
    }

    private void setupConfirmButton() {
        confirmButton.setOnClickListener(v -> {
            // Set before submit, so a later dismiss skips the confirmation even when submit
            // rejects the text, for example a 3-character draft.
            confirmClicked = true;
            submit();
        });
    }

    private void submit() {
        // Repeated taps that isFastClick reports as too fast return without validating.
        if (ClickUtils.isFastClick()) {
            return;
        }

        String suggestion = suggestionEdit.getText().toString();
        if (TextUtils.isEmpty(suggestion)) {
            ToastUtil.toastShortMessage("内容不能为空！");
            return;
        }

        // Example: "abcd" (4 characters) is rejected; "abcde" (5) reaches the listener.
        if (suggestion.length() < 5) {
            ToastUtil.toastShortMessage("输入的内容太短");
            return;
        }

        if (listener != null) {
            listener.onSubmit(suggestion, this);
        }
    }

    @Override
    public void dismiss() {
        // Closes directly when the field is missing, empty or shorter than 5 characters, or after
        // confirm was pressed; a 5-character draft with no confirm goes to the confirmation below.
        if (suggestionEdit == null || TextUtils.isEmpty(suggestionEdit.getText().toString())
                || suggestionEdit.getText().toString().length() < 5
                || confirmClicked) {
            super.dismiss();
        } else {
            if (!confirmationShown) {
                confirmationShown = true;
                new XPopup.Builder(getContext())
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .enableDrag(false)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                super.onDismiss(popupView);
                                confirmationShown = false;
                            }
                        })
                        .asCustom(new SecondConfirmationPopView(getContext(), new SecondConfirmationPopView.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Same order as the button path: set the flag, then submit.
                                confirmClicked = true;
                                submit();
                            }

                            @Override
                            public void onCancel() {
                                if (suggestionEdit != null) {
                                    suggestionEdit.setText("");
                                }
                                // Goes through the helper because super inside this anonymous
                                // listener refers to the listener's own superclass, not to the
                                // popup.
                                superDismiss();
                            }
                        }))
                        .show();
            }
        }
    }

    private void superDismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDismiss.
        EventBus.getDefault().register(this);
        confirmButton = findViewById(R.id.btn_create);
        suggestionEdit = findViewById(R.id.edit_suggestion);
        countView = findViewById(R.id.tv_count);
        if (!TextUtils.isEmpty(hint)) {
            suggestionEdit.setHint("例如：" + hint);
        }
        // LengthFilter(30) trims the input; the override only refreshes the counter before
        // delegating.
        suggestionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Counts the total text length after the edit, capped at 30.
                int total = dest.length() - (dend - dstart) + (end - start);
                // Example: with 5 characters present and 30 pasted, total is 5 - 0 + 30 = 35 and
                // the label reads 30/30. Deleting one of 10 characters gives 10 - 1 + 0 = 9.
                countView.setText((total > 30 ? 30 : total) + "/" + 30);
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
        setupConfirmButton();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; codes other than 11 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDegree(EventBusMode event) {
        if (event.getCode() == 11) {
            if (suggestionEdit != null) {
                // Clearing the text first lets the dismiss guard see an empty draft and close
                // without asking.
                suggestionEdit.setText("");
            }
            dismiss();
        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_bottom_text_call;
    }
}
