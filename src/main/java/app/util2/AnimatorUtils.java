/*
 * Builds property animators for a view's translation, alpha and scale, and starts them singly or
 * in sequence through AnimatorSet. The create methods only configure and return an animator. The
 * play methods start the set they build and return it. For frame animation, setFrameAnimation
 * places an AnimationDrawable on an ImageView, and startFrameAnimation later reads it back and
 * starts it.
 */
package app.util2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AnimatorUtils {

    /**
     * 创建纵向移动并淡出的动画
     */
    public static ObjectAnimator createFadeTranslate(View view, float startY, float endY, int duration, int offset) {
        // Both property holders run on one animator, so the view moves from startY to endY and
        // fades from opaque to invisible over the same duration; offset is the start delay in
        // milliseconds.
        ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", startY, endY),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        translate.setStartDelay(offset);
        translate.setDuration(duration);
        return translate;
    }

    /**
     * 左右移动动画
     */
    public static ObjectAnimator createTranslateX(View view, float xStart, float xEnd, int duration, TimeInterpolator interpolator) {
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", xStart, xEnd);
        translate.setInterpolator(interpolator);
        translate.setDuration(duration);
        return translate;
    }

    /**
     * 带回弹动画的动画
     */
    public static ObjectAnimator createBounceScale(TextView textview) {
        // Keyframes are spread evenly over the 400 ms, so at 200 ms the text is at 0.6 scale and
        // fully transparent before returning to normal; the animator is returned unstarted.
        return ObjectAnimator.ofPropertyValuesHolder(textview, PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.6f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.6f, 1f),
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f))
                .setDuration(400);
    }

    /**
     * 设置帧动画
     */
    public static void setFrameAnimation(ImageView view, AnimationDrawable frameAnim) {
        view.setImageDrawable(frameAnim);
    }

    /**
     * @param animator 开始播放动画animator
     * @return AnimatorSet
     */
    public static AnimatorSet playAnimator(ObjectAnimator animator) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * @param start    先播放的动画
     * @param followed 随后播放的动画
     * @return AnimatorSet
     */
    public static AnimatorSet playInOrder(ObjectAnimator start, ObjectAnimator followed) {
        AnimatorSet animatorSet = new AnimatorSet();
        // before(followed) makes followed begin only once start has ended.
        animatorSet.play(start).before(followed);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 按顺序依次播放五个动画
     * @return AnimatorSet
     */
    public static AnimatorSet playChainOfFive(ObjectAnimator first,
                                       ObjectAnimator second,
                                       ObjectAnimator third,
                                       ObjectAnimator fourth,
                                       ObjectAnimator fifth) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each later play() call anchors on the previous animator, so the five run strictly one
        // after another in argument order.
        animatorSet.play(first).before(second);
        animatorSet.play(third).after(second);
        animatorSet.play(fourth).after(third);
        animatorSet.play(fifth).after(fourth);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 播放帧动画
     */
    public static AnimationDrawable startFrameAnimation(ImageView imageview) {
        // The drawable must be an AnimationDrawable or null because it is cast directly; when it
        // is null, visibility is left alone and null is returned.
        AnimationDrawable frame_anim = (AnimationDrawable) imageview.getDrawable();
        if (frame_anim != null) {
            imageview.setVisibility(View.VISIBLE);
            frame_anim.start();
        }
        return frame_anim;
    }

}
