package kit.popup.builder.anim;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Drop-down animation of an attached popup: its content grows from its top-left corner and fades
 * in over the given time, and shrinks back when it is hidden.
 */
public class PopupAnimator {
    public static final float START_SCALE = 0.8f;

    public final BasePopupView popupView;
    public final int duration;

    public PopupAnimator(BasePopupView popupView, int duration) {
        this.popupView = popupView;
        this.duration = duration;
    }

    /**
     * The popup's content: its first child, inside the full-window layer.
     */
    private View content() {
        return popupView.getChildCount() > 0 ? popupView.getChildAt(0) : popupView;
    }

    public void animateShow() {
        View target = content();
        target.setPivotX(0f);
        target.setPivotY(0f);
        target.setScaleX(START_SCALE);
        target.setScaleY(START_SCALE);
        target.setAlpha(0f);
        target.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start();
    }

    public void animateDismiss() {
        View target = content();
        target.animate().cancel();
        target.animate().scaleX(START_SCALE).scaleY(START_SCALE).alpha(0f).setDuration(duration).start();
    }
}
