package app.camera;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Surface;

import app.blur2.GameCompositorController;
import broadcast.BroadcastController;
import broadcast.StreamConfig;
import player.state.StreamStatus;
import sink.FrameConsumerList;

import java.io.IOException;

/**
 * The screen capture of a live: mirrors the host's MediaProjection into a virtual display drawn on
 * the video encoder's input surface, on a capture thread of its own. StreamerTask runs its steps:
 * the refresh (0, 3), the published streaming state (1, 2), the watchdog (4) and the failure (5).
 * The screen-live screens hand it to their stream as its video source (StreamConfig.videoSource).
 */
public final class MediaProjectionSource implements BroadcastController {
    public final Context context;
    public final StreamConfig config;
    public final boolean landscape;
    public MediaProjection projection;
    public VirtualDisplay display;
    /** The encoder's input surface the display draws on; null until start. */
    public Surface surface;
    public Handler handler;
    public HandlerThread thread;
    public final StreamStatus status = new StreamStatus();
    /** elapsedRealtime of the encoder's last output (the encoder drain sets it with hasOutput). */
    public long lastOutputTime;
    public boolean hasOutput;
    public boolean recoveryAttempted;
    public boolean recovering;
    /**
     * What the encoder drain (EncoderDrainTask) works with: the codec's output info, the
     * consumers of the encoded frames (a recording file, the stream's tracks), the first output time
     * (startTimes[1]) and the time since, the offset taken from the stream clock, and the generation of
     * the codec it drains (a drain of a replaced codec ends on its own).
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public FrameConsumerList[] consumers = new FrameConsumerList[0];
    public final long[] startTimes = new long[2];
    public long elapsedMs;
    public long timeOffsetUs;
    public int generation;
    /** While paused, the encoder of the pause picture (EncoderDrainTask sends its frames to the stream in place of the capture's). */
    public encoder.AudioEncoder pauseOverlay;
    public final RecoveryLimiter recoveryLimiter = new RecoveryLimiter(3);
    /** While set, the display is detached from the surface and nothing is captured. */
    public boolean paused;
    /** Whether the capture's frames are sent (the Wowza screen live's video switch); off, the display draws nothing, as paused. */
    public boolean enabled = true;
    /** Whether the stream carries the sound along with the capture (the Restream screen live's audio switch). */
    public boolean audioEnabled = true;
    /** The video encoder's bitrate in bits per second that the screen asked for once its stream runs (0: the config's). */
    public int bitrate;

    public final void setBitrate(int bitsPerSecond) {
        this.bitrate = bitsPerSecond;
    }

