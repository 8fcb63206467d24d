// Stand-in for FaceUnity nama UI module (com.faceunity.nama.data.FaceBeautyDataFactory): the beauty parameters behind the control panel. They are kept in memory for this process and read back by every factory; bindCurrentRenderer hands the beauty item to FURenderKit.
package com.faceunity.nama.data;

import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.model.facebeauty.FaceBeauty;

import java.util.LinkedHashMap;
import java.util.Map;

public class FaceBeautyDataFactory {
    public static final String BLUR_INTENSITY = "blur_intensity";
    public static final String COLOR_INTENSITY = "color_intensity";
    public static final String RED_INTENSITY = "red_intensity";
    public static final String EYE_ENLARGING_INTENSITY = "eye_enlarging_intensity";
    public static final String CHEEK_THINNING_INTENSITY = "cheek_thinning_intensity";

    private static final Map<String, Double> PARAMS = new LinkedHashMap<>();
    private static final FaceBeauty FACE_BEAUTY = new FaceBeauty();

    static {
        PARAMS.put(BLUR_INTENSITY, 0.7);
        PARAMS.put(COLOR_INTENSITY, 0.3);
        PARAMS.put(RED_INTENSITY, 0.3);
        PARAMS.put(EYE_ENLARGING_INTENSITY, 0.4);
        PARAMS.put(CHEEK_THINNING_INTENSITY, 0.0);
    }

    /** The parameter keys, in panel order. */
    public String[] getParamKeys() {
        synchronized (PARAMS) {
            return PARAMS.keySet().toArray(new String[0]);
        }
    }

    /** 0..1; 0 for an unknown key. */
    public double getParamIntensity(String key) {
        synchronized (PARAMS) {
            Double value = PARAMS.get(key);
            return value == null ? 0.0 : value;
        }
    }

    public void updateParamIntensity(String key, double value) {
        synchronized (PARAMS) {
            if (PARAMS.containsKey(key)) {
                PARAMS.put(key, Math.max(0.0, Math.min(1.0, value)));
            }
        }
    }

    /** Makes the render kit apply this beauty item. */
    public void bindCurrentRenderer() {
        FURenderKit.getInstance().setFaceBeauty(FACE_BEAUTY);
    }
}
