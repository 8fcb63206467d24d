package lib.beauty.core.render;

/**
 * The faces found in a frame: how many, and whether the tracker is sure of them.
 */
public class FaceStatus {

    private final int faceCount;
    private final boolean tracked;

    public FaceStatus(int faceCount, boolean tracked) {
        this.faceCount = faceCount;
        this.tracked = tracked;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public boolean isTracked() {
        return tracked;
    }

    public boolean hasFace() {
        return faceCount > 0;
    }
}
