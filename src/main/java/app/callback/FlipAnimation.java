/*
 * Flips a view around the vertical axis through a pivot point while moving it along the camera's
 * depth axis. initialize must run before applyTransformation, because the Camera it uses is
 * created there. On each frame the angle and depth are interpolated, the camera produces a matrix,
 * and the perspective term of that matrix is scaled by screen density before the matrix is moved
 * onto the pivot.
 */
package app.callback;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;

    public final float pivotX;
    public final float pivotY;

    public final float depth;
    public Camera camera;
    public final boolean reverse;
    public float density = 1;
    public ContextThemeWrapper context;

    public FlipAnimation(ContextThemeWrapper ctx, float fromDegrees, float toDegrees,
                         float pivotX, float pivotY, float depth, boolean reverse) {

        this.context = ctx;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse = reverse;
        // The screen density is read once here and later used to divide the perspective term.
        density = context.getResources().getDisplayMetrics().density;
        Log.e("scale", density + "");
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight){
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear interpolation of the angle, for example from 0 to 180 degrees at interpolatedTime
        // 0.5 gives 90.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        // In reverse mode the view moves away from 0 to depth over the run. Otherwise it comes
        // back from depth to 0.
        if (reverse) {
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, (depth * (1 - interpolatedTime)));
        }


        //围绕y轴旋转

        camera.rotateY(degrees);

        //把camera上的矩阵映射到 目标矩阵
        camera.getMatrix(matrix);

        //还原矩阵
        camera.restore();
        //矩阵实际上使用以下方程式应用到一个镜像点(x, y)
        //  [x']   =  [a  b  c] [x]
        //  [y']   =  [d  e  f] [y]
        //  [w']   =  [g  h  i] [w]
        // x' = ax+by+cw;
        // y' = dx+ey+fw;
        // w' = gx+hy+iw;

        float[] mValues = new float[9];
        matrix.getValues(mValues);
        // 按屏幕密度缩放透视值
        mValues[6] = mValues[6] / density;

        matrix.setValues(mValues);

        //使围绕点（pivotX,pivotY）旋转


        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
