/*
 * Encodes a Bitmap frame with an Android MediaCodec whose work is handled on a dedicated looper
 * thread. prepareEncoder releases any old codec, starts that thread on first use and waits under
 * lock until run publishes the message handler. prepareEncoder, start and stop then post messages
 * 1, 2 and 4 to that handler and block until encoderStatus reaches states 2, 3 and 0.
 * prepareEncoder must come first, because start relies on the handler it creates. After each
 * public call, broadcasterStatus is copied from encoderStatus and returned.
 */
package encoder;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import broadcast.BroadcastComponent;
import broadcast.StreamConfig;

import app.error.StreamError;

import app.media.handlers.MediaMessageHandler;

import java.lang.ref.WeakReference;

import media.StatusProvider;

import player.state.StreamStatus;

import ads.DispatchRunnable;

import text.StringConcat;

import textformat.HashUtil;

/**
 * MediaCodec H.264 encoder whose codec is driven from a dedicated looper thread.
 */
public final class AudioEncoder implements Runnable, BroadcastComponent {
    /**
     * Monitor for the threadReady and delegate handoff between prepareEncoder and run, used with
     * wait and notify.
     */
    public final Object lock = new Object();
    /** Codec status as seen by the encoder thread. */
    public final StreamStatus encoderStatus = new StreamStatus(0, null);
    /** Status reported out to the broadcaster. */
    public final StreamStatus broadcasterStatus = new StreamStatus(0, null);
    public int outputIndex;
    public MediaCodec.BufferInfo metadata;
    public final long[] bufferTimes = new long[4];
    public MediaCodec encoder;
    public OutputListener callback;
    public byte[] outputBuffer;
    public Bitmap frame;
    public HandlerThread thread;
    public Handler handler;
    /**
     * True from when run publishes delegate until its looper ends. It is rechecked under lock
     * before a new worker thread is started.
     */
    public boolean threadReady = false;
    /**
     * Volatile so callers outside the lock see the handler set by the worker thread. It is null
     * when no worker runs, and stop then releases the codec itself.
     */
    public volatile MediaMessageHandler delegate = null;
    public final int fps;
    public final int bitRate;
    public StatusProvider[] tracks;
    public long baseTime;
    /** Set while the codec runs: the drain thread (ads.DispatchRunnable kind 6) loops while it is. */
    public final java.util.concurrent.atomic.AtomicBoolean running = new java.util.concurrent.atomic.AtomicBoolean();
    /** The picture as one raw frame, queued to the codec again and again by the drain thread. */
    public byte[] inputData;

    /**
     * Only stores the frame and the settings. No codec or thread exists until prepareEncoder runs.
     */
    public AudioEncoder(Bitmap frame, int fps, int bitRate) {
        this.frame = frame;
        this.fps = fps;
        this.bitRate = bitRate;
    }

    @Override
    public final StreamStatus stop() {
        if (!broadcasterStatus.isBuffering() && !broadcasterStatus.isFinished()) {
            broadcasterStatus.getState();
            android.support.v4.media.session.b_2.P("WZH264Broadcaster");
        }

        // Whatever these status checks find, stop goes on to set state 4 and shut down.
        if (!this.encoderStatus.isBuffering() && !this.encoderStatus.isFinished()) {
            this.encoderStatus.getState();
            android.support.v4.media.session.b_2.P("b");
        }

        this.encoderStatus.setState(4);
        if (delegate != null) {
            // Pending message 3 is dropped so it is not handled after the stop request.
            delegate.removeMessages(3);
            Handler messageHandler = delegate;
            messageHandler.sendMessage(messageHandler.obtainMessage(4));
            // Blocks until state 0, which run sets only after its looper has ended and the codec
            // is released.
            this.encoderStatus.waitForState(0);
        } else {
            // No worker thread is running: release the codec here.
            releaseCodec();
            this.encoderStatus.setState(0);
        }

        broadcasterStatus.copyFrom(this.encoderStatus);
        return broadcasterStatus;
    }

    public final void startWorker() {
        new Thread(new DispatchRunnable(this, 6)).start();
    }

