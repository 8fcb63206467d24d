/*
 * Reads the active NetworkInfo from ConnectivityManager and maps it to a label. No connected
 * network gives "NULL", Wi-Fi and Ethernet give "WIFI", other non-mobile types give "UNKNOWN", and
 * mobile links are graded by their telephony subtype. Any RuntimeException during the lookup also
 * yields "NULL".
 */
package device.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network the device is on: "WIFI", "2G", "3G", "4G", "5G", "UNKNOWN", or "NULL" without one.
 */
public class NetworkUtils2 {

    /**
     * The suppression covers NetworkInfo and getActiveNetworkInfo, which newer Android APIs
     * deprecate.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // A network that exists but is not yet connected counts as no network.
            if (info == null || !info.isConnected()) {
                return "NULL";
            }
            // Ethernet is also reported as "WIFI", so callers can't tell the two apart.
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "WIFI";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "UNKNOWN";
            }
            // The subtype is read only for mobile networks, as checked above; NETWORK_TYPE_HSPA,
            // for example, maps to "3G".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is counted as "4G" together with LTE.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // Any subtype not listed, including NETWORK_TYPE_UNKNOWN, gives "UNKNOWN".
                default:
                    return "UNKNOWN";
            }
        } catch (RuntimeException e) {
            // No ACCESS_NETWORK_STATE permission.
            return "NULL";
        }
    }
}
