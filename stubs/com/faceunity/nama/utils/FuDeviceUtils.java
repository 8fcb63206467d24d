// Stand-in for FaceUnity nama UI module (com.faceunity.nama.utils.FuDeviceUtils): device information.
package com.faceunity.nama.utils;

import android.os.Build;

public class FuDeviceUtils {

    public static String getDeviceName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
