// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.component.PopupList): a row of menu items shown in a PopupWindow above a view.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class PopupList {
    private final Context context;
    private PopupWindow popupWindow;

    public interface PopupListListener {
        /** Return false to keep the menu from showing. */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    public PopupList(Context context) {
        this.context = context;
    }

    public void show(View anchorView, List<String> popupItemList, PopupListListener listener) {
        if (anchorView == null || popupItemList == null || popupItemList.isEmpty()) {
            return;
        }
        if (listener != null && !listener.showPopupList(anchorView, anchorView, 0)) {
            return;
        }
        hidePopupListWindow();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(4));
        content.setBackground(background);
        for (int i = 0; i < popupItemList.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(12), dp(8), dp(12), dp(8));
            item.setOnClickListener(v -> {
                hidePopupListWindow();
                if (listener != null) {
                    listener.onPopupListClick(anchorView, 0, position);
                }
            });
            content.addView(item);
        }
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0] + (anchorView.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        try {
            window.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
            popupWindow = window;
        } catch (RuntimeException e) {
            // the anchor is not attached to a window
        }
    }

    public void hidePopupListWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}
