// Stand-in for the broadcast SDK's adaptive-bitrate controller (it measures the link while streaming). Nothing is
// measured here: bitrate is the target a camera screen sets, and applyBitrate suggests the lower of the configured
// rate and the estimated bandwidth to the callback.
package bitrate;

public final class BitrateController {
    /** Target video bitrate (kbps) a camera screen derives from its resolution. */
    public static int bitrate;

    /** The bandwidth sensor the YouTube camera screens listen to. */
    public static final BandwidthSensor sensor = new BandwidthSensor();

    private BitrateController() {
    }

    /** configuredKbps: the stream's rate; bandwidthKbps: the estimate. The callback gets bits per second. */
    public static void applyBitrate(int configuredKbps, int bandwidthKbps, BitrateCallback callback) {
        int kbps = bandwidthKbps > 0 ? Math.min(configuredKbps, bandwidthKbps) : configuredKbps;
        if (callback != null) {
            callback.onBitrateChanged(kbps * 1000);
        }
    }
}
