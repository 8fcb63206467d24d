/*
 * Runs a dedicated render thread that draws a GL texture onto an Android Surface. create starts
 * the thread and blocks until run signals it is alive. prepare hands over the shared EGL context,
 * the Surface and a texture, then blocks until the thread builds its EGL objects. setFrame queues
 * draws, and quit blocks until the thread has released everything. All shared fields are guarded
 * by lock, and the thread copies the texture id and matrices under that lock so the drawing itself
 * runs outside it.
 */
package app.video.render;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.view.Surface;

import app.media.core.gl.BasicTextureDrawer;
import app.media.core.gl.egl.EglCore;
import app.media.core.gl.egl.EglWindowSurface;
import app.media.core.gl.egl.TextureDrawer;

/**
 * 帧渲染线程对象
 */
public final class VideoRenderHandler implements Runnable {

    public static final String THREAD_NAME = "Video_RenderHandler";

    public static final boolean DEBUG = false;

    public final static VideoRenderHandler create(final String name) {
        final VideoRenderHandler handler = new VideoRenderHandler();
        // The thread is started while the lock is held, so run's first notifyAll cannot fire
        // before this thread is waiting.
        synchronized (handler.lock) {
            new Thread(handler, !TextUtils.isEmpty(name) ? name : THREAD_NAME).start();
            // 等待渲染线程启动
            try {
                handler.lock.wait();
            } catch (InterruptedException e) {
            }

        }
        return handler;
    }

    public final Object lock = new Object();

    /**
     * Returns true when surface is null, as it is after setup, because instanceof is false for
     * null.
     */
    public boolean isSurfaceValid() {

        synchronized (lock) {
            return !(surface instanceof Surface) || surface.isValid();
        }
    }

    public final void quit() {
        synchronized (lock) {
            if (!released) {
                released = true;
                lock.notifyAll();
                try {
                    // Woken by the final notifyAll in run, after release() has run.
                    lock.wait();
                } catch (InterruptedException e) {
                }

            }
        }
    }

    public final void prepare(final EGLContext eglContext, final Surface surface, final int tex_id) {

        synchronized (lock) {
            if (released) {
                return;
            }

            this.eglContext = eglContext;
            this.textureId = tex_id;
            this.surface = surface;
            this.needsSetup = true;
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.setIdentityM(texMatrix, 0);

            lock.notifyAll();
            // 等待渲染线程完成初始化
            try {
                // Woken by setup's notifyAll once the EGL surface is current on the render thread.
                lock.wait();
            } catch (InterruptedException e) {
                // ignored
            }

        }
    }

    public final void setFrame(final int textureId, final float[] mvp, final float[] tex) {
        synchronized (lock) {
            if (released) {
                return;
            }

            this.textureId = textureId;
            if (mvp != null && mvp.length >= 16) {
                System.arraycopy(mvp, 0, mvpMatrix, 0, 16);
            } else {
                Matrix.setIdentityM(mvpMatrix, 0);
            }
            if (tex != null && tex.length >= 16) {
                System.arraycopy(tex, 0, texMatrix, 0, 16);
            } else {
                Matrix.setIdentityM(texMatrix, 0);
            }
            // A counter, not a flag: three calls before the thread wakes draw the latest texture
            // and matrices three times.
            pendingFrames++;
            lock.notifyAll();
        }

    }

    public EGLContext eglContext;

    public EglCore eglCore;

    public EglWindowSurface eglSurface;

    public Surface surface;

    public TextureDrawer drawer;

    public volatile boolean needsSetup;

    public int textureId;

    public float[] mvpMatrix = new float[16];

    public float[] texMatrix = new float[16];

    public volatile int pendingFrames;

    public volatile boolean released;


    @Override
    public final void run() {
        synchronized (lock) {
            released = false;
            needsSetup = false;
            pendingFrames = 0;
            lock.notifyAll();
        }
        final float[] drawMvp = new float[16];
        final float[] drawTex = new float[16];
        OUTER:
        for (; ; ) {
            boolean hasFrame = false;
            int texId = -1;

            synchronized (lock) {
                if (released) {
                    break;
                }

                // setup runs while holding the lock, so prepare's caller stays blocked until it
                // finishes.
                if (needsSetup) {
                    needsSetup = false;
                    setup();
                }

                if (pendingFrames > 0) {
                    hasFrame = true;
                }
                if (hasFrame) {
                    pendingFrames--;
                    texId = textureId;
                    System.arraycopy(mvpMatrix, 0, drawMvp, 0, 16);
                    System.arraycopy(texMatrix, 0, drawTex, 0, 16);
                }
            }

            if (hasFrame) {
                // Without a prior prepare, eglCore is null and the frame is consumed without
                // drawing.
                if (eglCore != null && texId >= 0) {
                    eglSurface.makeCurrent();
                    GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);


                    drawer.draw(texId, drawMvp, drawTex);


                    eglSurface.swapBuffers();

                }

            } else {
                synchronized (lock) {
                    try {
                        // Conditions are rechecked under the lock so that a notify sent after the
                        // earlier check is not missed.
                        if (!released && !needsSetup && pendingFrames == 0) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        break OUTER;
                    }
                }
            }
        }


        synchronized (lock) {

            released = true;

            release();

            lock.notifyAll();
        }
    }


    private final void setup() {
        // Frees any previous EGL objects, so calling prepare again rebuilds them on the new
        // Surface.
        release();

        eglCore = new EglCore(eglContext, 1);
        eglSurface = new EglWindowSurface(eglCore, surface, true);
        eglSurface.makeCurrent();

        drawer = new BasicTextureDrawer();


        surface = null;

        lock.notifyAll();
    }

    /**
     * The surface and drawer are freed before the EglCore they were created with.
     */
    private final void release() {

        if (eglSurface != null) {
            eglSurface.release();
            eglSurface = null;
        }

        if (drawer != null) {
            drawer.release();
            drawer = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }

    }

}
