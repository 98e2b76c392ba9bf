/*
 * Reads and sets adaptive bitrate and frame rate as plain integers.
 */
package broadcast;

public interface AdaptiveBitrateListener {
    int getAdaptiveBitrate();

    int getAdaptiveFramerate();

    void setBitrate(int i);

    void setFramerate(int i);
}
