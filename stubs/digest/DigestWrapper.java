// Stand-in for an SDK's digest holder (an SDK piece under a short package that can't be had): the message digest it
// wraps.
package digest;

import java.security.MessageDigest;

public class DigestWrapper {
    public final MessageDigest digest;

    public DigestWrapper(MessageDigest digest) {
        this.digest = digest;
    }
}
