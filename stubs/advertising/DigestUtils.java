// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// digests the advertising id with: hex SHA-1, and hex MD5 for the secondary digest (null for a null id).
package advertising;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {
    private DigestUtils() {
    }

    public static String digest(String value) {
        return hex("SHA-1", value);
    }

    public static String secondaryDigest(String value) {
        return hex("MD5", value);
    }

    private static String hex(String algorithm, String value) {
        if (value == null) return null;
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
