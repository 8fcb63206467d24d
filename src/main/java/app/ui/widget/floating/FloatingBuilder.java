/*
 * Fluent contract for placing one floating magnet view into a FrameLayout or an activity's content
 * area. Each setter returns the manager, so the parent, layout, icon and listener can be chained
 * before show.
 */
package app.ui.widget.floating;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.renviren.btjyv.view.floatingview.FloatingMagnetView;

public interface FloatingBuilder {

    FloatingWindowManager attachTo(FrameLayout parent);

    FloatingWindowManager attachToActivity(Activity activity);

    FloatingWindowManager setView(FloatingMagnetView view);

    FloatingWindowManager setListener(MagnetListener magnetListener);

    FloatingWindowManager setLayoutId(@LayoutRes int layoutId);

    FloatingMagnetView getView();

    FloatingWindowManager setIconRes(@DrawableRes int iconRes);

    FloatingWindowManager detachFrom(FrameLayout parent);

    /**
     * Creates and adds the view only if none exists yet.
     */
    FloatingWindowManager show();

    FloatingWindowManager detachFromActivity(Activity activity);

    FloatingWindowManager setLayoutParams(ViewGroup.LayoutParams params);

    FloatingWindowManager remove();
}
