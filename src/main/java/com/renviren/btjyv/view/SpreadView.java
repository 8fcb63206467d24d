/*
 * Custom View that animates expanding rings around a filled center circle and pops round avatar
 * bubbles at random spots around them. Each onDraw pass draws and advances the rings, draws the
 * center, lets drawBubbles spawn, grow, fade and prune bubbles, then schedules the next pass with
 * postInvalidateDelayed, so the animation repeats itself every refreshDelay milliseconds. The
 * center point comes from onSizeChanged and bubble positions from the measured size, so both
 * depend on layout having run. Avatar ids come from two resource pools that are emptied and then
 * refilled through usedImages.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.renviren.btjyv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SpreadView extends View {


    public float centerX;//中点坐标 x
    public float centerY;//中点坐标 y
    public int innerRadius = 100;//内部圆形的半径
    /**
     * Per-frame step for a ring: its radius grows and its alpha drops by this amount on each pass.
     */
    public int ringStep = 5;//外圈的扩张范围
    /**
     * A new ring starts once the newest ring's radius passes this value; with step 5 and gap 80
     * that happens at radius 85, every 17 frames.
     */
    public int spawnGap = 80;//外圈扩散间隔
    /**
     * Delay in milliseconds between redraws; 33 gives roughly 30 frames per second.
     */
    public int refreshDelay = 33;//更新频率
    /**
     * Parallel to ringAlphas: index i of both lists describes the same ring, so they are always
     * added to and removed from together.
     */
    public List<Integer> ringRadii = new ArrayList<>(); //外圈半径集合
    public List<Integer> ringAlphas = new ArrayList<>(); // 外圈不透明度集合
    public Paint centerPaint;//内部画笔
    public Paint ringPaint;//外圈画笔
    public Paint bitmapPaint;//头像画笔
    /**
     * Full side length in pixels of a bubble, also used as the square for placement and overlap
     * checks.
     */
    public int bubbleSize = 120;//最大显示
    public int maxBubbles = 5;//同屏展示最大数
    public List<Integer> boyPool;//存放男头像池
    public List<Integer> girlPool;//存放女头像池

    public Integer[] boyImages = {

            R.drawable.boy1, R.drawable.boy2,
            R.drawable.boy3, R.drawable.boy4,
            R.drawable.boy5, R.drawable.boy6,
            R.drawable.boy7, R.drawable.boy8,
            R.drawable.boy9, R.drawable.boy10,
            R.drawable.boy11, R.drawable.boy12,
            R.drawable.boy13, R.drawable.boy14,
            R.drawable.boy15, R.drawable.boy16,
            R.drawable.boy17, R.drawable.boy18,
            R.drawable.boy19, R.drawable.boy20};

    public Integer[] girlImages = {R.drawable.gril1, R.drawable.gril2,
            R.drawable.gril3, R.drawable.gril4,
            R.drawable.gril5, R.drawable.gril6,
            R.drawable.gril7, R.drawable.gril8,
            R.drawable.gril9, R.drawable.gril10,
            R.drawable.gril11, R.drawable.gril12,
            R.drawable.gril13, R.drawable.gril14,
            R.drawable.gril15, R.drawable.gril16,
            R.drawable.gril17, R.drawable.gril18,
            R.drawable.gril19, R.drawable.gril20};


    public List<Integer> usedImages = new ArrayList<>();//已经使用过的头像集合
    public List<Bubble> bubbles = new ArrayList<>();//存放小头像集合

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Attributes are read by position within the SpreadView styleable, so these indices must
        // follow that array's order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0);

        innerRadius = ta.getInt(4, innerRadius);
        refreshDelay = ta.getInt(1, 33);
        spawnGap = ta.getInt(3, spawnGap);
        int cColor = ta.getColor(0, ContextCompat.getColor(context, R.color.colorAccent));
        int rColor = ta.getColor(5, ContextCompat.getColor(context, R.color.colorAccent));
        ringStep = ta.getInt(2, ringStep);
        ta.recycle();

        centerPaint = new Paint();
        centerPaint.setColor(cColor);
        centerPaint.setAntiAlias(true);
        //外圈初始化
        ringAlphas.add(0xff);
        // Seeding one ring at radius 0 gives onDraw a newest ring to compare against spawnGap from
        // the first frame.
        ringRadii.add(0);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setAlpha(0x96);
        ringPaint.setColor(rColor);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置位图过滤
        bitmapPaint.setFilterBitmap(true);
        //设置防抖动
        bitmapPaint.setDither(true);
        //将数组转换为集合
        boyPool = new ArrayList<>(Arrays.asList(boyImages));
        // Both pools are copied into ArrayList because Arrays.asList is fixed-size and the remove
        // in pickRandom would throw UnsupportedOperationException on it.
        girlPool = new ArrayList<>(Arrays.asList(girlImages));
    }

    //生成随机位置
    private int[] randomPosition() {
        int[] position = new int[]{0, 0};
        int maxX = getMeasuredWidth();
        int maxY = getMeasuredHeight();
        int paddingV = getPaddingBottom() + getPaddingTop();
        int paddingH = getPaddingStart() + getPaddingEnd();
        // Bound is the free space after bubble and padding. Example: width 720, bubbleSize 120, no
        // padding gives x in 0..599. A negative space is turned positive by abs, and a space of
        // exactly 0 gives 0.
        position[0] = randomOffset(maxX - (bubbleSize + paddingH));
        position[1] = randomOffset(maxY - (bubbleSize + paddingV));
        return position;
    }


    private void drawBubbles(Canvas canvas, float centerX, float centerY, int w) {
        trySpawn(centerX, centerY, w);
        Bitmap bitmap;
        for (Bubble b : bubbles) {
            bitmap = toCircleBitmap(b.bitmap, b.size);
            if (bitmap == null) {
                // No bitmap comes back while size is 0, as on a bubble's first frame; it still
                // grows and fades so it can be drawn on the next frame.
                b.size += bubbleSize * 1f / 60;
                b.alpha += -255f / 60;
                continue;
            }
            bitmapPaint.setAlpha((int) b.alpha);
            canvas.drawBitmap(bitmap, b.x, b.y, bitmapPaint);
            // With bubbleSize 120 the size grows 2 px per frame and stops at 120 after 60 frames,
            // while alpha falls 4.25 per frame from 255, so it goes below 0 after about 61 frames
            // and removeFinished drops the bubble.
            if (b.size < bubbleSize) {
                b.size += bubbleSize * 1f / 60;
            }
            b.alpha += -255f / 60;
        }
        // Pruning runs after the loop because removing inside the for-each would throw
        // ConcurrentModificationException.
        removeFinished();
    }

    //尝试生成一个新气泡
    private void trySpawn(float centerX, float centerY, int w) {
        int curCount = bubbles.size();
        if (curCount >= maxBubbles) {
            return;
        }
        int odds = 10;
        // Spawns on roughly one frame in ten, and only while fewer than maxBubbles are alive.
        if ((int) (Math.random() * odds) == 0) {
            int[] pos = randomPosition();
            //如果随机生成的位置是在中心区域则本帧不生成
            if (overlapsCenter(pos)) {
                return;
            }
            int x = pos[0];
            int y = pos[1];
            Bubble target;
            for (Bubble bubble : bubbles) {
                target = bubble;
                // The candidate is rejected if its square overlaps the full-size square of any
                // live bubble, even one still growing.
                Rect targetRect1 = new Rect((int) target.x, (int) target.y, (int) target.x + bubbleSize, (int) target.y + bubbleSize);
                Rect newRect = new Rect(x, y, x + bubbleSize, y + bubbleSize);
                if (Rect.intersects(targetRect1, newRect)) {
                    return;
                }
            }
            List<Integer> pool = Math.random() < 0.5 ? boyPool : girlPool;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), pickRandom(pool));
            // New bubbles start at size 0 with alpha 0xff from the Bubble constructor.
            bubbles.add(new Bubble(x, y, 0, bmp));
        }
    }

    //绘制圆形头像
    public static Bitmap toCircleBitmap(Bitmap bmp, int w) {
        // A null result for a non-positive size tells drawBubbles to skip drawing that bubble.
        if (w <= 0) {
            return null;
        }
        bmp = scaleBitmap(bmp, w, w);
        Bitmap bitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawARGB(0, 0, 0, 0);
        float radius = Math.min(w / 2, w / 2);
        canvas.drawCircle(w / 2, w / 2, radius, paint);
        paint.reset();
        // SRC_IN keeps the avatar's pixels only where the white circle was drawn, leaving the
        // corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return bitmap;
    }

    //判断生成的位置是是否与中心区域相交
    private boolean overlapsCenter(int[] pos) {
        // Example: center (360, 360) with innerRadius 100 gives the square 260..460 on both axes;
        // the candidate square is also widened by the view's padding.
        Rect center = new Rect((int) centerX - innerRadius, (int) centerY - innerRadius,
                (int) centerX + innerRadius, (int) centerY + innerRadius);
        Rect newRect = new Rect(pos[0], pos[1], pos[0] + bubbleSize + getPaddingStart() + getPaddingEnd(), pos[1] + bubbleSize + getPaddingBottom() + getPaddingTop());
        return Rect.intersects(center, newRect);
    }

    //获取随机值
    private int randomOffset(int l) {
        Random r = new Random();
        return l == 0 ? 0 : r.nextInt(Math.abs(l));
    }

    //从头像池中随机取出一个头像
    private Integer pickRandom(List<Integer> pool) {
        // An empty pool is refilled with the ids held in usedImages, which is then cleared.
        if (pool.isEmpty()) {
            pool.addAll(usedImages);
            usedImages.clear();
        }
        Integer random = pool.remove((int) (Math.random() * (pool.size() - 1) + 0));
        // The removed id is recorded so it can return once the pool has been emptied again.
        usedImages.add(random);
        return random;
    }

    private void removeFinished() {
        Iterator<Bubble> iterator = bubbles.iterator();
        Bubble b;
        while (iterator.hasNext()) {
            b = iterator.next();
            // A bubble whose alpha fell below 0 is no longer visible; its decoded source bitmap is
            // recycled before the bubble is dropped.
            if (b.alpha < 0) {
                if (!b.bitmap.isRecycled()) {
                    b.bitmap.recycle();
                }
                iterator.remove();
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (newWidth <= 0 || newHeight <= 0 || bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so aspect ratio is not kept: a 200 by 100 bitmap scaled
        // to 120 by 120 uses factors 0.6 and 1.2.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }

    public class Bubble {
        //气泡坐标
        public float x, y;
        //气泡大小
        public int size;
        //气泡透明度
        public float alpha;
        //气泡位图
        public Bitmap bitmap;

        public Bubble(float x, float y, int size, Bitmap bitmap) {
            this.alpha = 0xff;
            this.x = x;
            this.y = y;
            this.size = size;
            this.bitmap = bitmap;
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius;
        int alpha;
        for (int i = 0; i < ringRadii.size(); i++) {
            alpha = ringAlphas.get(i);
            ringPaint.setAlpha(alpha);
            radius = ringRadii.get(i);
            canvas.drawCircle(centerX, centerY, innerRadius + radius, ringPaint);
            // A ring stops changing once its alpha hits 0 or its radius reaches 300, but it is
            // still drawn until pruned. Example with step 5: after 10 frames a ring has alpha 205
            // and radius 50.
            if (alpha > 0 && radius < 300) {
                //扩散大小 外圈半径单边增加ringStep
                alpha = alpha - ringStep > 0 ? alpha - ringStep : 0;
                ringAlphas.set(i, alpha);
                ringRadii.set(i, radius + ringStep);
            }
        }
        //圆环范围监测 如果最新外圈的半径大于扩散间隔 则再加一次外圈扩张动画
        if (ringRadii.isEmpty() || ringRadii.get(ringRadii.size() - 1) > spawnGap) {
            ringRadii.add(0);
            ringAlphas.add(255);
        }
        // Once adding makes 8 rings, the oldest at index 0 of both lists is removed, so each frame
        // draws at most 7.
        if (ringRadii.size() >= 8) {
            //达到8个则将最前面的删除掉
            ringAlphas.remove(0);
            ringRadii.remove(0);
        }
        //中心圆
        canvas.drawCircle(centerX, centerY, innerRadius, centerPaint);
        // Bubbles are drawn after the center circle, so they appear on top of it.
        drawBubbles(canvas, centerX, centerY, 299);
        //延迟后重绘
        postInvalidateDelayed(refreshDelay);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a width of 721 puts centerX at 360.
        centerX = w / 2;
        centerY = h / 2;
    }

}
