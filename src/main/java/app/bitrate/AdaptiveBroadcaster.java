/*
 * Wraps another VideoSourceControl and forwards each of its calls there, while adapt adjusts the
 * encoder's bitrate and framerate from the recording stats it is given. startBroadcast stores the
 * session config and registers this object first among its listeners. stopBroadcast seeds the rate
 * arrays and builds a BitrateController from the session, and finishBroadcast unregisters and
 * clears the session. Calls must follow that order, because stopBroadcast, finishBroadcast and
 * adapt all read session without a null check. adapt uses the controller's throughput and
 * send-buffer logic when a controller exists, otherwise steps rates from the buffered-frame count,
 * and publishes its figures to BroadcastStats.
 */
package app.bitrate;

import android.os.SystemClock;
import android.support.v4.media.session.b_2;
import android.util.Log;

import java.util.ArrayList;

import broadcast.AdaptiveBitrateListener;
import broadcast.StreamConfig;
import broadcast.VideoSourceControl;

import config.BaseConfig;

import stats.RecordingSegment;

import player.state.StreamStatus;

/**
 * Adaptive bitrate controller wrapping a broadcaster.
 *
 * With a BitrateController it uses EMA-smoothed sent throughput and the
 * send buffer level relative to the current bitrate; otherwise it steps
 * bitrate and framerate from the number of buffered frames.
 */
public final class AdaptiveBroadcaster implements VideoSourceControl {
    /**
     * Receives every forwarded call; adapt also casts it to AdaptiveBitrateListener, so it must
     * implement that interface for adapt to work.
     */
    public final VideoSourceControl delegate;
    /**
     * Held while adapt inspects bitrateQueue and framerateQueue.
     */
    public final Object lock = new Object();
    /**
     * Set by startBroadcast and cleared by finishBroadcast; videoBitrate is in kbps, since
     * stopBroadcast multiplies it by 1000 to get bps and adapt divides bps by 1000 before calling
     * setBitrate.
     */
    public StreamConfig session = null;

    public final long[] timestamps = new long[4];
    public final int[] framerates = new int[5];
    public final int[] bitrates = new int[4];
    public final ArrayList timeline = new ArrayList<>();
    public final ArrayList sentFrames = new ArrayList<>();
    public final ArrayList bitrateQueue = new ArrayList<>();
    public final ArrayList framerateQueue = new ArrayList<>();
    /**
     * Null until stopBroadcast creates it; once set, adapt takes the throughput-based path instead
     * of the buffered-frame steps.
     */
    public BitrateController bitrateController;

    public AdaptiveBroadcaster(VideoSourceControl delegate) {
        this.delegate = delegate;
    }

    @Override // broadcast.VideoSourceControl
    public final StreamStatus getBroadcasterStatus() {
        return this.delegate.getBroadcasterStatus();
    }

    @Override // broadcast.VideoSourceControl
    public final BaseConfig getVideoSourceConfig() {
        return this.delegate.getVideoSourceConfig();
    }

    @Override // broadcast.VideoSourceControl
    public final StreamStatus startBroadcast(StreamConfig streamConfig) {
        // The wrapper keeps its own StreamConfig for adapt and stopBroadcast, while the delegate
        // receives the caller's original object.
        StreamConfig session = new StreamConfig(streamConfig);
        this.session = session;
        ArrayList list = session.callbacks.listeners;
        // The contains check keeps repeated starts from registering this listener twice; index 0
        // puts it ahead of listeners already present.
        if (!list.contains(this)) {
            list.add(0, this);
        }
        return this.delegate.startBroadcast(streamConfig);
    }

    @Override // broadcast.VideoSourceControl
    public final StreamStatus finishBroadcast() {
        ArrayList list = this.session.callbacks.listeners;
        if (list.contains(this)) {
            list.remove(this);
        }
        this.session = null;
        // Resets the shared reportedFps to 0 together with the session.
        BroadcastStats.reportedFps = 0;
        return this.delegate.finishBroadcast();
    }

