/*
 * Easing curve that overshoots 1 and oscillates, decaying, toward 1.
 */
package app.permission;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public float tension; // 控制弹性

    public ElasticInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float input) {
        // Input 0 gives sin(-π/2)+1 = 0; tension sets the oscillation period.
        return (float) (Math.pow(2, -10 * input) *
                Math.sin((input - tension/4) * (2 * Math.PI) / tension) + 1);
    }
}
