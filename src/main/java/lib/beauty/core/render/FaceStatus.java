package lib.beauty.core.render;

/**
 * The faces found in a frame, as RenderCallback.onFaceStatus hands them on.
 */
public class FaceStatus {
}
