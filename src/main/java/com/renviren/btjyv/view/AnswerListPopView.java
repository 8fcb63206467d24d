/*
 * Builds the answer rows when the sheet is created: one centred row per entry of the answer_list
 * string array, added to ll_answers in array order. Each row carries its own click listener bound
 * to its text.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom list of ready-made answers for the live room. A tap closes the list and passes the chosen
 * answer to the callback; cancel only closes it.
 */
public class AnswerListPopView extends BottomPopupView {
    public AnswerListCallback callback;

    public AnswerListPopView(@NonNull Context context, AnswerListCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_answer_list;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LinearLayout answerLayout = findViewById(R.id.ll_answers);
        // 48 dp is turned into pixels by the display density and rounded, so every row is the same
        // height on any screen; at density 3 that is 144 px.
        int rowHeight = Math.round(48 * getResources().getDisplayMetrics().density);
        for (String answer : getResources().getStringArray(R.array.answer_list)) {
            TextView row = new TextView(getContext());
            row.setText(answer);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            row.setTextColor(getResources().getColor(R.color.text_dark));
            // The sheet starts closing before the callback runs, so anything the callback opens is
            // not covered by it; with a null callback a tap only closes the sheet.
            row.setOnClickListener(v -> {
                dismiss();
                if (callback != null) {
                    callback.onAnswerSelected(answer);
                }
            });
            // Rows fill the width of ll_answers and keep the height computed above.
            answerLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public interface AnswerListCallback {
        void onAnswerSelected(String answer);
    }
}
