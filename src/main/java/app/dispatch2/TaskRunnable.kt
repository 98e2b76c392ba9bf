/*
 * Packs up to five untyped arguments and an integer selector into one Runnable, so that work for
 * several ad SDKs, a Firestore client, a view-hierarchy capture and a public-key fetch can be
 * handed to a thread or handler and run later. run() casts the stored fields back to the types
 * each case expects, then either forwards them to a static helper or does the work inline. The
 * secondary constructors only reorder their parameters into the primary slots. A mismatch between
 * taskType and the stored arguments is not caught at construction and shows up only when run()
 * executes, as a failed cast.
 */
package app.dispatch2

import adapter.AdLoadListener
import adapter.AdViewModel
import adapter.SignalEncoder
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.s_2
import ads.ActionTask
import banner.MraidBannerListener
import bridge.FullscreenListenerBridge
import app.callbacks.ContinuationTask
import codec.ByteEncoder
import com.applovin.impl.c3_2
import com.applovin.impl.f1_2
import com.applovin.impl.g3_2
import com.applovin.impl.l6_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.r2_2
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinAd
import com.appodeal.ads.AdNetwork
import com.appodeal.ads.AdObject
import com.appodeal.ads.ShowError
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.n0_2
import com.appodeal.ads.o2_2
import com.appodeal.ads.p1_2
import com.appodeal.ads.s5_2
import com.appodeal.ads.segments.e_2
import com.appodeal.ads.storage.m_2
import com.appodeal.ads.unified.UnifiedFullscreenAd
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.i_2
import com.appodeal.ads.utils.session.c_2
import com.appodeal.ads.utils.session.d_2
import com.appodeal.ads.utils.session.j_2
import com.appodeal.ads.w1_2
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.ChartboostError
import com.chartboost.sdk.impl.b4_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.ComponentProvider
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.remote.GrpcMetadataProvider
import com.ironsource.Ce
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter
import com.ironsource.adapters.inmobi.rewarded.InMobiRewardedAdapter
import com.ironsource.adapters.smaato.interstitial.SmaatoInterstitialAdListener
import com.ironsource.adapters.smaato.interstitial.SmaatoInterstitialAdapter
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdListener
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdapter
import com.ironsource.g5_2
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener
import com.ironsource.oe_2
import com.ironsource.ub_2.a
import com.ironsource.ue_2
import com.ironsource.we_2
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.smaato.sdk.core.ad.AdRequestParams
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView
import com.vungle.ads.internal.ui.view.o_2
import com.vungle.ads.internal.ui.z_2
import coroutines.CoroutineLauncher
import creative.MraidBannerSource
import creative.MraidParams
import errors.LoadError
import io.bidmachine.a0_2
import io.bidmachine.ads.networks.vungle.b_2
import io.bidmachine.d2_2
import io.bidmachine.n2_2
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.protocol.ViewHierarchy
import io.sentry.protocol.ViewHierarchyNode
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.BannerAdCallback
import listeners.FullscreenAdCallback
import logging.ErrorReporter
import mraid.MraidInterstitial
import mraid.MraidView
import mraid.MraidViewBuilder
import org.json.JSONArray
import org.json.JSONObject
import security.PublicKeyFetcher
import streams.StreamUtils
import text.TextBytes
import app.ui.LayoutDispatchListener

/**
 * Generic Runnable implementation for task dispatch.
 * [taskType] selects which deferred action runs with the stored arguments.
 */
