/*
 * Builds random strings of lowercase letters and digits from one shared SecureRandom.
 */
package app.shared.core.util;

import java.security.SecureRandom;

/**
 * String helpers.
 */
public class StringUtil {
    public static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    public static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 36 entries of CHARS, and a length of 0
            // gives "".
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
