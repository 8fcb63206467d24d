// Stand-in for FaceUnity core (com.faceunity.core.utils.GlUtil): GL helpers.
package com.faceunity.core.utils;

public class GlUtil {
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };
}
