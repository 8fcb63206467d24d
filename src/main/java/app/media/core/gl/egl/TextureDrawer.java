package app.media.core.gl.egl;

/**
 * Draws a texture into the current EGL surface.
 */
public interface TextureDrawer {

    /**
     * @param mvpMatrix the 4x4 position transform
     * @param texMatrix the 4x4 texture coordinate transform
     */
    void draw(int textureId, float[] mvpMatrix, float[] texMatrix);

    /**
     * Frees the GL program; needs the drawer's context to be current.
     */
    void release();
}
