// Stand-in for an ad SDK's player log tag holder (an ExoPlayer copy's internal no registry serves), read by
// dispatch2.DispatchRunnable kinds 3 to 5.
package common;

public final class PlayerUtil {
    public static final String tag = "ExoPlayerImpl";

    private PlayerUtil() {
    }
}