class TaskRunnable(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val taskType: Int
) : Runnable {

    override fun run() {
        // Each branch reads the fields in its own order, so arg3 is not always the fourth argument
        // of the forwarded call: cases 2, 9, 13 and 17 pass arg3 as a String ahead of arg1. Those
        // cases line up with the constructors that take a String parameter and move it into arg3.
        when (taskType) {
            // Forwards to the Smaato rewarded-video helper; the else branch does the same for
            // interstitials with a different listener type.
            0 -> SmaatoRewardedVideoAdapter.b(
                target as AdRequestParams,
                arg1 as RewardedVideoSmashListener,
                arg2 as SmaatoRewardedVideoAdapter,
                arg3 as String,
                arg4 as SmaatoRewardedVideoAdListener
            )
            1 -> f1_2.a(
                target as f1_2,
                arg1 as View,
                arg2 as FrameLayout,
                arg3 as ViewTreeObserver,
                arg4 as LayoutDispatchListener
            )
            2 -> l6_2.e(
                target as l6_2,
                arg3 as String,
                arg1 as c3_2,
                arg2 as Activity,
                arg4 as MaxAdFormat
            )
            3 -> MediationServiceImpl.c(
                target as MediationServiceImpl,
                arg1 as g3_2,
                arg2 as Map<*, *>,
                arg3 as Map<*, *>,
                arg4 as Activity
            )
            4 -> r2_2.f(
                target as r2_2,
                arg1 as s_2,
                arg2 as AppLovinAd,
                arg3 as ViewGroup,
                arg4 as Activity
            )
            5 -> {
                val activity = target as Activity
                val segment = arg1 as e_2
                val adUnitConfig = arg2 as s5_2
                val adObject: AdObject = arg3 as p1_2
                val displayManager = arg4 as n0_2
                // Mute media playback while the ringer is silent, remembering the previous volume
                val audioManager = activity.getSystemService("audio") as AudioManager?
                if (audioManager != null && o2_2.e && audioManager.getStreamVolume(2) == 0) {
                    o2_2.f = audioManager.getStreamVolume(3)
                    audioManager.setStreamVolume(3, 0, 0)
                }
                // Interstitial and Rewarded ads record timing and an impression. Any other ad type
                // skips straight to the show callback setup.
                val adType = adUnitConfig.h()
                if (adType == AdType.Interstitial || adType == AdType.Rewarded) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val impressionInterval = segment.c.optJSONObject("impression_interval")
                    // The configured "fullscreen" interval is in seconds and is scaled to
                    // milliseconds. For example, 30 gives 30000, which is positive, so segment.f
                    // takes the current time. A missing object or key gives -1, and a value of 0
                    // gives 0, so in both cases segment.f is left unchanged.
                    if ((if (impressionInterval != null) impressionInterval.optInt("fullscreen", -1) * 1000 else -1) > 0) {
                        segment.f = currentTimeMillis
                    }
                    // This is a shared static on e_2, not the per-segment field set just above. It
                    // is updated for every fullscreen show, whatever the interval.
                    e_2.j = currentTimeMillis
                    val timestampSeconds = System.currentTimeMillis() / 1000L
                    val session: j_2 = segment.g.a
                    // Only a session whose flag f is set gets its counter bumped.
                    if (session.f.get()) {
                        @Suppress("UNCHECKED_CAST")
                        val stateFlow = session.i.value as MutableStateFlow<d_2>
                        // Atomically bump the session counter
                        do {
                            val current = stateFlow.value
                            val counters: c_2 = current.b
                        } while (!stateFlow.compareAndSet(
                                current,
                                d_2.b(current, null, c_2.a(counters, 0L, 0L, 0L, 0L, counters.i + 1L, 255), null, 5)
                            )
                        )
                    }
                    // The impression timestamp is stored in whole seconds, while the interval
                    // fields above use milliseconds. Any exception here is only logged, so a
                    // storage problem cannot stop the ad from being shown below.
                    try {
                        val impressions: JSONArray = segment.b()
                        impressions.put(timestampSeconds)
                        val storage: com.appodeal.ads.storage.c_2 = segment.h
                        val key = segment.a.toString()
                        val value = impressions.toString()
                        val preferences: m_2 = storage.a
                        // Persisting runs in a coroutine on the preferences scope. The JSON text
                        // is written under the segment's key after run() has moved on, not before.
                        CoroutineLauncher.launch(
                            preferences.b.value as CoroutineScope, null, null,
                            com.appodeal.ads.storage.j_2(preferences, key, value, null, 1), 3
                        )
                    } catch (e: Exception) {
                        Log.log(e)
                    }
                }
                val showType = adUnitConfig.h()
                val network: AdNetwork = adObject.b
                val showCallback = ActionTask(displayManager, 7, adUnitConfig, adObject)
                // The job is stored in i_2.a keyed by ad type. Because put replaces the previous
                // job for the same type, only the latest show per ad type stays referenced there.
                @Suppress("UNCHECKED_CAST")
                (i_2.a as MutableMap<Any?, Any?>).put(
                    showType,
                    CoroutineLauncher.launch(i_2.b, null, null, ContinuationTask(showType, network, showCallback, null, 21), 3)
                )
                val unifiedAd = adObject.f
                // onPrepareToShow needs both the unified ad and its parameters. If the parameters
                // are missing, the failure is reported through the ad's callback when one exists.
                if (unifiedAd != null) {
                    val unifiedAdParams = adObject.g
                    if (unifiedAdParams != null) {
                        unifiedAd.onPrepareToShow(activity, unifiedAdParams)
                    } else {
                        val unifiedAdCallback = adObject.h
                        unifiedAdCallback?.onAdShowFailed(ShowError.SdkShowError("unifiedAdParams is null"))
                    }
                }
                AppodealAnalytics.internalEvent(ActionTask(adUnitConfig, 8, adObject, segment))
                // The show call needs both the ad and its callback. If only the callback exists,
                // it receives a show error; if the callback is null, nothing is reported.
                val fullscreenAd = adObject.f as UnifiedFullscreenAd?
                val fullscreenCallback = adObject.h as UnifiedFullscreenAdCallback?
                if (fullscreenAd != null && fullscreenCallback != null) {
                    fullscreenAd.show(activity, fullscreenCallback)
                } else if (fullscreenCallback != null) {
                    fullscreenCallback.onAdShowFailed(ShowError.SdkShowError("unifiedAd is null"))
                }
            }
            6 -> {
                val client = target as FirestoreClient
                val userSource = arg1 as TaskCompletionSource<*>
                val context = arg2 as Context
                val componentProvider = arg3 as ComponentProvider
                val metadataProvider = arg4 as GrpcMetadataProvider
                // Tasks.await blocks the running thread until the user task completes, so this
                // case must not run on the main thread. Interruption or a failed task is rethrown
                // unchecked, which ends run() with an exception.
                try {
                    client.a(context, Tasks.await(userSource.task) as User, componentProvider, metadataProvider)
                } catch (e: InterruptedException) {
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    throw RuntimeException(e)
                }
            }
            7 -> Ce.e(
                target as Ce,
                arg1 as ue_2,
                arg2 as Context,
                arg3 as we_2,
                arg4 as Context
            )
            8 -> a.b(
                target as oe_2,
                arg1 as LevelPlayInitRequest,
                arg2 as Context,
                arg3 as g5_2,
                arg4 as LevelPlayInitListener
            )
            9 -> PersonalizeApiClient.b(
                target as PersonalizeApiClient,
                arg3 as String,
                arg1 as PersonalizeRequest,
                arg2 as Handler,
                arg4 as PersonalizeApiClient.OnCompleteListener
            )
            10 -> {
                val amazonBannerAdapter = target as io.bidmachine.ads.networks.amazon.e_2
                val context = arg1 as Context
                val bidmachineAdUnit = arg2 as io.bidmachine.ads.networks.vungle.e_2
                val vungleAdSize = arg3 as VungleAdSize
                val callback = arg4 as BannerAdCallback
                // The banner view is stored on the adapter before load is called, so the adapter
                // holds the view even when loading fails later. Any throwable during creation or
                // load is reported and then delivered to the callback as a load failure, not
                // rethrown.
                try {
                    val vungleBannerView = VungleBannerView(context, bidmachineAdUnit.d, vungleAdSize)
                    amazonBannerAdapter.b = vungleBannerView
                    vungleBannerView.setAdListener(b_2(callback, vungleBannerView))
                    vungleBannerView.load(bidmachineAdUnit.e)
                } catch (e: Throwable) {
                    ErrorReporter.report(e)
                    val exception = LoadError.throwable("Exception loading Vungle banner object", e)
                    (callback as AdLoadListener).onAdLoadFailed(exception)
                }
            }
            11 -> {
                val network = target as n2_2
                val initRequest = arg1 as InitRequest.Builder
                val maskedSignals = arg2 as MaskedSignals.Builder
                val signalCodec = arg3 as SignalEncoder
                val config = arg4 as d2_2
                // a0_2.b is called with the same value before a0_2.a reads from it, and this order
                // is kept here.
                a0_2.b(network.a)
                initRequest.setIfa("00000000-0000-0000-0000-000000000000")
                // The identifier goes through three steps: text to bytes, bytes through the
                // supplied encoder, then the encoded bytes back to a string.
                maskedSignals.setIfa(ByteEncoder.encodeToString(signalCodec.encode(TextBytes.toBytes(a0_2.a(network.a)))))
                val vendorId = config.n.c as String?
                if (!TextUtils.isEmpty(vendorId)) {
                    maskedSignals.setIfv(ByteEncoder.encodeToString(signalCodec.encode(TextBytes.toBytes(vendorId))))
                }
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val result = target as AtomicReference<Any?>
                val webView = arg1 as View
                val webViewClassNames = arg2 as List<*>
                val latch = arg3 as CountDownLatch
                val logger = arg4 as ILogger
                try {
                    // The hierarchy has a single window, so the list is sized for one. The root
                    // node is built from the given view, and the same node is then filled with its
                    // descendants, with the class-name list passed along.
                    val windows = ArrayList<ViewHierarchyNode>(1)
                    val rootView = ViewHierarchy("android_view_system", windows)
                    val viewRoot = ViewHierarchyEventProcessor.c(webView)
                    windows.add(viewRoot)
                    ViewHierarchyEventProcessor.a(webView, viewRoot, webViewClassNames)
                    // The result is stored before countDown, so a thread waiting on the latch
                    // finds it set once await returns.
                    result.set(rootView)
                    latch.countDown()
                } catch (throwable: Throwable) {
                    logger.log(SentryLevel.ERROR, "Failed to process view hierarchy.", throwable)
                }
            }
            // The two String arguments are passed in the order arg3, then arg1.
            13 -> b4_2.a(
                target as b4_2,
                arg3 as String,
                arg1 as String,
                arg2 as StartCallback,
                arg4 as ChartboostError
            )
            // The Long argument is cast from Any?, so the caller must have boxed a Long; an Int
            // here would fail the cast.
            14 -> InMobiInterstitialAdapter.a(
                target as InMobiInterstitialAdapter,
                arg1 as Context,
                arg2 as Long,
                arg3 as InterstitialAdListener,
                arg4 as AdData
            )
            15 -> InMobiRewardedAdapter.b(
                target as InMobiRewardedAdapter,
                arg1 as Context,
                arg2 as Long,
                arg3 as RewardedVideoAdListener,
                arg4 as AdData
            )
            16 -> {
                val url = target as URL
                @Suppress("UNCHECKED_CAST")
                val outherPublicKey = arg1 as ObjectRef<String?>
                val reentryLock = arg2 as ReentrantLock
                val kid = arg3 as String
                val lockCondition = arg4 as Condition
                // Fetch the key set, keep the entry for kid and wake the waiting thread
                val httpUrlConnection = url.openConnection() as HttpURLConnection
                try {
                    try {
                        val bufferedReader = BufferedReader(
                            InputStreamReader(httpUrlConnection.inputStream, Charsets.UTF_8), 8192
                        )
                        val response = StreamUtils.readText(bufferedReader)
                        httpUrlConnection.inputStream.close()
                        // Malformed JSON or any network error lands in the catch below. In that
                        // case the ref keeps whatever value it held before.
                        outherPublicKey.element = JSONObject(response).optString(kid)
                    } catch (e: Exception) {
                        // The error is logged under PublicKeyFetcher's class name. A generic
                        // message is used when the exception has none.
                        val t = PublicKeyFetcher::class.java.name
                        var message = e.message
                        if (message == null) {
                            message = "Error getting public key"
                        }
                        android.util.Log.d(t, message)
                    }
                } finally {
                    httpUrlConnection.disconnect()
                    reentryLock.lock()
                    try {
                        lockCondition.signal()
                    } finally {
                        reentryLock.unlock()
                    }
                }
            }
            // As in cases 2, 9 and 13, the String in arg3 goes ahead of arg1.
            17 -> z_2.a(
                target as o_2,
                arg3 as String,
                arg1 as kotlinx.serialization.json.c_2,
                arg2 as z_2,
                arg4 as WebView
            )
            18 -> {
                val mraidParams = target as MraidParams
                val callback = arg1 as BannerAdCallback
                val mRAIDRawAdSource = arg2 as MraidBannerSource
                val contex = arg4 as Context
                val adm = arg3 as String
                try {
                    // Builder mode 1 is used for the banner. Only load mode and max scale come
                    // from the params, and the listener wraps the banner callback.
                    val params = MraidViewBuilder(1).apply {
                        loadMode = mraidParams.loadMode
                        maxScale = mraidParams.maxScale
                        listener = MraidBannerListener(callback, 1)
                        viewModel = mRAIDRawAdSource.viewModel
                    }
                    val mRAIDView = MraidView(contex, params)
                    // The view is stored on the source before loading, so the source holds it even
                    // if load throws.
                    mRAIDRawAdSource.mraidView = mRAIDView
                    mRAIDView.load(adm)
                } catch (e: Throwable) {
                    ErrorReporter.report(e)
                    val exception = LoadError.throwable("Exception loading MRAID banner object", e)
                    (callback as AdLoadListener).onAdLoadFailed(exception)
                }
            }
            19 -> {
                val adapter = target as io.bidmachine.ads.networks.gam.e_2
                val configData = arg1 as MraidParams
                val context = arg2 as Context
                val callback = arg4 as FullscreenAdCallback
                val adm = arg3 as String
                try {
                    val tag = MraidInterstitial()
                    // Builder mode 2 is used for the fullscreen ad. The apply block also sets
                    // tag.listenerBridge as a side effect, so the bridge exists before the view is
                    // created.
                    val params = MraidViewBuilder(2).apply {
                        loadMode = configData.loadMode
                        maxScale = configData.maxScale
                        minScale = configData.minScale
                        canExpand = configData.canExpand
                        tag.listenerBridge = FullscreenListenerBridge(context, callback, adapter.d as AdViewModel)
                        isOpen = configData.isOpen
                        isVisible = configData.isVisible
                        initialScale = configData.initialScale
                        baseUrl = configData.baseUrl
                        defaultWebView = configData.defaultWebView
                        expandedWebView = configData.expandedWebView
                        secondaryWebView = configData.secondaryWebView
                        viewModel = adapter.d as AdViewModel
                        isClosed = true
                        // The listener is taken from the interstitial object, so MRAID events
                        // reach it, not the callback directly.
                        listener = tag.mraidListener
                    }
                    tag.mraidView = MraidView(context, params)
                    // The interstitial is stored on the adapter before loading. A null view throws
                    // inside the try, so it becomes a load failure on the callback like any other
                    // error.
                    adapter.c = tag
                    (tag.mraidView ?: throw IllegalStateException("MraidView not created (mraidView == null)")).load(adm)
                } catch (e: Throwable) {
                    ErrorReporter.report(e)
                    val exception = LoadError.throwable("Exception loading MRAID fullscreen object", e)
                    (callback as AdLoadListener).onAdLoadFailed(exception)
                }
            }
            else -> SmaatoInterstitialAdapter.a(
                target as AdRequestParams,
                arg1 as InterstitialSmashListener,
                arg2 as SmaatoInterstitialAdapter,
                arg3 as String,
                arg4 as SmaatoInterstitialAdListener
            )
        }
    }

    /**
     * Fixes taskType at 5 and maps the activity, segment, unit config, ad object and display
     * manager into target and arg1 to arg4. The manager parameter is not stored.
     */
    constructor(
        manager: w1_2,
        activity: Activity,
        segment: e_2,
        adUnitConfig: s5_2,
        adObject: p1_2,
        displayManager: n0_2
    ) : this(activity, segment, adUnitConfig, adObject, displayManager, 5)

    /**
     * Takes a String in fifth position and stores it as arg3, while the fourth parameter becomes
     * arg4. For example, (t, a, b, x, "s", n) stores arg3 = "s" and arg4 = x.
     */
    constructor(
        target: Any?,
        arg1: Any?,
        arg2: Any?,
        arg4: Any?,
        arg3: String?,
        taskType: Int
    ) : this(target, arg1, arg2, arg3, arg4, taskType)

    /**
     * Takes a String in second position and stores it as arg3. For example, (t, "s", a, b, c, n)
     * stores arg1 = a, arg2 = b, arg3 = "s" and arg4 = c.
     */
    constructor(
        target: Any?,
        arg3: String?,
        arg1: Any?,
        arg2: Any?,
        arg4: Any?,
        taskType: Int
    ) : this(target, arg1, arg2, arg3, arg4, taskType)

    /**
     * Fixes taskType at 16. Storage is arg1 = the result ref, arg2 = the lock, arg3 = kid and arg4
     * = the condition, which matches the order case 16 reads them in.
     */
    constructor(
        url: URL,
        result: ObjectRef<String?>,
        kid: String,
        lock: ReentrantLock,
        condition: Condition
    ) : this(url, result, lock, kid, condition, 16)
}
