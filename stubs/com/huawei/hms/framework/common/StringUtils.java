// Stand-in for Huawei HMS framework (com.huawei.hms.framework.common.StringUtils): string helpers.
package com.huawei.hms.framework.common;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    /** UTF-8 text of the bytes; "" for null. */
    public static String byte2Str(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
