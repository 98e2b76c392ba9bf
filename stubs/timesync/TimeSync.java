// Stand-in for media3's server time sync under the app's merged name (a library internal): whether the offset is
// known, the offset, and the lock they are read under. Nothing syncs here, so it stays unknown.
package timesync;

public final class TimeSync {
    public static final Object LOCK = new Object();
    public static boolean isInitialized;
    public static long elapsedRealtimeOffsetMs;

    private TimeSync() {
    }
}
