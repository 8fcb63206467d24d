package app.media.core.gl.egl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * A window (a Surface, e.g. an encoder's input) drawn into through an EglCore.
 */
public class EglWindowSurface {
    public EglCore eglCore;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public Surface surface;
    public final boolean releaseSurface;

    /**
     * @param releaseSurface whether release() also releases the Surface
     */
    public EglWindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void release() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
        if (surface != null && releaseSurface) {
            surface.release();
        }
        surface = null;
    }
}
