package lib.beauty.core.render;

/**
 * How a frame was taken: its rotation (0, 90, 180, 270), whether it is mirrored (front camera),
 * its texture matrix and its timestamp in ns.
 */
public class FrameParams {

    public int rotation;
    public boolean mirrored;
    public float[] texMatrix;
    public long timestampNs;

    public FrameParams() {
    }

    public FrameParams(int rotation, boolean mirrored, float[] texMatrix, long timestampNs) {
        this.rotation = rotation;
        this.mirrored = mirrored;
        this.texMatrix = texMatrix;
        this.timestampNs = timestampNs;
    }
}
