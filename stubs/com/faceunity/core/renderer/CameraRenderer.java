// Stand-in for FaceUnity core (com.faceunity.core.renderer.CameraRenderer): drives the camera into a GLSurfaceView through the beauty renderer. There is no camera here, so the surface is left alone and no render callback is made.
package com.faceunity.core.renderer;

import android.opengl.GLSurfaceView;

import com.faceunity.core.camera.FUCamera;
import com.faceunity.core.entity.FUCameraConfig;
import com.faceunity.core.listener.OnGlRendererListener;

import lib.beauty.core.callback.RenderCallback;
import lib.beauty.core.render.RendererConfig;

public class CameraRenderer {
    private final GLSurfaceView surfaceView;
    private final FUCamera camera;
    private OnGlRendererListener glRendererListener;
    private RenderCallback renderCallback;
    private boolean resumed;
    private boolean destroyed;

    public CameraRenderer(GLSurfaceView surfaceView, FUCameraConfig cameraConfig, OnGlRendererListener listener) {
        this.surfaceView = surfaceView;
        this.camera = new FUCamera(cameraConfig.cameraWidth, cameraConfig.cameraHeight);
        this.glRendererListener = listener;
    }

    /** The app's own beauty pipeline (lib.beauty) plugged into the same renderer. */
    public CameraRenderer(GLSurfaceView surfaceView, RendererConfig rendererConfig, RenderCallback callback) {
        FUCameraConfig defaults = new FUCameraConfig();
        this.surfaceView = surfaceView;
        this.camera = new FUCamera(defaults.cameraWidth, defaults.cameraHeight);
        this.renderCallback = callback;
    }

    public FUCamera getFUCamera() {
        return camera;
    }

    public void onResume() {
        if (!destroyed) {
            resumed = true;
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        glRendererListener = null;
        renderCallback = null;
    }
}
