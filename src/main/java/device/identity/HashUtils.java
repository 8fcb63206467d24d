/*
 * Hashes String.valueOf(value) as UTF-8 bytes, so null hashes the text "null". Each of the 16
 * digest bytes is written high nibble first.
 */
package device.identity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string, as 32 uppercase hex digits.
 */
public class HashUtils {

    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b >> 4 keeps the sign, so the 0xF mask limits the digit to 0–15; byte 0xA3 (-93)
                // gives "A" and then "3".
                hex.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
                hex.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
