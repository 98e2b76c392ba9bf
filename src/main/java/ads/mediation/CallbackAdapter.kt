/*
 * Adapts many unrelated callback interfaces onto one class that carries two captured values,
 * `first` and `second`. Each override casts those values to the types its target needs and either
 * forwards them, plus the callback's own arguments, to a static helper, or updates fields on them
 * directly. `kind` picks a branch in only three methods: `execute`, the one-argument `invoke` and
 * `onUserEarnedReward`. Every other method ignores it. Callers must build each instance with the
 * pair that matches the interface it will be called through; any mismatch fails with a
 * ClassCastException at the cast.
 */
package ads.mediation

import app.live.ui.PageAccountCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Pair
import android.view.MotionEvent
import app.ads.bridge.AdBridge
import app.ads.callbacks.MultiRoleHandler
import com.dalnetix.lily.live.model.PageFbAccount
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.ads.model.ApsInitConfig
import com.amazon.aps.ads.model.ApsInitializationStatus
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.applovin.impl.adview.v_2
import com.applovin.impl.ka_2
import com.applovin.impl.m5_2
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.applovin.mediation.adapters.UnityAdsMediationAdapter
import com.appodeal.ads.adapters.meta.c_2
import com.appodeal.ads.utils.Log
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.OnConsentFormDismissedListener
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.facebook.ads.AudienceNetworkAds
import com.facebook.internal.h_2
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider
import com.vallania.sdk.base.network.AdResponse
import app.live.dialog2.FbPageSelectDialog
import app.coroutines.FileCallback
import functions.Listener
import results.ActivityLauncher
import results.ActivityResultCallback
import sync.Payload
import sync.SlaveState
import java.io.File

/**
 * The constructor stores its three arguments unchanged. The class checks nothing, so every cast is
 * deferred until a callback runs. The same object can satisfy any of the implemented interfaces,
 * but only the method matching how `first`/`second` were chosen will succeed.
 */
