/*
 * Static helpers of the video cache: an MD5 hex digest of a string, UTF-8 URL encoding and
 * decoding, and closing a Closeable without an exception.
 */
package com.renviren.btjyv.helper.videocache;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the video cache.
 */
public class ProxyCacheUtils {

    public static String computeMD5(String string) {
        try {
            // Hashes the UTF-8 bytes, so the same string gives the same digest on every run and
            // device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two lowercase hex digits, so 0x0a gives "0a" and the
                // result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this is not expected to happen in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The source url as the path of a proxy url: "https://a/b.mp4" gives "https%3A%2F%2Fa%2Fb.mp4".
     */
    public static String encode(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String url) {
        try {
            // Also turns '+' back into a space, as encode writes spaces as '+'.
            return URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void close(Closeable closeable) {
        // A null closeable is skipped, and an IOException from close is dropped.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
