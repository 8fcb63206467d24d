// Stand-in for utilcode (com.blankj.utilcode.util.EncodeUtils): URL decoding.
package com.blankj.utilcode.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** Decodes UTF-8 percent escapes; a stray '%' is kept as it is. */
    public static String urlDecode(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        try {
            return URLDecoder.decode(input.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }
}
