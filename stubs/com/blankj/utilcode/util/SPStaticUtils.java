// Stand-in for utilcode (com.blankj.utilcode.util.SPStaticUtils): static reads from SPUtils' default store.
package com.blankj.utilcode.util;

public final class SPStaticUtils {

    private SPStaticUtils() {
    }

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().prefs().getInt(key, defaultValue);
    }
}
