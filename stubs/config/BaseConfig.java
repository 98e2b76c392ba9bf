// Stand-in for the broadcast SDK's video source settings (the source's format and size that the
// broadcasters hand on; broadcast.StreamConfig extends it). The adaptive-bitrate settings that
// app.bitrate.AdaptiveBroadcaster reads (no caller sets them yet) and the format, size and bitrate that
// schedule.ScheduleStore.probe reads from an MP4 file.
package config;

public class BaseConfig {
    /** The settings a screen starts its stream's settings from (broadcast.StreamConfig's copy constructor): none set. */
    public static final BaseConfig DEFAULT = new BaseConfig();
    /** The stream's title (the MP4 screen copies its source's). */
    public String title;
    /** Share of the target bitrate to drop to when the send buffer fills (0.75: 2000 kbps becomes 1500). */
    public float bitrateStep;
    /** Seconds of frames the send buffer may hold before the bitrate and frame rate drop. */
    public int bufferSeconds;
    /** Frame-rate levels and the divisor of the frame-rate step. */
    public int framerateLevels;
    public int framerateSteps;
    /** The video track's MIME type, its frame size and its bitrate in kbps (0: the file does not say). */
    public String format;
    public int width;
    public int height;
    public int bitrate;
}
