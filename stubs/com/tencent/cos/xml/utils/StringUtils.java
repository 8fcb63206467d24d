// Stand-in for Tencent COS (com.tencent.cos.xml.utils.StringUtils): string checks.
package com.tencent.cos.xml.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