    public final void releaseCodec() {
        if (this.encoder != null) {
            try {
                // Stop and release are each tried on their own, so a failing stop still lets
                // release run. Clearing the field makes a second call do nothing.
                this.encoder.stop();
            } catch (Exception ignored) {
            }
            try {
                this.encoder.release();
            } catch (Exception ignored) {
            }
            this.encoder = null;
        }
        this.metadata = null;
    }

    @Override
    public final StreamStatus getBroadcasterStatus() {
        return broadcasterStatus;
    }

    @Override
    public final StreamStatus prepareEncoder(StreamConfig config) {
        // A codec left from an earlier session is released before preparing again.
        releaseCodec();
        broadcasterStatus.setState(1);
        this.tracks = config.getTracks();
        encoderStatus.takeSnapshot();

        // Preparing is allowed only from idle. Otherwise the error becomes the snapshot and the
        // status resets to 0 without starting a thread.
        if (!encoderStatus.isIdle()) {
            StringBuilder builder = StringConcat.builderOf("The ", "b", " was in a ");
            String message = HashUtil.appendAndBuild(encoderStatus, builder, " state at encoder prep (expected IDLE)");
            encoderStatus.setSnapshot(new StreamError(message));
            android.support.v4.media.session.b_2.u("b", encoderStatus.peekSnapshot());
            encoderStatus.setState(0);
        } else {
            encoderStatus.setState(1);
            // The unlocked read skips locking once the worker runs. The recheck under lock keeps
            // two callers from starting two threads.
            if (!threadReady) {
                synchronized (lock) {
                    if (threadReady) {
                        android.support.v4.media.session.b_2.P("b");
                    } else {
                        new Thread(this, "b").start();
                        // Waits in a loop on the flag, so a spurious wakeup or an interrupt cannot
                        // let the caller reach delegate before run has set it.
                        while (!threadReady) {
                            try {
                                lock.wait();
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
            }

            Handler messageHandler = delegate;
            // Posts message 1, then blocks until the worker moves encoderStatus to state 2.
            messageHandler.sendMessage(messageHandler.obtainMessage(1));
            this.encoderStatus.waitForState(2);
        }

        broadcasterStatus.copyFrom(this.encoderStatus);
        return broadcasterStatus;
    }

    @Override
    public final StreamStatus start() {
        // Start requires encoderStatus.isPaused(); any other state records an error and resets to
        // state 0.
        if (!encoderStatus.isPaused()) {
            StringBuilder builder = StringConcat.builderOf("The ", "b", " was in a ");
            String message = HashUtil.appendAndBuild(encoderStatus, builder, " state at encoder start (expected READY)");
            encoderStatus.setSnapshot(new StreamError(message));
            android.support.v4.media.session.b_2.u("b", encoderStatus.peekSnapshot());
            encoderStatus.setState(0);
        } else {
            Handler messageHandler = delegate;
            // Posts message 2, then blocks until state 3.
            messageHandler.sendMessage(messageHandler.obtainMessage(2));
            this.encoderStatus.waitForState(3);
        }

        broadcasterStatus.copyFrom(this.encoderStatus);
        return broadcasterStatus;
    }

    @Override
    public final void run() {
        // Prepares this thread's looper before the handler is created and before loop runs.
        Looper.prepare();
        synchronized (lock) {
            MediaMessageHandler messageHandler = new MediaMessageHandler(2);
            messageHandler.target = new WeakReference<>(this);
            delegate = messageHandler;
            // threadReady and delegate are set together under lock. notify then wakes
            // prepareEncoder, which is waiting on the same lock.
            threadReady = true;
            lock.notify();
        }
        Looper.loop();
        // The looper has quit: release the codec on this worker thread.
        releaseCodec();
        // Clearing delegate under lock sends a later stop down the direct-release path, and lets a
        // later prepareEncoder start a fresh thread.
        synchronized (lock) {
            threadReady = false;
            delegate = null;
            lock.notify();
        }
        // Set last, after the release, so a stop waiting for state 0 returns only once the codec
        // is gone.
        encoderStatus.setState(0);
    }
}
