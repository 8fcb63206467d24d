package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;

import com.renviren.btjyv.app.LBApplication;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Text from the backend (nicknames, monologues) travels Base64-encoded; these turn it back into
 * text for display. Also the app's version, channel and device identifiers sent with requests.
 */
public class TextFormatUtils {

    /**
     * The decoded text, or "" when the value is empty or isn't Base64.
     */
    public static String format(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String formatNickName(String nickName) {
        return format(nickName);
    }

    public static String formatText(String text) {
        return format(text);
    }

    public static String formatMonolog(String monolog) {
        return format(monolog);
    }

    public static String formatName(String name) {
        return format(name);
    }

    public static String decode(String encoded) {
        return format(encoded);
    }

    public static String safeText(String text) {
        return format(text);
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static PackageInfo packageInfo() {
        Context context = LBApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The channel the build was made for: the manifest's UMENG_CHANNEL meta-data.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A number made once for this installation and kept with the app's data.
     */
    public static String getDeviceNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String deviceNum = sp.getString("deviceNum", null);
        if (deviceNum == null) {
            deviceNum = UUID.randomUUID().toString();
            sp.edit().putString("deviceNum", deviceNum).apply();
        }
        return deviceNum;
    }
}
