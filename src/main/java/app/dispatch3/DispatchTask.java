/*
 * Defers one of twenty-nine calls into a single Runnable. The constructor captures an opcode and
 * three untyped arguments, and run later switches on the opcode, casts each argument to the type
 * that branch expects, and makes the call. Opcode 0 rebuilds a media period queue in a tracker and
 * refreshes its timeline, opcode 4 caps a window's height at 82% of the screen, and opcode 5 lays
 * out tag rows to a scroll view's inner width. The other branches forward the arguments to a
 * single method. Callers must pair each opcode with arguments of matching types, since every
 * branch casts without checking.
 */
package app.dispatch3;

import analytics.EventCollector;
import analytics.QueueTracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsSession;

import com.dalnetix.lily.live.services.DashWindowController;
import com.dalnetix.lily.live.services.YoutubeTagEditor;
import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.g3_2;
import com.applovin.impl.h2_2;
import com.applovin.impl.h5_2;
import com.applovin.impl.i2_2;
import com.applovin.impl.i5_2;
import com.applovin.impl.k4_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q7;
import com.applovin.impl.q8_2;
import com.applovin.impl.s8_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.u5_2;
import com.applovin.impl.x2_2;
import com.applovin.impl.x4_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.common.collect.ImmutableList;
import com.iab.omid.library.amazon5.adsession.FriendlyObstructionPurpose;
import com.ironsource.adapters.applovin.AppLovinAdapter;
import com.ironsource.adapters.verve.banner.VerveBannerAdapter;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

import media.PeriodId;

import net.pubnative.lite.sdk.views.HyBidAdView;

import player.PlayerHandle;

import results.ResultHolder;

import app.coroutines.ViewFinder;

