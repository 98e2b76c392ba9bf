package app.dispatch6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AdFetchController;
import app.error.AppError;
import app.error.ErrorReporter;
import app.events.EventRunnable;
import app.live.dialog.Analytics;
import app.params.Params;
import app.request.AdRequest;
import app.timer.AppTimer;
import app.vast.VastViewController;
import ad.view.CallbackAdapter;
import logging.Logger2;

/**
 * Internal state of a VAST video ad: bound view, timers and the VAST view controller.
 */
public final class VideoAdInternal {

    /**
     * Handler on the main looper used to post callbacks.
     */
    public final android.os.Handler mainHandler;
    /**
     * Currently bound view, or null if unbound.
     */
    @Nullable
    public volatile VideoAdView boundView;
    /**
     * Set to false by the shorter constructor once delegation returns.
     */
    public boolean isInitialized;
    /**
     * Reset to 200 on construction and again on destroy.
     */
    public int status;
    /**
     * Context the ad was created with.
     */
    @Nullable
    public final Context context;
    /**
     * Ad content taken from the request.
     */
    @Nullable
    public final String vastContent;
    @Nullable
    public Analytics listener;
    public final AdFetchController adController;
    /**
     * Expiration timer, cancelled when the ad is destroyed.
     */
    @Nullable
    public AppTimer expirationTimer;
    /**
     * Fetcher timer, cancelled by {@link #stopFetcherTimer()}.
     */
    @Nullable
    public AppTimer fetcherTimer;
    public boolean isActive;
    /**
     * Set once a banner start was asked (io.sentry.metrics.c_2 kind 20), shown or not.
     */
    public boolean showStarted;
    /**
     * The banner view the ad renders into once its start is asked (c_2 kind 20); null while none is attached.
     */
    public app.vast.VastBannerView bannerView;
    public long lastUpdate;
    /**
     * Controls VAST playback. Created once at construction and released on destroy.
     */
    public final VastViewController vastController;

    /**
     * Delegates with both flags true, then leaves the ad marked as not initialized.
     */
    public VideoAdInternal(
            @Nullable Context context,
            @NonNull AdRequest adRequest,
            @NonNull Params requestParams,
            @NonNull VideoAdMarker videoAdInternal
    ) {
        this(context, adRequest, true, true, requestParams, videoAdInternal);
        isInitialized = false;
    }

    /**
     * Throws an {@link AppError} with code 18 if the context is null or the ad content is empty.
     */
    public VideoAdInternal(
            @Nullable Context context,
            @NonNull AdRequest adRequest,
            boolean useRewardedCallbacks,
            boolean isInterstitial,
            @NonNull Params requestParams,
            @NonNull VideoAdMarker videoAdInternal
    ) {
        // The handler is created before validation, so a failed check still allocates one.
        super();
        mainHandler = new Handler(Looper.getMainLooper());

        String vastContent = adRequest.getVastContent();
        // Null context or null or empty VAST content aborts construction; no timers or controllers
        // exist yet at that point.
        if (context == null || TextUtils.isEmpty(vastContent)) {
            AppError error = new AppError("Error rendering VAST ad");
            error.code = 18;
            // The throw keyword is only for the compiler; sneakyThrow always throws itself and
            // never returns.
            throw sneakyThrow(error);
        }

        status = 200;
        this.context = context;
        this.vastContent = vastContent;
        // Created once per ad; the argument 9 is passed as given.
        this.adController = new AdFetchController(9);
        this.vastController = new VastViewController(ErrorReporter.getInstance());
    }

    /**
     * A null view is logged and ignored, so any previously bound view stays bound.
     */
    public final void bindView(@Nullable VideoAdView view) {
        if (view == null) {
            Logger2.error("VideoAd", "Bind view is null", null);
            return;
        }
        Logger2.debug("VideoAd", "Bind view (visibility: " + view.getVisibility() + ")");
        boundView = view;
    }

    public final void cancelFetcher() {
        Logger2.debug("BaseVideoAdInternal", "Cancel ad fetcher");
        // Passing null removes every pending callback and message on this handler, including
        // runnables from runOnMainThread and dispatchEvent. Tasks posted by scheduleDelayed use a
        // separate handler and are not removed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Timers are cancelled and pending main-thread work is dropped before the VAST controller is
     * released. This keeps queued callbacks from reaching a released controller. Calling destroy
     * twice is harmless for the timers because each one is nulled after it is cancelled.
     */
    public final void destroy() {
        Logger2.debug("BaseVideoAd", "Ad will be destroyed");
        isActive = false;
        if (expirationTimer != null) {
            Logger2.debug("BaseVideoAdInternal", "Stop schedule expiration");
            expirationTimer.cancel();
            expirationTimer = null;
        }
        stopFetcherTimer();
        status = 200;
        cancelFetcher();
        Logger2.debug("BaseVideoAdInternal", "Release ViewControllerVast");
        vastController.release();
    }

    public final void dispatchEvent(@NonNull CallbackAdapter callback) {
        // The event is delivered asynchronously on the main thread, never inline on the caller's
        // thread.
        runOnMainThread(new EventRunnable(16, this, callback));
    }

    public final void onReady() {
    }

    public final void pauseEndCardTimer() {
        Logger2.debug("VideoAd", "pause End Card Timer");
    }

    public final void resumeEndCardTimer() {
        Logger2.debug("VideoAd", "resume End Card Timer");
    }

    public final void runOnMainThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Posts a delayed task on the main thread.
     */
    public final void scheduleDelayed() {
        // Posted with a 500 ms delay on a new handler, so cancelFetcher does not cancel it.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new io.sentry.metrics.c_2(this, 21), 500L);
    }

    /**
     * Safe to call repeatedly; once the timer is null, nothing is left to cancel.
     */
    public final void stopFetcherTimer() {
        Logger2.debug("BaseVideoAdInternal", "Stop fetcher timer");
        if (fetcherTimer != null) {
            fetcherTimer.cancel();
            fetcherTimer = null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so checked exceptions propagate without being
        // declared.
        throw (T) thrown;
    }
}
