// Stand-in for the broadcast SDK's adaptive-bitrate callback: the SDK suggests a new video bitrate (bits per second).
package bitrate;

public interface BitrateCallback {
    void onBitrateChanged(int bitrate);
}
