/*
 * Computes an MD5 digest and renders it as 32 lower-case hex characters.
 */
package app.analytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /**
     * Lower-case hex MD5: the bytes of "abc" give "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking gives a value from 0 to 255, so each byte becomes two digits: 10 becomes
                // 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