internal class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : com.vallania.sdk.flow.components.video.template.hybrid.f_2, StoredValueProvider, FileCallback,
    PageAccountCallback, ApsAsyncUtil.ApsReturnRunnable<Any?>, ApsInitializationListener, Listener,
    OnUserEarnedRewardListener, MolocoBidTokenListener, IUnityAdsTokenListener, AudienceNetworkAds.InitListener,
    OnConsentFormLoadSuccessListener, ActivityResultCallback<Pair<Int, Intent?>>,
    SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, DefaultTrackSelector.TrackInfo.Factory<Nothing> {

    /**
     * Sets both `payload` and `file` on the state before running `onReady`, so the callback sees
     * both already set. A null `onReady` leaves the fields updated and runs nothing.
     */
    override fun onFileReady(file: File) {
        (first as SlaveState).let {
            it.payload = second as Payload
            it.file = file
            it.onReady?.run()
        }
    }


    /**
     * Passes `first`, `second` (as a MotionEvent) and the incoming value straight to the static
     * `b_2.z` and returns whatever it returns.
     */
    override fun apply(t: Any?): Any? = com.applovin.impl.sdk.ad.b_2.z(
        first as com.applovin.impl.sdk.ad.b_2,
        second as MotionEvent,
        t as m5_2
    )


    /**
     * Returns the result of the static `ExpressionsRuntimeProvider.a`, called with the two
     * captured objects and the given expression string.
     */
    override fun b(expr: String): Any? = ExpressionsRuntimeProvider.a(
        first as ExpressionsRuntimeProvider,
        second as ErrorCollector,
        expr
    )


    /**
     * Because of erasure, the cast to List<Nothing> checks only that the result is a List, never
     * its elements. `first` and `second` supply the parameters and int array that precede the
     * call's own arguments.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(
        length: Int,
        trackGroup: TrackGroup?,
        formatSupport: IntArray?
    ): List<Nothing> = DefaultTrackSelector.b(
        first as DefaultTrackSelector.Parameters,
        second as IntArray,
        length,
        trackGroup,
        formatSupport
    ) as List<Nothing>


    /**
     * For kind 16, `second` is the event batch passed to `recordSuccess`. Any other kind treats
     * `second` as a map from backend name to count and records one dropped-event entry per key.
     * Example: {"x" to 3, "y" to 1} yields recordLogEventDropped(3, INVALID_PAYLOD, "x") and then
     * (1, …, "y").
     */
    override fun execute(): Any? {
        if (kind == 16) {
            (first as Uploader).c.recordSuccess(second as Iterable<PersistedEvent>)
        } else {
            val map = second as HashMap<String, Int>
            val uploader = first as Uploader
            // `map` runs here only for its side effects; the list it builds is discarded. An empty
            // map makes no calls.
            map.map { (backendName, value) ->
                uploader.i.recordLogEventDropped(
                    value,
                    LogEventDropped.Reason.INVALID_PAYLOD,
                    backendName
                )
            }
        }
        // The critical-section interface requires a return value; both branches yield null.
        return null
    }


    /**
     * Forwards the ad response and the `d_2` bean to the static helper and returns its string.
     */
    override fun get(): String = com.vallania.sdk.flow.components.video.template.hybrid.b_2.a(
        first as AdResponse,
        second as com.vallania.sdk.base.network.bean.d_2
    )


    /**
     * `kind` selects both the collector helper and the type `second` must have. Kind 20, and any
     * value outside 18–27, falls to the last branch, which requires `second` to be a VideoSize.
     * `first` is always the event time, and the incoming argument is always the listener.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            18 -> DefaultAnalyticsCollector.z(
                first as AnalyticsListener.EventTime,
                second as AudioAttributes,
                p1 as AnalyticsListener
            )

            19 -> DefaultAnalyticsCollector.Z(
                first as AnalyticsListener.EventTime,
                second as PlaybackParameters,
                p1 as AnalyticsListener
            )

            21 -> DefaultAnalyticsCollector.c0(
                first as AnalyticsListener.EventTime,
                second as CueGroup,
                p1 as AnalyticsListener
            )

            22 -> DefaultAnalyticsCollector.D(
                first as AnalyticsListener.EventTime,
                second as Player.Commands,
                p1 as AnalyticsListener
            )

            23 -> DefaultAnalyticsCollector.n(
                first as AnalyticsListener.EventTime,
                second as TrackSelectionParameters,
                p1 as AnalyticsListener
            )

            24 -> DefaultAnalyticsCollector.g0(
                first as AnalyticsListener.EventTime,
                second as List<Cue>,
                p1 as AnalyticsListener
            )

            25 -> DefaultAnalyticsCollector.T(
                first as AnalyticsListener.EventTime,
                second as Tracks,
                p1 as AnalyticsListener
            )

            26 -> DefaultAnalyticsCollector.F(
                first as AnalyticsListener.EventTime,
                second as DeviceInfo,
                p1 as AnalyticsListener
            )

            27 -> DefaultAnalyticsCollector.X(
                first as AnalyticsListener.EventTime,
                second as Metadata,
                p1 as AnalyticsListener
            )

            else -> DefaultAnalyticsCollector.M(
                first as AnalyticsListener.EventTime,
                second as VideoSize,
                p1 as AnalyticsListener
            )
        }
    }


    /**
     * A null result throws at `result!!`. This happens before the launcher is touched, so `target`
     * stays set in that case.
     */
    override fun onActivityResult(result: Pair<Int, Intent?>?) {
        // Reads the `secondary` slot of the handler rather than the handler itself.
        val activity = (first as MultiRoleHandler).secondary as h_2
        val adBridge = second as AdBridge

        // Passes `v_2.a(1)`, then the result code and the intent, in that order.
        activity.a(
            v_2.a(1),
            result!!.first,
            result.second
        )

        (adBridge.target as ActivityLauncher?)?.unregister()
        // After unregistering, clearing `target` means a repeat call finds null and skips the
        // unregister.
        adBridge.target = null
    }


    /**
     * Hands the adapter, the signal listener, the token and the error type to the static helper.
     * Either of the last two may be null.
     */
    override fun onBidTokenResult(bidToken: String?, errorType: MolocoAdError.ErrorType?) =
        MolocoMediationAdapter.h(
            first as MolocoMediationAdapter,
            second as MaxSignalCollectionListener,
            bidToken,
            errorType
        )


    /**
     * Forwards the activity, the dismiss listener and the loaded form to the static ConsentManager
     * helper.
     */
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) =
        ConsentManager.a(first as Activity, second as OnConsentFormDismissedListener, consentForm)


    /**
     * Forwards the init config, the outer listener and the status to the static `Aps.b`.
     */
    override fun onInitializationCompleted(aps: ApsInitializationStatus) = Aps.b(
        first as ApsInitConfig,
        second as ApsInitializationListener,
        aps
    )


    /**
     * Logs the message, stores the success flag in `c` and sets `b` to false before any queued
     * entries are handed on. It does this only when `a` is non-null.
     */
    override fun onInitialized(initResult: AudienceNetworkAds.InitResult) {
        val metaRequestHandler = first as c_2
        val activity = second as Context

        Log.log("Network", "Log", "Meta " + initResult.message)
        metaRequestHandler.c = initResult.isSuccess
        metaRequestHandler.b = false

        metaRequestHandler.a?.let {
            // The copy is taken while holding the lock on the `c_2` class object, so it excludes
            // only code that locks the same object. The posted task gets its own list, and later
            // changes to `a` do not reach it.
            synchronized(c_2::class.java) {
                ArrayList(it)
            }.also { copy ->
                Handler(activity.mainLooper).post(
                    ka_2(metaRequestHandler, 4, copy, initResult)
                )
            }
        }
    }


    /**
     * Forwards the adapter, the signal listener and the possibly null token to the static helper.
     */
    override fun onUnityAdsTokenReady(token: String?) = UnityAdsMediationAdapter.a(
        first as UnityAdsMediationAdapter,
        second as MaxSignalCollectionListener,
        token
    )


    /**
     * Kind 7 routes to the ad-manager adapter; every other kind routes to the other Google
     * adapter. In both cases `second` must be a String.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        if (kind == 7) {
            GoogleAdManagerMediationAdapter.a(
                first as GoogleAdManagerMediationAdapter,
                second as String,
                rewardItem
            )
        } else {
            GoogleMediationAdapter.a(
                first as GoogleMediationAdapter,
                second as String,
                rewardItem
            )
        }
    }


    /**
     * The arguments are swapped relative to the fields: `second` is the Context and `first` is the
     * String.
     */
    override fun run(): Any? = Aps.c(
        second as Context,
        first as String
    )


    /**
     * The dialog is dismissed first. A null account then throws at `account!!` after the dismissal
     * has already happened.
     */
    override fun onPageAccountSelected(account: PageFbAccount?) {
        (first as FbPageSelectDialog).dismiss()
        (second as Function1<PageFbAccount, Unit>).invoke(account!!)
    }


    /**
     * This is the per-iteration event variant and ignores `kind`. It passes the collector, the
     * player, the listener and the flag set to the static helper.
     */
    override fun invoke(p1: Any?, set: FlagSet) {
        DefaultAnalyticsCollector.W(
            first as DefaultAnalyticsCollector,
            second as Player,
            p1 as AnalyticsListener,
            set
        )
    }
}
