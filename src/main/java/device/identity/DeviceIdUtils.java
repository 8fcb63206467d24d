package device.identity;

import android.content.Context;

import java.util.UUID;

import ralvivia.core.SdkLogger;

/**
 * The device id of {@link DeviceId}. Where DeviceId can't make one (it throws), a random id is
 * kept in its preferences, where DeviceId finds it first.
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        try {
            return DeviceId.getInstance(context).deviceId;
        } catch (RuntimeException e) {
            SdkLogger.logException(e);
        }
        DeviceId.appContext = context.getApplicationContext();
        DeviceId.saveIdToPrefs(UUID.randomUUID().toString().replace("-", ""));
        return DeviceId.getInstance(context).deviceId;
    }
}
