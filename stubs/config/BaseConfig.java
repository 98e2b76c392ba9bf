// Stand-in for the broadcast SDK's video source settings (the source's format and size that the
// broadcasters hand on; broadcast.StreamConfig extends it). Only the adaptive-bitrate settings that
// app.bitrate.AdaptiveBroadcaster reads; no caller sets them yet.
package config;

public class BaseConfig {
    /** Share of the target bitrate to drop to when the send buffer fills (0.75: 2000 kbps becomes 1500). */
    public float bitrateStep;
    /** Seconds of frames the send buffer may hold before the bitrate and frame rate drop. */
    public int bufferSeconds;
    /** Frame-rate levels and the divisor of the frame-rate step. */
    public int framerateLevels;
    public int framerateSteps;
}
