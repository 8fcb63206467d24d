package lib.beauty.core.render;

/**
 * How a beauty camera renderer runs: which camera, the preview size it asks for, the frame rate,
 * and whether faces are tracked. The defaults are the front camera at 1280x720, 30 fps, tracking
 * at most 4 faces.
 */
public class RendererConfig {

    public boolean frontCamera = true;
    public int previewWidth = 1280;
    public int previewHeight = 720;
    public int frameRate = 30;
    public boolean faceTracking = true;
    public int maxFaces = 4;

    public RendererConfig() {
    }
}
