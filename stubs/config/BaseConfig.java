// Stand-in for the broadcast SDK's video source settings (the source's format and size that the
// broadcasters hand on; broadcast.StreamConfig extends it): the adaptive-bitrate settings that
// app.bitrate.AdaptiveBroadcaster reads, and what a source reports of itself (an MP4 file's title, format,
// frame size and bitrate, as store.ScheduleStore.resolve probes them).
package config;

public class BaseConfig {
    /** Share of the target bitrate to drop to when the send buffer fills (0.75: 2000 kbps becomes 1500). */
    public float bitrateStep;
    /** Seconds of frames the send buffer may hold before the bitrate and frame rate drop. */
    public int bufferSeconds;
    /** Frame-rate levels and the divisor of the frame-rate step. */
    public int framerateLevels;
    public int framerateSteps;
    public String title;
    /** The video's MIME type ("video/avc"). */
    public String format;
    public int width;
    public int height;
    /** Video bitrate in kbps (0: unknown). */
    public int bitrate;

    /** Takes other's settings. */
    public void set(BaseConfig other) {
        bitrateStep = other.bitrateStep;
        bufferSeconds = other.bufferSeconds;
        framerateLevels = other.framerateLevels;
        framerateSteps = other.framerateSteps;
        title = other.title;
        format = other.format;
        width = other.width;
        height = other.height;
        bitrate = other.bitrate;
    }
}
