/*
 * Builds a black tile with two full-size children, the avatar image and the video view, and
 * switches which one is visible. When moveable, touch handling sorts each gesture into a tap or a
 * drag. The down records the finger's position and the tile's starting x and y. A move past the
 * system touch slop starts a drag, and each later move shifts the tile by the finger's travel,
 * clamped to the parent. Without moveable, every touch goes to the normal FrameLayout handling.
 */
package com.renviren.btjyv.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One user's tile in a video call: the view the call draws the user's video into and, under it,
 * the user's avatar, shown instead while the user's video is off. A moveable tile can be dragged
 * around its parent; a tap that does not drag is an ordinary click.
 */
public class VideoCallLayout extends FrameLayout {
    public final FrameLayout videoView;
    public final ImageView headImage;
    public boolean moveable;
    /**
     * Pixels a finger may travel before a gesture counts as a drag; read from ViewConfiguration so
     * it scales with screen density.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates of the finger at the down; raw values stay steady while the tile
     * under the finger moves.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The tile's x and y in its parent at the down; each drag position is this start plus the
     * finger's travel since then.
     */
    private float startX;
    private float startY;
    private boolean dragging;

    public VideoCallLayout(Context context) {
        this(context, null);
    }

    public VideoCallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(0xFF000000);
        headImage = new ImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headImage.setVisibility(GONE);
        // The avatar is added first, so the video view, added after it, draws above it.
        addView(headImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = new FrameLayout(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The view to hand to the call for this user's video.
     */
    public View getVideoView() {
        return videoView;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    /**
     * With video the video view shows; without it the avatar does.
     */
    public void setVideoAvailable(boolean available) {
        videoView.setVisibility(available ? VISIBLE : GONE);
        headImage.setVisibility(available ? GONE : VISIBLE);
    }

    public void setHeadBGImg(String avatarUrl) {
        // A null or empty URL leaves any image already loaded in place.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(getContext()).load(avatarUrl).into(headImage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!moveable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down is recorded here as well, because a child may consume it and then
            // onTouchEvent never sees it; returning false still lets children get the down.
            remember(event);
            return false;
        }
        // Once a move passes the slop, the tile takes the rest of the gesture from its children.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && movedBeyondSlop(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!moveable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                remember(event);
                // super still sees the down, so pressed state and click detection start as for any
                // view; returning true keeps the later events coming here.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedBeyondSlop(event)) {
                    dragging = true;
                    // The drag starts only once per gesture; input events already posted for this
                    // view are cancelled so the drag is not also handled as them.
                    cancelPendingInputEvents();
                }
                if (dragging) {
                    // With a down at raw (100, 200) and the tile at (40, 60), a move to raw (130,
                    // 250) places the tile at (70, 110) before clamping.
                    moveTo(startX + event.getRawX() - downRawX, startY + event.getRawY() - downRawY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Ending a drag returns before super, so this up produces no click; only the
                    // pressed state from the down is cleared.
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        // Moves inside the slop and the up of a plain tap fall through to FrameLayout, which
        // performs the click.
        return super.onTouchEvent(event);
    }

    private void remember(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        startX = getX();
        startY = getY();
        dragging = false;
    }

    private boolean movedBeyondSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }

    /**
     * Keeps the tile inside its parent.
     */
    private void moveTo(float x, float y) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // With a parent 1080 wide and a tile 330 wide, x = 900 becomes 750 and x = -20 becomes
            // 0; a tile wider than its parent is held at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
