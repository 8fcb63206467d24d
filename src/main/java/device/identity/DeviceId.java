/*
 * Resolves one device identifier per process and keeps it in several stores. The constructor tries
 * sources in a fixed order: shared preferences, then two files under the external storage
 * "Android" directory, then the system ANDROID_ID setting, then a random UUID. The first non-empty
 * result wins. Each provider writes what it found back to preferences; the last two also write it
 * to both files. All providers read the static appContext, so the constructor assigns it before
 * consulting any of them.
 */
package device.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import ralvivia.core.SdkLogger;

/**
 * Android ID+Prefs+File+UUID
 */
public class DeviceId {
    public static final String prefsName = "device_info";
    public static final String prefsIdKey = "device_id";
    public static final String baseDirName = "Android";
    public static final String idFileName = "Xl0Adid";
    public static final String backupIdFileName = "DiX0lI2d";
    /**
     * Shared by every provider and both write helpers, and set by each constructor call.
     */
    public static Context appContext;

    /**
     * Volatile so that the unsynchronized null check in getInstance sees a fully constructed
     * object.
     */
    public static volatile DeviceId instance;

    public String deviceId;

    public DeviceId(Context context) {
        // Must come first: every provider reaches preferences or the content resolver through
        // getAppContext().
        appContext = context;
        //1. try from preference
        deviceId = new PrefsIdProvider().getDeviceId();
        //2. try from file
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = new FileIdProvider().getDeviceId();
        }
        //3. try from android_id
        if (TextUtils.isEmpty(deviceId) && context != null) {
            deviceId = new AndroidIdProvider().getDeviceId();
        }
        //4. try from random uuid
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = new RandomIdProvider().getDeviceId();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void saveIdToPrefs(String id) {
        writeIdToPrefs(id);
    }

    public static void saveIdToFiles(String id) {
        writeIdFiles(id);
    }

    /**
     * Double-checked locking builds at most one instance; the context argument is used only by the
     * call that builds it, and later calls ignore it.
     */
    public static DeviceId getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceId.class) {
                if (instance == null) {
                    instance = new DeviceId(context);
                }
            }
        }
        return instance;
    }

    //--------------------------------------------------------------------
    public interface IdProvider {
        String getDeviceId();
    }

    public static class PrefsIdProvider implements IdProvider {
        @Override
        public String getDeviceId() {
            // Reads the same file name and key that writeIdToPrefs writes, so a value stored by
            // any provider is found here on the next construction.
            SharedPreferences preferences = getAppContext().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return preferences.getString(prefsIdKey, null);
        }
    }

    public static class FileIdProvider implements IdProvider {
        @Override
        public String getDeviceId() {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File dir = new File(externalStorageDirectory, baseDirName);
            File idFile = new File(dir, idFileName);
            File backupIdFile = new File(dir, backupIdFileName);
            // Stays null when the primary file is missing, because FileNotFoundException skips the
            // backup read entirely.
            String id = null;
            try {
                //1. from /Android/Xl0Adid
                BufferedReader reader = new BufferedReader(new FileReader(idFile));
                try {
                    // Only the first line is read. writeIdFiles writes the id with no line break,
                    // so the whole stored value comes back.
                    id = reader.readLine();
                    reader.close();
                    //2. from /Android/DiX0lI2d, only tried when the primary file exists but is empty
                    if (TextUtils.isEmpty(id)) {
                        BufferedReader backupReader = new BufferedReader(new FileReader(backupIdFile));
                        id = backupReader.readLine();
                        backupReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //store the id read from file in preferences
            saveId(id);
            SdkLogger.log("SDDataAPI-->", "get uuid from file:$this");
            return id;
        }

        private void saveId(String id) {
            saveIdToPrefs(id);
        }

    }

    public static class AndroidIdProvider implements IdProvider {
        @Override
        public String getDeviceId() {
            // A null or empty result here lets the constructor fall through to RandomIdProvider.
            String id = android.provider.Settings.System.getString(getAppContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
            saveId(id);
            return id;
        }

        private void saveId(String id) {
            saveIdToPrefs(id);
            saveIdToFiles(id);
        }
    }

    public static class RandomIdProvider implements IdProvider {
        @Override
        public String getDeviceId() {
            // Removing the four hyphens leaves 32 hex characters, e.g. 8-4-4-4-12 groups joined
            // into one 32-character string.
            String id = UUID.randomUUID().toString().replace("-", "");
            saveId(id);
            SdkLogger.log("SDDataAPI-->", "get uuid from file:$this");
            return id;
        }

        private void saveId(String id) {
            saveIdToPrefs(id);
            saveIdToFiles(id);
        }
    }


    //----------------------------------------------------------------
    public static void writeIdFiles(String id) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File dir = new File(externalStorageDirectory, baseDirName);
        File idFile = new File(dir, idFileName);
        File backupIdFile = new File(dir, backupIdFileName);


        // Both files share one parent, so the second mkdirs finds the directory already present.
        idFile.getParentFile().mkdirs();
        backupIdFile.getParentFile().mkdirs();

        // Both files are created before the null check, so a null id still leaves two empty files;
        // FileIdProvider reads those as empty and returns null.
        try {
            idFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            backupIdFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (id == null) {
            return;
        }
        try {
            // FileWriter truncates the existing file, so the new id replaces the old one rather
            // than being appended to it.
            BufferedWriter writer1 = new BufferedWriter(new FileWriter(idFile));
            writer1.write(id);
            writer1.flush();
            writer1.close();

            BufferedWriter writer2 = new BufferedWriter(new FileWriter(backupIdFile));
            writer2.write(id);
            writer2.flush();
            writer2.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeIdToPrefs(String id) {
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously, so a read in the same process sees the new value.
        getAppContext().getApplicationContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putString(prefsIdKey, id).apply();
    }
}
