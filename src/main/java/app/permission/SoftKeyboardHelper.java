/*
 * Detects the soft keyboard by checking the window's visible area on every global layout of a
 * content view. It then resizes that view to fit above the keyboard and notifies the optional
 * listener field. The view passed to attach must have FrameLayout layout params. The first layout
 * records the view's original height, which is restored when the keyboard hides.
 */
package app.permission;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.statusbar.StatusBarUtils;

public class SoftKeyboardHelper {
    public View contentView;
    public boolean firstLayout = true;
    public FrameLayout.LayoutParams layoutParams;

    public int savedHeight;      // 原始高度
    public int lastVisibleBottom; // 上一次可见区域的底部
    public int statusBarHeight;  // 状态栏高度

    public KeyboardListener listener;

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    public void attach(View view) {
        statusBarHeight = StatusBarUtils.getStatusBarHeight(view.getContext());

        contentView = view;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is captured on the first layout, before any resizing happens here, so
                // savedHeight holds the view's unresized size.
                if (firstLayout) {
                    savedHeight = contentView.getHeight();
                    firstLayout = false;
                }
                checkKeyboard();
            }
        });
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void checkKeyboard() {
        int visibleBottom = getVisibleBottom();

        // Work happens only when the visible bottom changes. Because lastVisibleBottom starts at
        // 0, the first layout always runs the check.
        if (visibleBottom != lastVisibleBottom) {
            int screenHeight = contentView.getRootView().getHeight();
            // The keyboard counts as shown when this gap exceeds a quarter of the root height. For
            // example, a root of 2000 px with visible bottom 1200 gives 800 > 500, so the height
            // becomes 2000 - 800 minus the status bar.
            int keypadHeight = screenHeight - visibleBottom;

            // 判断键盘是否弹起
            if (keypadHeight > screenHeight / 4) {
                // 键盘弹起
                int realHeight = screenHeight;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutParams.height = realHeight - keypadHeight - statusBarHeight;
                } else {
                    layoutParams.height = realHeight - keypadHeight;
                }

                if (listener != null) {
                    listener.onKeyboardShown();
                }
            } else {
                // 键盘收起
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
                layoutParams.height = savedHeight;
            }
            contentView.requestLayout();
            lastVisibleBottom = visibleBottom;
        }
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
