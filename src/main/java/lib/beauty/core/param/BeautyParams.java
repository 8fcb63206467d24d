package lib.beauty.core.param;

import com.faceunity.nama.data.FaceBeautyDataFactory;

/**
 * The beauty settings of one camera screen: the beauty panel's parameters (read by index, in the
 * panel's order, 0..1; the first is the skin smoothing), how many faces are in view, and whether
 * beauty is applied.
 */
public class BeautyParams {

    private final FaceBeautyDataFactory dataFactory = new FaceBeautyDataFactory();
    private int faceCount;
    private boolean beautyEnabled;

    private BeautyParams() {
    }

    public static BeautyParams create() {
        return new BeautyParams();
    }

    /**
     * The panel's index-th parameter, 0 for an index it has not.
     */
    public double getValue(int index) {
        String[] keys = dataFactory.getParamKeys();
        if (index < 0 || index >= keys.length) {
            return 0.0;
        }
        return dataFactory.getParamIntensity(keys[index]);
    }

    public void setValue(int index, double value) {
        String[] keys = dataFactory.getParamKeys();
        if (index >= 0 && index < keys.length) {
            dataFactory.updateParamIntensity(keys[index], value);
        }
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = Math.max(0, faceCount);
    }

    public void setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
    }
}
