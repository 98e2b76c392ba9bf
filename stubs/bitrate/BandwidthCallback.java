// Stand-in for the broadcast SDK's bandwidth callback: the SDK's estimate of the upload bandwidth (kbps).
package bitrate;

public interface BandwidthCallback {
    void onBandwidthEstimated(double bandwidth);
}
