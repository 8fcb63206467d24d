// Stand-in for FaceUnity nama UI module (com.faceunity.nama.FUConfig): global beauty settings.
package com.faceunity.nama;

public class FUConfig {
    /** Device grade (0 low, 1 mid, 2 high); grading needs a GPU benchmark, which isn't run here, so mid. */
    public static int DEVICE_LEVEL = 1;
}
