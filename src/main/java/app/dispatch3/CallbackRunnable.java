/*
 * Wraps one deferred callback in a Runnable: a kind tag, a target, two arguments and a boolean are
 * stored at construction, and run() uses the tag to cast them and forward them to one handler. The
 * three constructors differ only in parameter order and all set the same five fields, so callers
 * can match the order of the values they hold. Two branches, kind 0 and the default, look up a
 * media metrics service from a Context, may report the attach, and then record the service's
 * session id while holding a lock on a driver object. Every other branch only casts the values and
 * calls one helper.
 */
package app.dispatch3;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.view.View;

import analytics.MetricsEventSink;
import analytics.MetricsManager;
import analytics.MetricsSink;
import analytics.MetricsState;
import base.LogUtil;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.x2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.ironsource.sdk.controller.v_2;
import com.vungle.ads.internal.network.q_2;
import com.vungle.ads.internal.network.r_2;
import dispatch.MetricsService;
import dispatch.SessionLock;
import io.sentry.android.replay.screenshot.h_2;
import io.sentry.android.replay.viewhierarchy.g_2;
import player.ExoPlayerState;
import util.DebugLog;

import java.util.Map;

/**
 * Nothing is checked when the object is built. A kind paired with values of the wrong types fails
 * only inside run(), as a ClassCastException thrown on whatever thread executes it.
 */
public final class CallbackRunnable implements Runnable {
    // FIELDS

    public final int kind;

    /**
     * The receiver of the forwarded call. Its type depends on kind: a Context for kind 0 and the
     * default branch, a listener or coordinator for the other kinds.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    /**
     * Its meaning depends on kind: it gates the attach notification in kind 0 and the default
     * branch, and it is passed as the crash marker in kind 8. In kind 11 it is inverted before
     * use.
     */
    public final boolean flag;

    // CONSTRUCTORS

    public CallbackRunnable(Object owner, Object arg1, Object arg2, boolean flag, int kind) {
        // The fields are final, so one instance always runs the same branch with the same values,
        // however many times run() is called.
        this.kind = kind;
        this.target = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flag = flag;
    }

    // OVERRIDDEN METHODS

    @Override
    public final void run() {
        // Only 0 through 11 have their own case. Any other value, negative ones included, falls to
        // the default branch, which expects a Context target.
        switch (kind) {
            case 0: {
                final Context context = (Context) target;
                final boolean attached = flag;
                final ActionRunnable action = (ActionRunnable) arg1;
                final SessionLock driver = (SessionLock) arg2;
                // A null result means the metrics service could not be obtained. That case only
                // logs a warning and skips both the attach notice and the session id update.
                final MetricsService service = MetricsService.fromContext(context);

                if (service == null) {
                    LogUtil.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    // The listeners are told about the service only when flag is true. The session
                    // id below is recorded either way.
                    if (attached) action.metrics.listeners.onAttached(service);

                    final LogSessionId sessionId = service.getSessionId();

                    // Holding the driver's monitor keeps this write serialized with any other code
                    // that synchronizes on the same driver object.
                    synchronized (driver) {
                        driver.recorder.setSessionId(sessionId);
                    }
                }

                break;
            }
            case 1: {
                // Hands the target, a string, a map and the flag to a static helper, in that
                // order.
                EventServiceImpl.a((EventServiceImpl) target, (String) arg1, (Map) arg2, flag);
                break;
            }
            case 2: {
                // Kinds 2 to 7 all call static helpers on the same class and pass the flag as the
                // first argument, ahead of the listener and its two values.
                x2_2.H(flag, (MaxAdExpirationListener) target, (MaxAd) arg1, (MaxAd) arg2);
                break;
            }
            case 3: {
                x2_2.d(flag, (MaxRewardedAdListener) target, (MaxAd) arg1, (MaxReward) arg2);
                break;
            }
            case 4: {
                x2_2.J(flag, (MaxNativeAdListener) target, (String) arg1, (MaxError) arg2);
                break;
            }
            case 5: {
                x2_2.G(flag, (MaxAdListener) target, (MaxAd) arg1, (MaxError) arg2);
                break;
            }
            case 6: {
                x2_2.K(flag, (MaxNativeAdListener) target, (MaxNativeAdView) arg1, (MaxAd) arg2);
                break;
            }
            case 7: {
                x2_2.p(flag, (MaxAdListener) target, (String) arg1, (MaxError) arg2);
                break;
            }
            case 8: {
                final SessionReportingCoordinator coordinator = (SessionReportingCoordinator) target;
                final CrashlyticsReport.Session.Event event = (CrashlyticsReport.Session.Event) arg1;
                final EventMetadata metadata = (EventMetadata) arg2;
                final boolean crashed = flag;

                // Logs a debug message, then persists the event under the session id taken from
                // the metadata, marked with the crash flag.
                Logger.getLogger().d("disk worker: log non-fatal event to persistence");
                coordinator.b.persistEvent(event, metadata.getSessionId(), crashed);
                break;
            }
            case 9: {
                final v_2.s_2 bridge = (v_2.s_2) target;
                final boolean force = flag;
                final String message = (String) arg1;
                final String source = (String) arg2;

                // The flag goes before the two strings, as the helper's second parameter.
                v_2.s_2.l(bridge, force, message, source);
                break;
            }
            case 10: {
                final r_2 networkClient = (r_2) target;
                final q_2 request = (q_2) arg1;
                final String url = (String) arg2;
                final boolean timeout = flag;

                // Unlike the neighbouring kinds, here the flag is passed last, after the request
                // and the url.
                r_2.a(networkClient, request, url, timeout);
                break;
            }
            case 11: {
                final h_2 recorder = (h_2) target;
                final View rootView = (View) arg1;
                final g_2 root = (g_2) arg2;
                // The flag is inverted here, so a runnable built with flag true calls the recorder
                // with false, and flag false calls it with true.
                final boolean view = !flag;

                recorder.d(rootView, root, view);
                break;
            }
            // Does the same work as kind 0, but on the second set of metrics types, and it
            // null-checks the sink and the driver's manager.
            default: {
                final Context context = (Context) target;
                final boolean attached = flag;
                final ExoPlayerState state = (ExoPlayerState) arg1;
                final MetricsState driver = (MetricsState) arg2;
                final MetricsManager service = MetricsManager.fromContext(context);

                if (service == null) {
                    DebugLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    if (attached) {
                        final MetricsSink sink = state.metricsSink;
                        // The sink handed to the listeners is the service itself, so attach
                        // listeners receive the same object that supplies the session id.
                        final MetricsEventSink sink2 = Preconditions.checkNotNull(service);

                        Preconditions.checkNotNull(sink2);
                        sink.listeners.onAttached(sink2);
                    }

                    final LogSessionId sessionId = service.getSessionId();

                    synchronized (driver) {
                        // If the driver's manager is null, checkNotNull throws
                        // NullPointerException while the driver lock is held. The lock is still
                        // released as the exception leaves the block.
                        Preconditions.checkNotNull(driver.manager).register(sessionId);
                    }
                }

                break;
            }
        }
    }

    /**
     * Same five fields as the first constructor, with the flag as the second parameter.
     */
    public CallbackRunnable(Object owner, boolean flag, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = owner;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Same five fields again, with the flag as the first parameter.
     */
    public CallbackRunnable(boolean flag, Object owner, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
