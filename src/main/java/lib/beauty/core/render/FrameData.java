package lib.beauty.core.render;

/**
 * One rendered camera frame: the texture it was drawn to, its size and, when kept, its NV21
 * bytes.
 */
public class FrameData {

    public int textureId;
    public int width;
    public int height;
    public byte[] nv21;

    public FrameData() {
    }

    public FrameData(int textureId, int width, int height, byte[] nv21) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.nv21 = nv21;
    }
}