    /** The flag under the name the YouTube screen live's pause reads and sets (the other screen lives set the field). */
    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }
    /**
     * The game live's GL compositor (app.blur2), which draws the scene's layers over the captured
     * picture; its failure mid-live is this capture's failure (StreamerTask 5).
     */
    public final GameCompositorController renderer = new GameCompositorController(new StreamerTask(this, 5));
    /** Set while the game live's scene composes something over the capture (applyHidden hands the display over). */
    public volatile boolean hidden;
    /** The compositor's input surface while it runs; null otherwise. */
    private Surface compositorInput;

    public MediaProjectionSource(MediaProjection projection, Context context, StreamConfig config, int flags) {
        this(projection, context, config, false, flags);
    }

    public MediaProjectionSource(MediaProjection projection, Context context, StreamConfig config, boolean landscape, int flags) {
        this.projection = projection;
        this.context = context;
        this.config = config;
        this.landscape = landscape;
    }

    /** Starts the capture on [output]; the watchdog then checks every 2 s that the encoder still outputs. */
    public final synchronized void start(Surface output) {
        if (status.isLive()) {
            return;
        }
        this.surface = output;
        thread = new HandlerThread("MediaProjectionSource");
        thread.start();
        handler = new Handler(thread.getLooper());
        if (projection != null) {
            // Android 14 creates no virtual display before a callback is registered; the system's stop ends the capture.
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stop();
                }
            }, handler);
        }
        display = createDisplay();
        status.setState(3);
        lastOutputTime = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper()).post(new StreamerTask(this, 1));
        handler.postDelayed(new StreamerTask(this, 4), 2000);
    }

    /** The video encoder the display draws on while a live sends the capture (startEncoder); null otherwise. */
    public MediaCodec encoder;

    /**
     * Sends the capture to [outputs] (a live's RTMP track): an H.264 encoder at the config's size, frame rate and
     * bitrate, whose input surface the display draws on (the capture starts on it, or a running capture moves to it),
     * drained by EncoderDrainTask on a thread of its own.
     */
    public final synchronized void startEncoder(FrameConsumerList... outputs) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.videoSize.width, config.videoSize.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate > 0 ? bitrate : config.videoBitrate * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface input = codec.createInputSurface();
        codec.start();
        encoder = codec;
        consumers = outputs;
        startTimes[1] = 0L;
        if (display != null) {
            surface = input;
            refresh();
        } else {
            start(input);
        }
        new Thread(new EncoderDrainTask(this, ++generation, codec, 0), "EncoderDrainTask").start();
    }

    /** Ends what startEncoder began: the drain ends, the encoder is released and the display draws nowhere until the next start. */
    public final synchronized void stopEncoder() {
        generation++;
        consumers = new FrameConsumerList[0];
        Surface input = surface;
        surface = null;
        if (display != null) {
            display.setSurface(null);
        }
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
            if (input != null) {
                input.release();
            }
        }
    }

    /** Ends the capture: the display is released and the capture thread quits. */
    public final synchronized void stop() {
        if (display != null) {
            display.release();
            display = null;
        }
        renderer.stop();
        compositorInput = null;
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
        handler = null;
        if (status.isLive()) {
            new Handler(Looper.getMainLooper()).post(new StreamerTask(this, 2));
        }
        status.setState(0);
    }

    /** Attaches the surface again, so that the display draws a new frame even on a still screen. */
    public final void refresh() {
        VirtualDisplay current = display;
        if (current == null || paused || !enabled) {
            return;
        }
        current.setSurface(null);
        current.setSurface(surface);
    }

    /**
     * While hidden, the display draws into the compositor, started on the encoder's surface at the
     * display's size, which draws the scene over it; otherwise the compositor stops and the display
     * draws on the encoder's surface again. Runs on the capture thread.
     */
    public final void applyHidden() {
        VirtualDisplay current = display;
        if (current == null || surface == null) {
            return;
        }
        if (hidden) {
            if (compositorInput == null || !renderer.isActive()) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int width = landscape ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
                int height = landscape ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
                compositorInput = renderer.start(surface, width, height, config.frameRate);
            }
        } else {
            renderer.stop();
            compositorInput = null;
        }
        Surface target = compositorInput != null ? compositorInput : surface;
        current.setSurface(paused ? null : target);
    }

    /**
     * Gives the display its surface again, so that a stalled capture draws anew; a projection makes one
     * virtual display only (Android 14), so the display is kept. False without a display or past the limit.
     */
    public final synchronized boolean tryRecover() {
        if (display == null || surface == null || !recoveryLimiter.tryAcquire()) {
            return false;
        }
        try {
            display.setSurface(null);
            display.setSurface(surface);
        } catch (RuntimeException e) {
            return false;
        }
        recovering = false;
        return true;
    }

    private VirtualDisplay createDisplay() {
        if (projection == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = landscape ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = landscape ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
        return projection.createVirtualDisplay("MediaProjectionSource", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, paused || !enabled ? null : surface, null, handler);
    }

    /** As a stream's source: ready once it has a projection to capture (else the status carries the error). */
    @Override
    public final StreamStatus startBroadcast(StreamConfig streamConfig) {
        if (projection == null) {
            return new StreamStatus(0, new app.error.StreamError("No screen capture permission"));
        }
        return new StreamStatus(status);
    }

    /** As a stream's source: the capture starts on the surface it was last given (the session's name for start). */
    @Override
    public final StreamStatus stopBroadcast() {
        start(surface);
        return new StreamStatus(status);
    }

    @Override
    public final StreamStatus finishBroadcast() {
        stop();
        return new StreamStatus(status);
    }

    @Override
    public final StreamStatus getBroadcasterStatus() {
        return status;
    }

    /** Publishes on the main thread whether this capture streams (StreamStateHolder). */
    public static void applyState(MediaProjectionSource source, boolean active) {
        StreamStateHolder.setState(active && source.status.isLive());
    }

    /** The capture failed for good: it stops, and the streaming state turns off. */
    public static void handleFailure(MediaProjectionSource source) {
        source.recovering = false;
        source.stop();
    }

    /** How many times a stalled capture may be rebuilt. */
    public static final class RecoveryLimiter {
        public final int limit;
        public int used;

        public RecoveryLimiter(int limit) {
            this.limit = limit;
        }

        public synchronized boolean isExhausted() {
            return used >= limit;
        }

        public synchronized boolean tryAcquire() {
            if (used >= limit) {
                return false;
            }
            used++;
            return true;
        }
    }
}