/** Runs one of several deferred calls, selected by an opcode, with up to three captured arguments. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; 0 through 28 pick a specific call, and any other value, including
     * a negative one, falls to the default branch.
     */
    public final int opcode;
    /**
     * Its required type depends on opcode, for example a PeriodQueue for 0, a Point for 4 and a
     * MaxAdReviewListener for the default branch.
     */
    public final Object target;
    /**
     * Second captured argument, cast per branch; for opcode 26 it must be a boxed Long.
     */
    public final Object payload;
    /**
     * Third captured argument; opcodes 7 and 26 pass it on uncast, so any object fits there.
     */
    public final Object extra;

    /**
     * Takes the target before the opcode, unlike the field order; nothing is checked here, so a
     * mismatched argument only surfaces as a ClassCastException when run executes.
     */
    public DispatchTask(Object target, int opcode, Object payload, Object extra) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        final int op = this.opcode;
        final Object extra = this.extra;
        final Object payload = this.payload;
        final Object target = this.target;
        // Each branch returns right after its work, so exactly one branch runs per invocation.
        switch (op) {
            case 0: {
                // The tracker and the player are reached through the queue's collector, which must
                // already be set when this runs.
                final PeriodQueue queue = (PeriodQueue) target;
                final ImmutableList.Builder builder = (ImmutableList.Builder) payload;
                final PeriodId periodId = (PeriodId) extra;
                final EventCollector collector = queue.collector;
                final QueueTracker tracker = collector.queueTracker;
                final PlayerHandle player = collector.player;
                // getClass on the player and the tracker works as a null check: a null in either
                // throws NullPointerException here, before the tracker is changed.
                player.getClass();
                tracker.getClass();
                // Builds the list once and stores an immutable copy as the tracker's queue,
                // replacing whatever queue it held before.
                final List periods = builder.build();
                tracker.queue = ImmutableList.copyOf(periods);
                // Head and reading period are updated only for a non-empty list; with an empty
                // list both keep their old values, and a null periodId then passes without
                // failing.
                if (!periods.isEmpty()) {
                    // The first element becomes the head: for periods [A, B, C] the head is A,
                    // while the reading period is the separately passed periodId.
                    tracker.headPeriodId = (PeriodId) periods.get(0);
                    periodId.getClass();
                    tracker.readingPeriodId = periodId;
                }
                // The current period is derived only when none is set yet, from the player, the
                // new queue, the head and the tracker's period; an existing value is kept even
                // though the queue changed.
                if (tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = QueueTracker.findCurrentPeriodId(player, tracker.queue, tracker.headPeriodId, tracker.period);
                }
                // Runs last so the timeline update sees the new queue, head and current period;
                // the player must also be an ActionRunnable, or this cast throws.
                tracker.updateTimeline(((ActionRunnable) player).getCurrentTimeline());
                return;
            }
            case 1: {
                AppLovinAdapter.a((String) target, (AppLovinAdapter) payload, (Context) extra);
                return;
            }
            // Unlike the neighbouring forwarding branches, target is the receiver of the call here
            // rather than its first argument.
            case 2: {
                ((com.vallania.sdk.flow.components.video.template.hybrid.bridge.t_2) target).d((String) payload, (String) extra);
                return;
            }
            case 3: {
                VerveBannerAdapter.a((HyBidAdView) target, (String) payload, (VerveBannerAdapter) extra);
                return;
            }
            case 4: {
                final Point screenSize = (Point) target;
                final DashWindowController controller = (DashWindowController) payload;
                final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) extra;
                // The cap is 82% of the screen height, truncated to int: a 2000-pixel-high screen
                // gives (int)(2000 * 0.82f) = 1640.
                final int maxHeight = (int)(screenSize.y * 0.82f);
                final View rootView = controller.rootView;
                // Only shrinks: a root view at or below the cap keeps its layout, and no window
                // update is made.
                if (rootView.getHeight() > maxHeight) {
                    layoutParams.height = maxHeight;
                    // The layoutParams object has already been changed in place, so it keeps the
                    // capped height even if this update fails.
                    try {
                        Result.Companion companion = ResultHolder.companion;
                        controller.windowManager.updateViewLayout(rootView, layoutParams);
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable error) {
                        Result.Companion companion2 = ResultHolder.companion;
                        ViewFinder.createFailure(error);
                    }
                    return;
                }
                return;
            }
            case 5: {
                final YoutubeTagEditor youtubeTagEditor = (YoutubeTagEditor) target;
                final LinearLayout linearLayout = (LinearLayout) payload;
                final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) extra;
                // Passes the scroll view's width minus its horizontal padding; width 1080 with 24
                // pixels on each side gives 1032. Before layout getWidth is 0, so the value can
                // then be negative.
                youtubeTagEditor.relayoutRows(horizontalScrollView.getWidth() - horizontalScrollView.getPaddingLeft() - horizontalScrollView.getPaddingRight(), linearLayout);
                return;
            }
            case 6: {
                ApsAdViewImpl.e((ApsAdViewImpl) target, (String) payload, (ValueCallback) extra);
                return;
            }
            case 7: {
                ApsAsyncUtil.a((ApsAsyncUtil.ApsExecutionListener) target, (ApsResult) payload, extra);
                return;
            }
            case 8: {
                DtbOmSdkSessionManager.c((DtbOmSdkSessionManager) target, (View) payload, (FriendlyObstructionPurpose) extra);
                return;
            }
            case 9: {
                com.applovin.impl.a1_2.b((com.applovin.impl.a1_2) target, (com.applovin.impl.w0_2) payload, (Activity) extra);
                return;
            }
            case 10: {
                com.applovin.impl.adview.a.n((com.applovin.impl.adview.a) target, (String) payload, (String) extra);
                return;
            }
            case 11: {
                com.applovin.impl.g1_2.b((com.applovin.impl.g1_2) target, (com.applovin.impl.h1_2) payload, (CustomTabsSession) extra);
                return;
            }
            case 12: {
                com.applovin.impl.g1_2.a((com.applovin.impl.g1_2) target, (List) payload, (CustomTabsSession) extra);
                return;
            }
            case 13: {
                i2_2.b((i2_2) target, (h2_2) payload, (List) extra);
                return;
            }
            case 14: {
                k4_2.f((k4_2) target, (View) payload, (List) extra);
                return;
            }
            case 15: {
                k4_2.a((k4_2) target, (String) payload, (Runnable) extra);
                return;
            }
            case 16: {
                MaxAdViewImpl.l((MaxAdViewImpl) target, (com.applovin.impl.mediation.ads.a.a_2) payload,
                        (com.applovin.impl.i_2) extra);
                return;
            }
            case 17: {
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) target, (g3_2) payload, (MaxAd) extra);
                return;
            }
            case 18: {
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) target, (String) payload, (MaxError) extra);
                return;
            }
            case 19: {
                q7.b((com.applovin.impl.sdk.l) target, (String) payload, (com.applovin.impl.sdk.ad.b_2) extra);
                return;
            }
            case 20: {
                q8_2.d((q8_2) target, (com.applovin.impl.sdk.network.e_2) payload, (AppLovinPostbackListener) extra);
                return;
            }
            case 21: {
                s8_2.b((WebView) target, (String) payload, (x4_2) extra);
                return;
            }
            case 22: {
                final AppLovinAdServiceImpl appLovinAdServiceImpl = (AppLovinAdServiceImpl) target;
                final AppLovinAdLoadListener appLovinAdLoadListener = (AppLovinAdLoadListener) payload;
                // Passes extra before payload, so here the ad travels in extra and the listener in
                // payload, the reverse of opcode 23, where payload is the error and extra the
                // listener.
                AppLovinAdServiceImpl.f(appLovinAdServiceImpl, (AppLovinAd) extra, appLovinAdLoadListener);
                return;
            }
            case 23: {
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) target, (AppLovinError) payload, (AppLovinAdLoadListener) extra);
                return;
            }
            case 24: {
                com.applovin.impl.sdk.d_2.a((com.applovin.impl.sdk.d_2) target, (com.applovin.impl.sdk.ad.b_2) payload,
                        (com.applovin.impl.sdk.d_2.b_2) extra);
                return;
            }
            case 25: {
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2) target,
                        (com.applovin.impl.sdk.network.d_2) payload, (AppLovinPostbackListener) extra);
                return;
            }
            case 26: {
                // Payload is cast to a boxed Long, and extra is handed on as a plain Object
                // without a cast.
                com.applovin.impl.sdk.o_2.a((com.applovin.impl.sdk.o_2) target, (Long) payload, extra);
                return;
            }
            case 27: {
                ImageViewUtils.e((com.applovin.impl.sdk.l) target, (Bitmap) payload, (ImageView) extra);
                return;
            }
            case 28: {
                u5_2.e((u5_2) target, (i5_2) payload, (h5_2.a) extra);
                return;
            }
            // Every opcode outside 0 to 28 lands here, so an unknown opcode is not rejected: it
            // runs this call, and arguments of the wrong types throw ClassCastException.
            default: {
                x2_2.I((MaxAdReviewListener) target, (String) payload, (MaxAd) extra);
            }
        }
    }
}