    @Override // broadcast.VideoSourceControl
    public final StreamStatus stopBroadcast() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        while (true) {
            long[] timestamps = this.timestamps;
            if (i >= timestamps.length) {
                break;
            }
            timestamps[i] = currentTimeMillis;
            i++;
        }
        // Seeds the rate arrays from the session, e.g. 30 fps and 2500 kbps give framerates
        // {30,1,30,30,30} and bitrates {2500000,146000,2500000,2500000}; 146000 is the same floor
        // passed to the controller below.
        int frameRate = this.session.frameRate;
        int[] framerates = this.framerates;
        framerates[0] = frameRate;
        framerates[1] = 1;
        framerates[2] = frameRate;
        framerates[3] = frameRate;
        framerates[4] = frameRate;
        int bitrate = this.session.videoBitrate * 1000;
        int[] bitrates = this.bitrates;
        bitrates[0] = bitrate;
        bitrates[1] = 146000;
        bitrates[2] = bitrate;
        bitrates[3] = bitrate;
        this.sentFrames.clear();
        this.timeline.clear();
        // The controller runs between 146000 bps and the session bitrate in bps; reset then starts
        // it at that ceiling with no smoothing or cut history, so each stop begins a fresh
        // adaptation.
        this.bitrateController = new BitrateController(146000, this.session.videoBitrate * 1000);
        this.bitrateController.reset(this.session.videoBitrate * 1000);
        return this.delegate.stopBroadcast();
    }

    /**
     * Adjusts bitrate and framerate from the latest encoder stats.
     */
    public final void adapt(RecordingSegment rs) {
        // Controller path; it returns early, so the frame-count logic below never runs once a
        // controller exists.
        if (this.bitrateController != null) {
            AdaptiveBitrateListener adaptiveBitrateListener = (AdaptiveBitrateListener) this.delegate;

            // Fall back to the elapsed time when no interval is known
            long segMs = rs.intervalMs;
            if (segMs <= 0) {
                segMs = rs.elapsedMs;
            }
            // Sent frame rate, e.g. 45 frames over 1500 ms gives 30 fps; 0 when neither duration
            // is positive.
            float currentFps = (segMs > 0) ? rs.sentFrames * 1000.0F / segMs : 0f;
            int previousBps = bitrateController.currentBps;
            // rs.bps is divided by 8 because update takes bytes per second and multiplies back by
            // 8; encoder drops are never signalled from here, and a result of -1 means no change.
            int nextBitrate = bitrateController.update(rs.bps / 8L, rs.bufferedBytes, false);
            if (nextBitrate > 0) {
                try {
                    // The listener takes kbps, so 1800000 bps becomes 1800.
                    adaptiveBitrateListener.setBitrate(nextBitrate / 1000);
                } catch (Exception e) {
                    e.toString();
                    b_2.s("ABRVideoBroadcaster");
                    // Rolls the controller back so its currentBps keeps matching the rate the
                    // encoder actually has.
                    bitrateController.currentBps = previousBps;
                }
            }
            Log.d("AVSync", "ABR bps=" + rs.bps + " bufBytes=" + rs.bufferedBytes + " framesBuf=" + rs.bufferedFrames + " sentFps=" + Math.round(currentFps) + " -> bitrate=" + (bitrateController.currentBps / 1000) + "kbps");
            int targetBitrate = session.videoBitrate;
            // Publishes the latest figures for BroadcastStats.getEstimatedBitrate, with
            // updatedAtMs on the same elapsed-realtime clock it compares against.
            BroadcastStats.targetFps = session.frameRate;
            BroadcastStats.sentFps = Math.round(currentFps);
            BroadcastStats.bitrateKbps = bitrateController.currentBps / 1000;
            BroadcastStats.sentKbps = rs.bps / 1000;
            BroadcastStats.updatedAtMs = SystemClock.elapsedRealtime();
            return;
        }

        // Frame-count path; current rates are read back from the delegate, so each decision
        // compares against what the encoder reports.
        AdaptiveBitrateListener abr = (AdaptiveBitrateListener) this.delegate;

        int targetBitrate = session.videoBitrate;
        int currentBitrate = abr.getAdaptiveBitrate();
        int targetFps = session.frameRate;
        int currentFps = abr.getAdaptiveFramerate();
        b_2.q("ABRVideoBroadcaster");
        b_2.q("ABRVideoBroadcaster");

        // ABR config values
        BaseConfig baseConfig = session;
        float bitrateStep = baseConfig.bitrateStep;
        // E.g. bufferSeconds 2 at 30 fps gives a limit of 60 frames and a half limit of 30.
        int maxBufferedFrames = baseConfig.bufferSeconds * session.frameRate;
        int bufferedFrames = rs.bufferedFrames;
        int halfBufferedFrames = maxBufferedFrames / 2;

        // === Adaptive bitrate from buffered frames ===
        boolean shouldDecrease = bufferedFrames > halfBufferedFrames && currentBitrate == targetBitrate;
        boolean shouldIncrease = bufferedFrames == 0 && currentBitrate != targetBitrate;

        if (shouldDecrease) {
            // E.g. a 2500 kbps target with bitrateStep 0.8 gives 2000 kbps.
            int newBitrate = Math.round(targetBitrate * bitrateStep);
            b_2.q("ABRVideoBroadcaster");
            synchronized (lock) {
                // Any pending queue entry fails its cast
                if (bitrateQueue.size() > 0 && bitrateQueue.size() > 0) {
                    if (bitrateQueue.get(0) == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
            try {
                abr.setBitrate(newBitrate);
            } catch (Exception e) {
                e.getMessage();
                b_2.s("ABRVideoBroadcaster");
            }
        }
        else if (shouldIncrease) {
            b_2.q("ABRVideoBroadcaster");
            synchronized (lock) {
                if (bitrateQueue.size() > 0 && bitrateQueue.size() > 0) {
                    if (bitrateQueue.get(0) == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
            if (targetBitrate != currentBitrate) {
                try {
                    abr.setBitrate(targetBitrate);
                } catch (Exception e) {
                    e.getMessage();
                    b_2.s("ABRVideoBroadcaster");
                }
            }
        }
        else {
            synchronized (lock) {
                if (bitrateQueue.size() > 0 && bitrateQueue.size() > 0) {
                    if (bitrateQueue.get(0) == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
        }

        // === Adaptive framerate from buffered frames ===
        int framesBuffered = rs.bufferedFrames;
        // Framerate drops only once the buffer exceeds the full limit, a higher bar than the half
        // limit used for bitrate.
        if (framesBuffered > maxBufferedFrames && currentFps == targetFps) {
            BaseConfig framerateConfig = session;
            // E.g. target 30 with decrement 3 gives 30 - 10 = 20 fps; a decrement of 0 or 1 leaves
            // the target unchanged, and the next check then skips the call.
            int decrement = Math.min(framerateConfig.framerateSteps, framerateConfig.framerateLevels - 1);
            int newFramerate = targetFps;
            if (decrement > 1) newFramerate -= (int)Math.floor((1.0f / decrement) * targetFps);

            if (newFramerate != currentFps) {
                b_2.q("ABRVideoBroadcaster");
                synchronized (lock) {
                    if (framerateQueue.size() > 0 && framerateQueue.size() > 0) {
                        if (framerateQueue.get(0) == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                try {
                    abr.setFramerate(newFramerate);
                } catch (Exception e) {
                    e.getMessage();
                    b_2.s("ABRVideoBroadcaster");
                }
            }
        }
        else if (framesBuffered < halfBufferedFrames && currentFps < targetFps) {
            b_2.q("ABRVideoBroadcaster");
            synchronized (lock) {
                if (framerateQueue.size() > 0 && framerateQueue.size() > 0) {
                    if (framerateQueue.get(0) == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
            if (currentFps < targetFps) {
                try {
                    abr.setFramerate(targetFps);
                } catch (Exception e) {
                    e.getMessage();
                    b_2.s("ABRVideoBroadcaster");
                }
            }
        }
        else {
            synchronized (lock) {
                if (framerateQueue.size() > 0 && framerateQueue.size() > 0) {
                    if (framerateQueue.get(0) == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
        }
    }
}
