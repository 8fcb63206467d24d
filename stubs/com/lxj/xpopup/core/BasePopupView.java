// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a full-window layer added to the host Activity's decor view, holding the popup's own layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a popup as a layer that fills the host Activity's decor view, with the inflated content
 * inside a size-limited frame. show inflates the layout once, runs onCreate and the onCreated
 * callback once per creation, places the frame, then adds the layer and focuses it; destroy undoes
 * the creation, so a later show starts over. Unlike the library, show and dismiss complete before
 * they return, with no animation.
 */
public abstract class BasePopupView extends FrameLayout {

    private static final int DEFAULT_SHADOW_COLOR = 0x7F000000;

    /** Set by XPopup.Builder.asCustom; a popup shown without a builder uses the defaults. */
    public PopupInfo popupInfo = new PopupInfo();

    /** Holds the inflated implementation layout and limits its size. */
    final ContentFrame contentFrame;
    private boolean contentAdded;
    private boolean created;
    private boolean showing;
    private Runnable dismissRunnable;

    public BasePopupView(Context context) {
        super(context);
        contentFrame = new ContentFrame(context);
        addView(contentFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The popup's own layout resource; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is inflated and before the popup is first shown. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** Fixed content width in pixels; 0 lets the content size itself. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Simple class names of the Activity's fragments that belong to this popup; removed when it is destroyed. */
    protected List<String> getInternalFragmentNames() {
        return null;
    }

    /** Where the content sits inside the full-window layer. */
    void placeContent(LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    void addContent() {
        if (contentAdded) {
            return;
        }
        contentAdded = true;
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, true);
        }
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        addContent();
        if (!created) {
            created = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (getPopupWidth() > 0) {
            params.width = getPopupWidth();
        } else if (getMaxWidth() > 0 && contentFrame.getChildCount() > 0
                && contentFrame.getChildAt(0).getLayoutParams().width == LayoutParams.MATCH_PARENT) {
            // Content that fills its parent takes the popup's whole width, as in the library.
            params.width = getMaxWidth();
        }
        placeContent(params);
        contentFrame.setLayoutParams(params);
        contentFrame.maxWidth = getMaxWidth();
        contentFrame.maxHeight = getMaxHeight();
        // The shadow color is applied at once; the library fades it in along with the content's
        // show animation.
        setBackgroundColor(!popupInfo.hasShadowBg ? 0
                : popupInfo.shadowBgColor != 0 ? popupInfo.shadowBgColor : DEFAULT_SHADOW_COLOR);

        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        showing = true;
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        takeFocus();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public boolean isShow() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // The layer is removed at once, where the library first plays a dismiss animation; so here
        // onDismiss, the callback's onDismiss and a dismissWith runnable all run before dismiss
        // returns, not after an animation ends.
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (dismissRunnable != null) {
            Runnable runnable = dismissRunnable;
            dismissRunnable = null;
            runnable.run();
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** Dismisses, then runs the runnable; does nothing when the popup is not showing. */
    public void dismissWith(Runnable runnable) {
        if (showing) {
            dismissRunnable = runnable;
            dismiss();
        }
    }

    /** Drops the popup's content and callback; a later show() builds it again. */
    public void destroy() {
        if (showing) {
            showing = false;
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
        if (!created) {
            return;
        }
        created = false;
        removeFragments(getInternalFragmentNames());
        onDestroy();
        contentFrame.removeAllViews();
        contentAdded = false;
        dismissRunnable = null;
        popupInfo.xPopupCallback = null;
        popupInfo.atView = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (showing) {
            // Still showing, so the host window itself went away.
            destroy();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                boolean handled = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this);
                if (!handled && popupInfo.isDismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect content = new Rect();
        contentFrame.getHitRect(content);
        boolean outside = !content.contains((int) event.getX(), (int) event.getY());
        if (outside && popupInfo.isClickThrough) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
            return false;
        }
        if (outside && event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    private void takeFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        EditText editText = popupInfo.autoFocusEditText ? firstEditText(contentFrame) : null;
        if (editText == null) {
            requestFocus();
            return;
        }
        editText.requestFocus();
        if (popupInfo.autoOpenSoftInput) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return view.isEnabled() && view.getVisibility() == VISIBLE ? (EditText) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void removeFragments(List<String> names) {
        Activity activity = activityOf(getContext());
        if (names == null || names.isEmpty() || !(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : new ArrayList<>(manager.getFragments())) {
            if (names.contains(fragment.getClass().getSimpleName())) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A FrameLayout that measures no wider than maxWidth and no taller than maxHeight (0: no limit). */
    static final class ContentFrame extends FrameLayout {
        int maxWidth;
        int maxHeight;

        ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
        }

        private static int limit(int spec, int max) {
            if (max <= 0) {
                return spec;
            }
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}
