/*
 * Extends the composite ad listener with full-screen session events: skip, progress, open and
 * close, playback start, pause, resume and completion, and volume changes. Each event goes to
 * every listener in list order with its arguments unchanged. The shared ad events still come from
 * the parent class.
 */
package ads.listeners;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeFullscreenListener extends CompositeAdListener implements AdSessionCallbacks {
    /**
     * The parent copies this list. Its elements must also implement AdSessionCallbacks, because
     * the session methods cast each one, and a plain AdEventListener raises ClassCastException on
     * the first such event.
     */
    public CompositeFullscreenListener(final ArrayList fullscreenListeners) {
        super(fullscreenListeners);
    }

    @Override
    public final void onSkipped() {
        // Iterates the parent's copy-on-write snapshot. If one listener throws, the loop ends, so
        // the remaining listeners do not see the skip.
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onSkipped();
        }
    }

    @Override
    public final void onProgress(final float progress) {
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onProgress(progress);
        }
    }

    @Override
    public final void onFullscreenOpened() {
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onFullscreenOpened();
        }
    }

    @Override
    public final void onFullscreenClosed() {
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onFullscreenClosed();
        }
    }

    @Override
    public final void onPlaybackStarted() {
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onPlaybackStarted();
        }
    }

    @Override
    public final void onPlaybackPaused() {
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onPlaybackPaused();
        }
    }

    @Override
    public final void onPlaybackResumed() {
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onPlaybackResumed();
        }
    }

    @Override
    public final void onPlaybackCompleted() {
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onPlaybackCompleted();
        }
    }

    @Override
    public final void onVolumeChanged(final float fromVolume, final float toVolume) {
        final Iterator<AdSessionCallbacks> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdSessionCallbacks listener = iterator.next();
            listener.onVolumeChanged(fromVolume, toVolume);
        }
    }
}
