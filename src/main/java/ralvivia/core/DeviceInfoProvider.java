/*
 * Each collect call builds a fresh JSONObject of the device's system, model, screen, network and
 * carrier fields, read from the SDK's device and network helpers.
 */
package ralvivia.core;

import android.content.Context;
import android.text.TextUtils;

import com.dalsalia.sourceanalyticssdk.util.DeviceUtils;
import com.dalsalia.sourceanalyticssdk.util.SourceDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

import device.identity.NetworkUtils2;

/**
 * Collects the device's current state: system, model, screen, network and carrier.
 */
public class DeviceInfoProvider {

    private final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public JSONObject collect() {
        JSONObject info = new JSONObject();
        try {
            info.put("$os", "Android");
            info.put("$os_version", DeviceUtils.getOsVersion());
            info.put("$manufacturer", DeviceUtils.getManufacturer());
            info.put("$model", DeviceUtils.getModel());
            // The array is read as width at index 0 and height at index 1.
            int[] screenSize = DeviceUtils.getScreenSize(context);
            info.put("$screen_width", screenSize[0]);
            info.put("$screen_height", screenSize[1]);
            String network = NetworkUtils2.getNetworkType(context);
            // $wifi is true only when the network type string equals WIFI exactly, so a null type
            // counts as false.
            info.put("$wifi", "WIFI".equals(network));
            info.put("$network_type", network);
            String carrier = SourceDataUtils.getCarrier(context);
            // $carrier is left out when no carrier name is known.
            if (!TextUtils.isEmpty(carrier)) {
                info.put("$carrier", carrier);
            }
        } catch (JSONException e) {
            // A JSON error stops the filling, and the fields put so far are still returned.
            SdkLogger.logException(e);
        }
        return info;
    }
}
