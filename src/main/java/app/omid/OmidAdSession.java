/*
 * Connects player callbacks to OM SDK tracking for a VAST ad. Each callback posts a small task to
 * Dispatcher instead of calling the OM SDK directly, passing this session and an integer code that
 * picks the event inside the task. loadAd and onAdEnded are guarded by compare-and-set flags, so
 * each posts at most once per instance. VastProperties are built once in the constructor and
 * reused whenever the load is signalled.
 */
package app.omid;

import android.view.View;
import android.view.ViewGroup;

import common.Dispatcher;

import camera.control.DispatchRunnable;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.media.VastProperties;

import dispatch3.MultiTaskRunnable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import player.AdSessionCallbacks;

public final class OmidAdSession extends AdSessionHolder implements AdSessionCallbacks {
    /**
     * The verification list is kept as given.
     */
    public final ArrayList verifications;
    /**
     * Guards onAdEnded so repeated end callbacks post only one event.
     */
    public final AtomicBoolean ended = new AtomicBoolean(false);
    public final VastProperties vastProperties;

    public OmidAdSession(final ArrayList verifications, final Float skipOffset) {
        super();
        this.verifications = verifications;
        // A skip offset of 0 or more makes the media skippable: 5.0 gives skippable at 5 seconds,
        // while null or -1 gives non-skippable. Both are autoplay with STANDALONE position.
        vastProperties = skipOffset != null && skipOffset >= 0f ? VastProperties.createVastPropertiesForSkippableMedia(skipOffset, true, com.iab.omid.library.appodeal.adsession.media.Position.STANDALONE) : VastProperties.createVastPropertiesForNonSkippableMedia(true, com.iab.omid.library.appodeal.adsession.media.Position.STANDALONE);
    }

    @Override
    public final void attachOverlay(final View mediaView, final ViewGroup rootView) {
        Dispatcher.post(new MultiTaskRunnable(
                this,
                3,
                rootView,
                false
        ));
    }

    @Override
    public final void loadAd(final View mediaView) {
        // Only the first call proceeds; later ones return without posting, so the load is
        // signalled once.
        if (!loaded.compareAndSet(false, true)) {
            return;
        }
        // Code 2 falls into AdSessionEventTask's default branch, which calls signalLoaded below.
        Dispatcher.post(new AdSessionEventTask(
                this,
                2
        ));
    }

    @Override
    public final void signalLoaded(final AdEvents adEvents) {
        // Called from AdSessionEventTask, so loaded events always carry the constructor's
        // VastProperties.
        adEvents.loaded(vastProperties);
    }

    @Override
    public final void onViewCreated(final View mediaView) {
        Dispatcher.post(new AdEventTask(
                this,
                0
        ));
    }

    @Override
    public final void onAdFirstQuartile() {
        Dispatcher.post(new AdEventTask(
                this,
                1
        ));
    }

    @Override
    public final void onAdSkipped() {
        Dispatcher.post(new AdEventTask(
                this,
                5
        ));
    }

    @Override
    public final void onAdResumed() {
        Dispatcher.post(new AdEventTask(
                this,
                4
        ));
    }

    @Override
    public final void onAdMidpoint() {
        Dispatcher.post(new AdEventTask(
                this,
                2
        ));
    }

    @Override
    public final void onAdThirdQuartile() {
        Dispatcher.post(new AdEventTask(
                this,
                3
        ));
    }

    @Override
    public final void onAdEnded() {
        if (!ended.compareAndSet(false, true)) {
            return;
        }
        Dispatcher.post(new AdEventTask(
                this,
                7
        ));
    }

    @Override
    public final void onMediaStarted(final float durationMs, final float volume) {
        // Kind 0 makes MediaStartTask cast the target back to OmidAdSession and convert durationMs
        // to seconds.
        Dispatcher.post(new MediaStartTask(
                this,
                durationMs,
                volume,
                0
        ));
    }

    @Override
    public final void onAdComplete() {
        Dispatcher.post(new AdEventTask(
                this,
                6
        ));
    }

    @Override
    public final void onVolumeChanged(final float volume) {
        Dispatcher.post(new DispatchRunnable(
                this,
                volume,
                2
        ));
    }
}
