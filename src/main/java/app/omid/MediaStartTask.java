/*
 * Starts OM SDK media playback tracking for one of two session types, chosen by kind: 0 treats the
 * target as an OmidAdSession, and any other value treats it as an AdSessionWrapper. Both branches
 * convert the duration from milliseconds to seconds, then call MediaEvents.start and log the
 * start.
 */
package app.omid;

import logging.Logger2;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import java.io.Serializable;

import ads.omsdk.AdSessionWrapper;

public final class MediaStartTask implements Runnable {
    public final int kind;
    public final Serializable target;
    public final float durationMs;
    public final float volume;

    /**
     * Argument order differs from field order; kind comes last, as in
     * OmidAdSession.onMediaStarted.
     */
    public MediaStartTask(final Serializable target, final float durationMs, final float volume, final int kind) {
        this.kind = kind;
        this.target = target;
        this.durationMs = durationMs;
        this.volume = volume;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The cast runs before the try, so the target must match the kind; only failures
                // after it are caught.
                final AdSessionHolder session = ((OmidAdSession) target);
                try {
                    final MediaEvents mediaEvents = session.mediaEvents;
                    if (mediaEvents != null) {
                        // Milliseconds become seconds: 15000 ms gives 15.0.
                        mediaEvents.start(durationMs / 1_000, volume);
                        session.logEvent("onMediaStarted");
                    }
                } catch (final Throwable t) {
                    Logger2.log(t);
                }
                break;
            }
            default: {
                final AdSessionWrapper session = ((AdSessionWrapper) target);
                try {
                    final MediaEvents mediaEvents = session.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.start(durationMs / 1_000, volume);
                        // This branch logs through a static method on AdSessionWrapper rather than
                        // through the session instance.
                        AdSessionWrapper.logEvent("onMediaStarted");
                    }
                } catch (final Throwable t) {
                    Logger2.log(t);
                }
                break;
            }
        }
    }
}
