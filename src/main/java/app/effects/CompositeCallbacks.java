/*
 * Shared callback object whose single kind field picks the behaviour of each interface method it
 * implements. These cover player events, extractor sets, ad controller actions, a feature flag, a
 * year lookup and window insets. Methods that ignore kind act the same for every instance. Static
 * helpers at the top give direct access to a few platform fields and casts.
 */
package app.effects;

import android.app.RecoverableSecurityException;
import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.WindowInsetsCompat;

import com.applovin.impl.c3_2;
import com.applovin.impl.m5_2;
import com.facebook.internal.q_2;
import com.google.common.collect.ImmutableList;
import com.ogury.ad.interstitial.ui.InterstitialActivity;
import com.yandex.div.storage.database.DatabaseOpenHelperProvider;

import app.actions.Action;
import app.adlisteners.MelviBexListener;
import app.melvibex.MelviBexController;
import app.melvibex.MelviBexTask;
import app.adunits.AdComponent;
import app.adunits.AdUnit;
import app.analytics.Analytics;
import app.components.TimeSource;
import app.dispatch.Dispatcher;
import app.extractor.Extractor;
import app.extractor.ExtractorsFactory;
import app.extractor.audio.AudioExtractor;
import app.extractor.container.ContainerExtractor;
import app.extractor.stream.FrameExtractor;
import app.extractor.stream.HeaderExtractor;
import app.extractor.stream.PackExtractor;
import app.extractor.stream.SyncFrameExtractor;
import app.extractor.stream.TransportExtractor;
import app.flags.FeatureState;
import app.insets.InsetsListener;
import app.layout.PlaceholderTask;
import app.layout.PlaceholderView;
import app.mapping.ResultMapper;
import app.media.common.IterationEvent;
import app.media.common.ListenerEvent;
import app.media.common.TimeOffsetAdjuster;
import app.media.player.CueListener;
import app.media.player.EventFlags;
import app.media.player.PlayerEvents;
import app.playback.PlaybackEngine;
import app.playback.PlaybackFailure;
import app.readers.PayloadReaderFactory;
import app.safety.SafeGuard;
import app.subtitle.SubtitleParsers;
import app.supply.ValueSupplier;
import app.threads.MainThread;
import ui.action.AdEventType;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public final class CompositeCallbacks implements TimeSource, ValueSupplier, DatabaseOpenHelperProvider, IterationEvent, ListenerEvent, ExtractorsFactory, ResultMapper, q_2, Action, InsetsListener {
    public final int kind;

    public CompositeCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * Reads the platform field directly; the field exists only on API levels that define it.
     */
    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static int getLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams) {
        return layoutParams.layoutInDisplayCutoutMode;
    }

    /**
     * The cast throws ClassCastException for any other object, so check
     * isRecoverableSecurityException first.
     */
    public static RecoverableSecurityException asRecoverableSecurityException(Object obj) {
        return (RecoverableSecurityException) obj;
    }

    public static SigningInfo getSigningInfo(PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }

    /**
     * Writes straight into the layout params; the change applies only when the params are next set
     * on a window.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    public static boolean isRecoverableSecurityException(Object obj) {
        return obj instanceof RecoverableSecurityException;
    }

    @Override
    public final void onIterationFinished(Object obj, EventFlags flags) {
        ((CueListener) obj).onEvents(new PlayerEvents(flags));
    }

    /**
     * Kind 28 maps through c3_2.y and every other kind through c3_2.v; both receive the argument
     * cast to m5_2.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 28:
                return c3_2.y((m5_2) obj);
            default:
                return c3_2.v((m5_2) obj);
        }
    }

    /**
     * Returns the same constant on every call and for every kind.
     */
    @Override
    public final long now() {
        return 1000000000000L;
    }

    /**
     * Each call builds a new one-element array with a fresh extractor, so no callers share
     * extractor state. Kinds 6 and 19 to 23 each pick one extractor. Any other kind gets a
     * TransportExtractor with no subtitle parsers and a zero time offset.
     */
    @Override
    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 6:
                return new Extractor[]{new ContainerExtractor()};
            case 19:
                return new Extractor[]{new AudioExtractor()};
            case 20:
                return new Extractor[]{new FrameExtractor()};
            case 21:
                return new Extractor[]{new SyncFrameExtractor()};
            case 22:
                return new Extractor[]{new HeaderExtractor(0)};
            case 23:
                return new Extractor[]{new PackExtractor()};
            default:
                return new Extractor[]{new TransportExtractor(1, 1, SubtitleParsers.NONE, new TimeOffsetAdjuster(0L), new PayloadReaderFactory(0, ImmutableList.of(), 3))};
        }
    }

    /**
     * Both branches store the flag only when SafeGuard does not report FeatureState as blocked;
     * any Throwable from the store goes to SafeGuard.handle instead of propagating.
     */
    @Override // com.facebook.internal.q_2
    public final void d(boolean enabled) {
        if (enabled) {
            FeatureState featureState = FeatureState.INSTANCE;
            if (!SafeGuard.isBlocked(FeatureState.class)) {
                try {
                    FeatureState.enabled.set(true);
                } catch (Throwable error) {
                    SafeGuard.handle(FeatureState.class, error);
                }
            }
        } else {
            FeatureState featureState2 = FeatureState.INSTANCE;
            if (!SafeGuard.isBlocked(FeatureState.class)) {
                try {
                    FeatureState.enabled.set(false);
                } catch (Throwable error) {
                    SafeGuard.handle(FeatureState.class, error);
                }
            }
        }
    }

    @Override
    public final void execute(Object obj) {
        // Kind 7 handles collapse, 8 finishes the controller, 9 deactivates it, 10 handles expand,
        // and any other kind resets a PlaceholderView.
        switch (this.kind) {
            case 7:
                MelviBexController melviBexController = (MelviBexController) obj;
                Analytics.log(melviBexController.logTag, false, "MelviBex - onCollapsed");
                // The collapse event is tracked before any listener is notified.
                melviBexController.getCurrentAd().eventTracker.track(AdEventType.OnCollapse);
                Iterator it = melviBexController.primaryListeners.iterator();
                while (it.hasNext()) {
                    MelviBexListener listener = (MelviBexListener) it.next();
                    if (listener instanceof MelviBexListener) {
                        // Notifications are posted to the main thread, not called inline. The task
                        // codes 10 to 13 tell primary listeners, secondary listeners, components
                        // and the current ad apart.
                        MainThread.post(new MelviBexTask(listener, 10));
                    }
                }
                Iterator it3 = melviBexController.secondaryListeners.iterator();
                while (it3.hasNext()) {
                    MelviBexListener listener2 = (MelviBexListener) it3.next();
                    if (listener2 instanceof MelviBexListener) {
                        MainThread.post(new MelviBexTask(listener2, 11));
                    }
                }
                Iterator it5 = melviBexController.components.iterator();
                while (it5.hasNext()) {
                    AdComponent component = (AdComponent) it5.next();
                    // Only components that also implement MelviBexListener are notified.
                    if (component instanceof MelviBexListener) {
                        MainThread.post(new MelviBexTask(component, 12));
                    }
                }
                AdUnit currentAd = melviBexController.getCurrentAd();
                if (currentAd instanceof MelviBexListener) {
                    MainThread.post(new MelviBexTask(currentAd, 13));
                    return;
                }
                return;
            case 8:
                ((MelviBexController) obj).finish();
                return;
            case 9:
                ((MelviBexController) obj).setActive(false);
                return;
            case 10:
                MelviBexController melviBexController2 = (MelviBexController) obj;
                Analytics.log(melviBexController2.logTag, false, "MelviBex - onExpanded");
                melviBexController2.getCurrentAd().eventTracker.track(AdEventType.OnExpand);
                return;
            default:
                PlaceholderView placeholderView = (PlaceholderView) obj;
                // Content is cleared and the renderer stopped before the PlaceholderTask is
                // posted, so the posted task runs against an emptied view.
                placeholderView.content = null;
                placeholderView.renderer.stop();
                MainThread.post(new PlaceholderTask(placeholderView, 2));
                return;
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 17:
                Handler handler = Dispatcher.handler;
                // Kind 17 supplies this fixed message; no value is computed.
                return "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration.";
            default:
                Calendar calendar;
                try {
                    // Calendar field 1 is YEAR, so a call made in 2025 returns Integer 2025.
                    calendar = Calendar.getInstance();
                } catch (Throwable error) {
                    // Fall back to fixed locale and time zone when the default ones fail
                    try {
                        // If Locale.US also fails, the last attempt pins both the GMT zone and
                        // Locale.US.
                        calendar = Calendar.getInstance(Locale.US);
                    } catch (Throwable error2) {
                        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
                    }
                }
                return Integer.valueOf(calendar.get(1));
        }
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        CueListener cueListener = (CueListener) obj;
        switch (kind) {
            case 4:
                // Kind 4 reports a failure built around the "Player release timed out." message;
                // every other kind reports the first rendered frame.
                cueListener.onPlayerError(new PlaybackFailure(2, new androidx.fragment.app.y_2("Player release timed out.", 1), 1003));
                return;
            default:
                cueListener.onRenderedFirstFrame();
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The same InterstitialActivity.a handler is used whatever the kind.
        return InterstitialActivity.a(view, windowInsetsCompat);
    }

    /**
     * Pins kind to 3, whatever engine is passed.
     */
    public CompositeCallbacks(PlaybackEngine engine) {
        this.kind = 3;
    }
}
