/*
 * Static helpers that build or run view animations: property animators for translate, fade and
 * scale, frame animations on an ImageView, and XML view animations that slide views in and out.
 * Builders such as animateTranslateAndFade and createBounce return animators that have not been
 * started, and callers can pass them to playInSequence or playSequence to chain and start them.
 * slideInBottom links two stages: after its slide ends it runs pulseScale 100 ms later, and the
 * caller's listener is attached to that pulse. The slide helpers change visibility at once and
 * attach the animation to the view rather than starting it.
 */
package app.permission;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviren.btjyv.R;

public class AnimHelper {

    /**
     * Returns an animator that has not been started. It moves the view vertically from fromY to
     * toY while fading alpha from 1 to 0, whatever the view's current alpha is. Duration and
     * startDelay are in milliseconds.
     */
    public static ObjectAnimator animateTranslateAndFade(View view, float fromY, float toY, int duration, int startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", fromY, toY),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        );
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 水平滑动动画
     */
    public static ObjectAnimator animateTranslateX(View view, float from, float to, int duration, TimeInterpolator timeInterpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setInterpolator(timeInterpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Scales the target to 1.8 times and back on both axes over 1000 ms, starting at once. The
     * listener receives the start and end events of the set.
     */
    public static void pulseScale(View target, Animator.AnimatorListener listener) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.8f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        // Tension 0.6 drives the fraction through a fast rise and a decaying oscillation, so the
        // pulse peaks early and wobbles before settling back to scale 1.
        set.setInterpolator(new ElasticInterpolator(0.6f));
        set.playTogether(scaleX, scaleY);
        set.addListener(listener);
        set.start();
    }

    /**
     * Builds a 400 ms animator that has not been started. Scale jumps to 1.2, dips to 0.8 and ends
     * at 1, while alpha dips to 0 and returns to 1. The caller must start it.
     */
    public static ObjectAnimator createBounce(TextView target) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);

        ObjectAnimator bounce = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, alpha);
        bounce.setDuration(400);

        return bounce;
    }


    /**
     * Only installs the drawable; startFrameAnimation must be called afterwards to run it.
     */
    public static void setFrameAnimation(ImageView imageView, AnimationDrawable animationDrawable) {
        imageView.setImageDrawable(animationDrawable);
    }

    public static AnimationDrawable startFrameAnimation(ImageView imageView) {
        // The cast requires the view's drawable to be an AnimationDrawable or null. When it is
        // null, nothing is shown or started and null is returned.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (null != animationDrawable) {
            imageView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
        return animationDrawable;
    }


    /**
     * Starts animator1 and then animator2 once animator1 ends. The returned set lets callers
     * cancel or listen to both.
     */
    public static AnimatorSet playInSequence(ObjectAnimator animator1, ObjectAnimator animator2) {
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).before(animator2);
        set.start();
        return set;
    }

    /**
     * Chains the five animators strictly one after another in the order posX, posY, scaleXY, fade,
     * fade1, each starting when the previous one ends, and starts the chain at once.
     */
    public static AnimatorSet playSequence(ObjectAnimator posX, ObjectAnimator posY, ObjectAnimator scaleXY, ObjectAnimator fade, ObjectAnimator fade1) {
        AnimatorSet set = new AnimatorSet();
        set.play(posX).before(posY);
        set.play(scaleXY).after(posY);
        set.play(fade).after(scaleXY);
        set.play(fade1).after(fade);
        set.start();
        return set;
    }


    public static void slideInBottom(View v, Animator.AnimatorListener listener) {
        // Skips null views, views without a context and views that are already visible, so
        // repeated calls do not restart the slide.
        if (v == null || v.getContext() == null || v.getVisibility() == View.VISIBLE) return;
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_bottom_in);
        // The 500 ms set here replaces whatever duration the XML animation declares.
        animation.setDuration(500);
        v.setAnimation(animation);
        v.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The pulse starts 100 ms after the slide finishes. The caller's listener is wired
                // to the pulse, so its end callback marks the end of both stages.
                v.postDelayed(() -> pulseScale(v, listener), 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public static void slideOutTop(View v, Animator.AnimatorListener listener) {
        // Unlike the other slide helpers, this method has no guard: v must be non-null, and the
        // view becomes GONE whether or not it was visible.
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_top_out);
        animation.setDuration(500);
        v.setAnimation(animation);
        v.setVisibility(View.GONE);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void slideInRight(View v) {
        // Uses the same guards as slideInBottom, with a 300 ms slide and no follow-up animation.
        if (v == null || v.getContext() == null || v.getVisibility() == View.VISIBLE) return;
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_right_in);
        animation.setDuration(300);
        v.setAnimation(animation);
        v.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void slideOutRight(View v, int visibility) {
        // The visibility argument is the target state and must be INVISIBLE or GONE. VISIBLE is
        // ignored, and so is a view already in the target state.
        if (v == null || v.getContext() == null || visibility == View.VISIBLE)
            return;
        if (v.getVisibility() == visibility) return;
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_right_out);
        animation.setDuration(300);
        v.setAnimation(animation);
        v.setVisibility(visibility);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
