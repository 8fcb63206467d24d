package app.util2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.renviren.btjyv.app.LBApplication;

/**
 * One-shot location through AMap: starts the location client, hands the first successful fix to
 * the listener and stops. A fix that fails is logged and not passed on.
 */
public class LocationHelper {
    public static final String TAG = "LocationHelper";

    public interface LocationListener {
        void getSuccessLocation(AMapLocation aMapLocation);
    }

    public static void getLocation(LocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(LBApplication.getAppContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.stopLocation();
                client.onDestroy();
                if (location == null) {
                    return;
                }
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    if (listener != null) {
                        listener.getSuccessLocation(location);
                    }
                } else {
                    AppLogger.e(TAG, "location failed: " + location.getErrorCode() + " " + location.getErrorInfo());
                }
            }
        });
        client.startLocation();
    }
}
