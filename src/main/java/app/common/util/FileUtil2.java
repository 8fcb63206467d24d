package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.renviren.btjyv.app.LBApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small things the app keeps on this device: the last location fix, the profiles of users opened
 * from lists (so a chat can show them before IM has them), and a piece of text.
 */
public class FileUtil2 {
    public static final String LOCATION_PREFS = "location";
    public static final String USER_CACHE_PREFS = "user_info_cache";
    public static final String TEXT_FILE = "written_text.txt";

    /**
     * Keeps the fix's city and coordinates, replacing the previous fix.
     */
    public static void saveLocation(AMapLocation location) {
        if (location == null) {
            return;
        }
        prefs(LOCATION_PREFS).edit()
                .putString("city", location.getCity())
                .putString("latitude", String.valueOf(location.getLatitude()))
                .putString("longitude", String.valueOf(location.getLongitude()))
                .putLong("time", System.currentTimeMillis())
                .apply();
    }

    /**
     * Keeps a user's nickname and avatar URL under the user's id.
     */
    public static void cacheUserInfo(String nickName, String userId, String avatarUrl) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        prefs(USER_CACHE_PREFS).edit()
                .putString(userId + "_nickName", nickName)
                .putString(userId + "_avatar", avatarUrl)
                .apply();
    }

    /**
     * Keeps the text in one file of the app's cache folder, replacing what an earlier call kept.
     * A write that fails leaves no file.
     */
    public static void write(String text) {
        if (text == null) {
            return;
        }
        File file = new File(LBApplication.getAppContext().getCacheDir(), TEXT_FILE);
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
    }

    private static SharedPreferences prefs(String name) {
        return LBApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
