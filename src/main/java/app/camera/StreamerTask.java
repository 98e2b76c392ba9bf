/*
 * Runs one action on a MediaProjectionSource, selected by action: posting a refresh, applying
 * state true or false, refreshing, a repeating stall watchdog, or failure handling for 5 and any
 * unknown value. The watchdog re-posts itself every 2 seconds while the source stays live and
 * attempts one recovery before failing.
 */
package app.camera;

import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;

public final class StreamerTask implements Runnable {
    public final int action;
    public final MediaProjectionSource source;

    public StreamerTask(MediaProjectionSource source, int action) {
        this.action = action;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MediaProjectionSource mediaprojectionsource = this.source;
                Handler handler = mediaprojectionsource.handler;
                if (handler != null) {
                    // Defers the refresh by posting action 3 rather than calling refresh directly.
                    handler.post(new StreamerTask(mediaprojectionsource, 3));
                }
                break;
            case 1:
                MediaProjectionSource.applyState(this.source, true);
                break;
            case 2:
                MediaProjectionSource.applyState(this.source, false);
                break;
            case 3:
                this.source.refresh();
                break;
            case 4:
                if (this.source.status.isLive()) {
                    long now = SystemClock.elapsedRealtime();
                    PowerManager mgr = (PowerManager)this.source.context.getSystemService("power");
                    // A missing PowerManager counts as screen on; with the screen off
                    // lastOutputTime is moved to now, so time asleep never counts as a stall.
                    if (mgr == null || mgr.isInteractive()) {
                        long lastOutput = this.source.lastOutputTime;
                        // no encoder output for more than 8 s while the screen is on
                        if (this.source.hasOutput && now - lastOutput > 8000) {
                            android.support.v4.media.session.b_2.s("u");
                            boolean hasSpan = this.source.projection != null && this.source.display != null;
                            boolean foreverTimeout = this.source.recoveryLimiter.isExhausted();
                            // recoveryAttempted is set here, so while it remains set a later stall
                            // goes straight to handleFailure, as does an exhausted limiter or a
                            // missing projection or display; lastOutputTime is reset so the next
                            // check measures from the attempt.
                            if (!foreverTimeout && !this.source.recoveryAttempted && hasSpan) {
                                android.support.v4.media.session.b_2.P("u");
                                this.source.recoveryAttempted = true;
                                this.source.recovering = true;
                                this.source.lastOutputTime = now;
                                if (!this.source.tryRecover()) {
                                    this.source.recovering = false;
                                    MediaProjectionSource.handleFailure(this.source);
                                }
                            } else {
                                MediaProjectionSource.handleFailure(this.source);
                            }
                        }
                    } else {
                        this.source.lastOutputTime = now;
                    }
                    MediaProjectionSource mediaprojectionsource1 = this.source;
                    Handler handler1 = mediaprojectionsource1.handler;
                    if (handler1 != null && mediaprojectionsource1.status.isLive()) {
                        // Re-posts this same instance, so the check repeats every 2000 ms until
                        // the handler is gone or the source leaves the live state.
                        handler1.postDelayed(this, 2000);
                        break;
                    }
                }
                break;
            case 5:
            default:
                android.support.v4.media.session.b_2.P("u");
                MediaProjectionSource.handleFailure(this.source);
                break;
        }
    }
}
