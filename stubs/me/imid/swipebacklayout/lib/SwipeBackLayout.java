// Stand-in for me.imid.swipebacklayout.lib.SwipeBackLayout: wraps an activity's content; a drag that starts at a tracked edge moves the content aside and, past a third of the width, slides it off and finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Moves the window's content into this layout and watches for a touch within edgeSize (20 dp at
 * first) of a tracked edge. If that touch moves inward by more than the touch slop and more
 * sideways than vertically, it is intercepted, the window is made translucent and the content
 * follows the finger. On release past 30% of the width, the content slides off and the activity
 * finishes; otherwise it slides back. Only left and right edge flags are handled here.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;
    private static final float FINISH_FRACTION = 0.3f;
    private static final int SLIDE_DURATION_MS = 250;

    private final int touchSlop;
    private Activity activity;
    private View content;
    private boolean enabled = true;
    private int edgeSize;
    private int trackingEdges = EDGE_LEFT;
    private int dragEdge;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Moves the window's content into this layout, giving it the window background. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    /** Slides the content off towards the tracked edge and finishes the activity. */
    public void scrollToFinishActivity() {
        if (activity == null || content == null) {
            return;
        }
        int width = Math.max(getWidth(), 1);
        float target = (trackingEdges & EDGE_RIGHT) != 0 && (trackingEdges & EDGE_LEFT) == 0 ? -width : width;
        content.animate().translationX(target).setDuration(SLIDE_DURATION_MS).withEndAction(() -> {
            if (!activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                dragEdge = edgeAt(downX);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                boolean towardsInside = (dragEdge == EDGE_LEFT && dx > 0) || (dragEdge == EDGE_RIGHT && dx < 0);
                if (towardsInside && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    Utils.convertActivityToTranslucent(activity);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragEdge = edgeAt(downX);
                return dragEdge != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragEdge == 0) {
                    return false;
                }
                float dx = ev.getX() - downX;
                content.setTranslationX(dragEdge == EDGE_LEFT ? Math.max(0f, dx) : Math.min(0f, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only the dragged distance decides here; unlike the library, which also finishes
                // on a fast outward fling, a quick short swipe slides back.
                if (dragEdge != 0 && Math.abs(content.getTranslationX()) > getWidth() * FINISH_FRACTION
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    scrollToFinishActivity();
                } else {
                    content.animate().translationX(0f).setDuration(SLIDE_DURATION_MS).start();
                }
                dragEdge = 0;
                return true;
            default:
                return dragEdge != 0;
        }
    }

    private int edgeAt(float x) {
        if ((trackingEdges & EDGE_LEFT) != 0 && x <= edgeSize) {
            return EDGE_LEFT;
        }
        if ((trackingEdges & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize) {
            return EDGE_RIGHT;
        }
        return 0;
    }
}
