// Stand-in for utilcode (com.blankj.utilcode.util.SPUtils): key-value store over the app's SharedPreferences file "spUtils".
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static final SPUtils DEFAULT = new SPUtils("spUtils");

    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance() {
        return DEFAULT;
    }

    /** Looked up on every use, so a new Application gets its own preferences. */
    SharedPreferences prefs() {
        Application app = Utils.getApp();
        if (app == null) {
            throw new IllegalStateException("SPUtils: no running Application");
        }
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        save(prefs().edit().putString(key, value), isCommit);
    }

    public void put(String key, int value) {
        save(prefs().edit().putInt(key, value), false);
    }

    public void put(String key, boolean value) {
        save(prefs().edit().putBoolean(key, value), false);
    }

    /** "" when the key is absent. */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    /** -1 when the key is absent. */
    public int getInt(String key) {
        return prefs().getInt(key, -1);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        remove(key, false);
    }

    public void remove(String key, boolean isCommit) {
        save(prefs().edit().remove(key), isCommit);
    }

    private static void save(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
