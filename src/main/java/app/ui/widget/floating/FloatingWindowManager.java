/*
 * Keeps one app-wide floating view and moves it between host layouts. attachTo records the host in
 * a weak reference and moves an existing view into it. show then builds a BFloatingView from the
 * stored layout id, icon and layout params, and adds it to that host. detachFrom and remove take
 * the view out and clear it, so the next show builds a new one.
 */
package app.ui.widget.floating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.view.floatingview.BFloatingView;
import com.renviren.btjyv.view.floatingview.FloatingMagnetView;

import java.lang.ref.WeakReference;

public class FloatingWindowManager implements FloatingBuilder {

    public ViewGroup.LayoutParams layoutParams = createDefaultLayoutParams();
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    public static volatile FloatingWindowManager instance;
    /**
     * A weak reference, so a stored activity layout does not stay in memory just because this
     * singleton holds it.
     */
    public WeakReference<FrameLayout> parentRef;
    public FloatingMagnetView view;

    @LayoutRes
    public int layoutId;

    @DrawableRes
    public int iconRes;


    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new FloatingWindowManager();
                }
            }
        }
        return instance;
    }

    @Override
    public FloatingWindowManager attachTo(FrameLayout parent) {
        // When there is no view yet, only the host is recorded, so a later show adds the new view
        // there. A null parent records an empty reference.
        if (parent == null || view == null) {
            this.parentRef = new WeakReference<>(parent);
            return this;
        }

        // not detach if already attach
        if (view.getParent() == parent) {
            return this;
        }

        // A view can have only one parent, so it is removed from its old host before being added
        // to this one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        this.parentRef = new WeakReference<>(parent);
        parent.addView(view);
        return this;
    }

    @Override
    public FloatingWindowManager attachToActivity(Activity activity) {
        // If the content layout cannot be found this passes null, which only clears the recorded
        // host.
        FrameLayout contentLayout = findContentLayout(activity);
        attachTo(contentLayout);
        return this;
    }

    @Override
    public FloatingWindowManager setView(FloatingMagnetView view) {
        this.view = view;
        return this;
    }

    @Override
    public FloatingWindowManager setListener(MagnetListener magnetListener) {
        // A listener set before a view exists is dropped and is not applied to views created
        // later.
        if (view != null) {
            view.setMagnetViewListener(magnetListener);
        }
        return this;
    }

    @Override
    public FloatingWindowManager setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return view;
    }

    @Override
    public FloatingWindowManager setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    @Override
    public FloatingWindowManager detachFrom(FrameLayout parent) {
        // The view is removed only while it is attached to a window.
        if (view != null && parent != null && ViewCompat.isAttachedToWindow(view)) {
            parent.removeView(view);
        }
        // The view reference is cleared only when the parent given is the recorded host, so
        // detaching from some other layout keeps the view.
        if (getParentLayout() == parent) {
            this.view = null;
        }
        return this;
    }

    @Override
    public FloatingWindowManager show() {
        createFloatingView();
        return this;
    }

    @Override
    public FloatingWindowManager detachFromActivity(Activity activity) {
        detachFrom(findContentLayout(activity));
        return this;
    }

    /**
     * The default places the view at the bottom start corner, with raw pixel margins of 13 on the
     * start side and 500 at the bottom.
     */
    private FrameLayout.LayoutParams createDefaultLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START | Gravity.BOTTOM;
        lp.setMargins(13, lp.topMargin, lp.rightMargin, 500);
        return lp;
    }

    @Override
    public FloatingWindowManager setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Kept for views created later, and applied at once to the current view if there is one.
        this.layoutParams = layoutParams;
        if (null != this.view) {
            this.view.setLayoutParams(layoutParams);
        }
        return this;
    }

    @Override
    public FloatingWindowManager remove() {

        // Posted to the main looper, so remove can be called from any thread. getView still
        // returns the old view until the posted task runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (null != view) {
                if (ViewCompat.isAttachedToWindow(view)) {
                    View parent;
                    if ((parent = getParentLayout()) != null) {
                        ((FrameLayout) parent).removeView(view);
                    }
                }
                view = null;
            }
        });
        return this;
    }

    /**
     * Returns null for a null activity, or when the lookup or the FrameLayout cast throws.
     */
    private FrameLayout findContentLayout(Activity activity) {
        try {
            return activity == null ? null : (FrameLayout) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();}
        return null;
    }

    private FrameLayout getParentLayout() {
        return parentRef == null ? null : parentRef.get();
    }


    private void createFloatingView() {
        // The lock and the null check stop two concurrent show calls from each creating a view.
        // The view is built with the application context.
        synchronized (this) {
            if (this.view != null) {
                return;
            }

            BFloatingView floatingView = new BFloatingView(LBApplication.getAppContext(), layoutId);
            this.view = floatingView;
            floatingView.setLayoutParams(layoutParams);
            floatingView.setIconImage(iconRes);
            addViewToParent(floatingView);
        }
    }


    private void addViewToParent(View view) {
        FrameLayout parent;
        // If no host is recorded, the view is kept but not shown. A later attachTo adds it.
        if ((parent = getParentLayout()) == null) {
            return;
        }
        parent.addView(view);
    }

}
