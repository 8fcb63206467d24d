/*
 * Reads the integer PUSH_BUSINESS_ID from the application's manifest meta-data and offers one
 * equality check per known id. Each check asks the package manager again, since nothing is cached.
 */
package app.util2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renviren.btjyv.app.LBApplication;

/**
 * Which offline-push certificate (business id) this build uses: the manifest's PUSH_BUSINESS_ID
 * meta-data, 0 when the build has none.
 */
public class ChannelType {

    public static int pushBusinessId() {
        try {
            ApplicationInfo info = LBApplication.getAppContext().getPackageManager()
                    .getApplicationInfo(LBApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data or a missing key gives 0, as a missing package does, so
            // usesPushBusinessId0 also covers builds without the entry.
            return info.metaData == null ? 0 : info.metaData.getInt("PUSH_BUSINESS_ID", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean usesPushBusinessId22857() {
        return pushBusinessId() == 22857;
    }

    public static boolean usesPushBusinessId22861() {
        return pushBusinessId() == 22861;
    }

    public static boolean usesPushBusinessId22853() {
        return pushBusinessId() == 22853;
    }

    public static boolean usesPushBusinessId22851() {
        return pushBusinessId() == 22851;
    }

    public static boolean usesPushBusinessId23053() {
        return pushBusinessId() == 23053;
    }

    public static boolean usesPushBusinessId0() {
        return pushBusinessId() == 0;
    }
}
