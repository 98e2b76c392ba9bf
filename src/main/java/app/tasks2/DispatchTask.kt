/*
 * Runs one deferred action, chosen by the integer kind, on four untyped captured values that are
 * cast to whatever types that branch expects, so a value of the wrong type fails with
 * ClassCastException only when run() executes, not at construction. Many branches just forward the
 * four values, in a fixed order, to one static or instance call. The longer branches release an
 * audio track and wind down a shared executor, score a clicked button with a model, load banner or
 * fullscreen ads, capture a screenshot under a latch, schedule a transport event, open a URL along
 * one of several paths, or query billing products through a dynamic proxy. Any kind without its
 * own branch falls into the final one, so an unknown kind is not rejected. Several branches touch
 * state held outside the task: a release counter and executor, latches owned by a waiting caller,
 * and ad objects whose fields they assign.
 */
package app.tasks2

import app.adcallbacks.BannerLoadCallback
import app.adcallbacks.FullscreenLoadCallback
import app.adloading.LoadCallbackAdapter
import app.billing.BillingMethodHandler
import app.billing.BillingProxy
import app.billing.BillingSubscription
import app.billing.ErrorReporter
import app.billing.ProductType
import app.callbacks.ContentDescriptions
import ads3.AdError2
import app.guard.SafeGuard
import app.logging.Logger
import app.model.ModelManager
import app.model.ModelTask
import app.opener.UrlOpener
import dispatch.DispatchRunnable
import app.scheduling.CriticalSectionTask
import app.dashboard.StatsSupplier
import app.suggest.ClickPredictor
import app.suggest.FeatureExtractor
import app.suggest.PredictionHistory
import app.urls.AdParameter1
import app.util3.AndroidUtilsKt
import app.util3.Base64Decoder
import app.util3.MainThread
import app.util3.SafeConsumer
import app.util3.UrlOpenResult
import app.ads.runner.TaskDispatcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdView
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.chartboost.sdk.ads.Ad
import com.facebook.internal.o0
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.inmobi.media.Ha
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.fyber.interstitial.FyberInterstitialAdapter
import com.ironsource.adapters.fyber.rewarded.FyberRewardedAdapter
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.adapters.ogury.banner.OguryBannerAdapter
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.sdk.BannerSmashListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.yandex.div.core.images.DivImageDownloadCallback

import io.appmetrica.analytics.impl.F0
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.ContextProvider
import io.sentry.ILogger
import io.sentry.android.core.ScreenshotEventProcessor
import io.sentry.android.core.j0_2
import io.sentry.v5_2

import java.io.File
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.Ref

import org.zaldetra.sdk.adapter.AdEvent
import org.zaldetra.sdk.ads.banner.BannerFormat
import org.zaldetra.sdk.ads.banner.helper.DeviceInfo
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.stats.models.BidType
import org.json.JSONObject

import yads.co1
import yads.do1
import yads.in1
import yads.oh0
import yads.zn1

// Runs one of several deferred actions, chosen by kind, on up to four captured values.
class DispatchTask(
    val first: Any?, val second: Any?, val third: Any?, val fourth: Any?,
    val kind: Int
) : Runnable {
    /**
     * The kind and the four values are never reset, so running the same instance twice repeats its
     * action, including a second counter decrement in kind 0.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val audioTrack = first as AudioTrack
                val descriptions = second as ContentDescriptions?
                val handler = third as Handler
                val trackConfig = fourth as AudioTrackConfig

                // flush() drops any buffered audio before release() frees the track, and the
                // finally block runs whether those calls return normally or throw.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                    return
                } finally {
                    // The follow-up is posted only when descriptions were supplied and the
                    // handler's looper thread is still alive, so nothing is queued onto a thread
                    // that has already ended.
                    if (descriptions != null && handler.looper.thread.isAlive) {
                        handler.post(DispatchRunnable(6, descriptions, trackConfig))
                    }

                    // The pending count and the executor are shared by every kind-0 task, so both
                    // are changed here under releaseLock.
                    synchronized(AdvertisingIdManager.releaseLock) {
                        AdvertisingIdManager.pendingReleaseCount -= 1
                        // The task that brings the count to zero shuts the executor down and
                        // clears it. For example, with two tasks pending the count goes 2 to 1 and
                        // then 1 to 0, and only the second task shuts it down. The !! throws if
                        // the executor is already null at that point.
                        if (AdvertisingIdManager.pendingReleaseCount == 0) {
                            AdvertisingIdManager.releaseExecutor!!.shutdown()
                            AdvertisingIdManager.releaseExecutor = null
                        }
                    }
                }
            }

            1 -> {
                val bundle = first as JSONObject
                val buttonText = second as String
                val predictor = third as ClickPredictor
                val pathId = fourth as String

                // The work is skipped while SafeGuard flags ClickPredictor as crashing. Any
                // Throwable that escapes the inner block goes to handleThrowable for that class
                // and is not rethrown.
                if (!SafeGuard.isCrashing(ClickPredictor::class.java)) try {
                    // This inner try swallows ordinary Exceptions silently, so only Errors and
                    // other non-Exception throwables reach the outer handler.
                    try {
                        // The app key is lowercased with the default locale and fed to both
                        // feature builders.
                        val appKey: String = o0.l(com.facebook.v_2.a()).lowercase(Locale.getDefault())
                        val denseVector = FeatureExtractor.denseFeatures(appKey, bundle)
                        val textFeature = FeatureExtractor.textFeature(buttonText, predictor.activityName, appKey)
                        // Without a dense vector the model is not called and nothing is recorded.
                        if (denseVector != null) {
                            // The model takes batches. One dense row and one text feature are
                            // passed, and only the first prediction is read.
                            val predictions = ModelManager.predict(
                                ModelTask.MTML_APP_EVENT_PREDICTION,
                                arrayOf(denseVector),
                                arrayOf(textFeature)
                            )
                            if (predictions != null) {
                                val predicted: String = predictions[0]
                                // Every prediction, "other" included, is recorded against pathId
                                // before the label is checked.
                                PredictionHistory.record(pathId, predicted)
                                // "other" ends the work once it has been recorded. Any other label
                                // goes to processPrediction along with the button text and the
                                // dense vector.
                                if (predicted != "other") {
                                    val predictedSet = ClickPredictor.predictedSet
                                    FeatureExtractor.processPrediction(predicted, buttonText, denseVector)
                                }
                            }
                        }
                    } catch (unused: java.lang.Exception) {
                    }
                } catch (th: Throwable) {
                    SafeGuard.handleThrowable(ClickPredictor::class.java, th)
                }
            }

            // Kinds 2 and 3 call two overloads of the same static a with different argument
            // orders, so the positions used when the task is built must match the kind.
            2 -> {
                com.vungle.ads.internal.load.c_2.a(
                    first as com.vungle.ads.internal.downloader.k_2,
                    second as com.vungle.ads.internal.load.g_2,
                    third as com.vungle.ads.internal.load.c_2,
                    fourth as com.vungle.ads.internal.downloader.b_2
                )
            }

            3 -> {
                com.vungle.ads.internal.load.c_2.a(
                    first as File,
                    second as com.vungle.ads.internal.load.c_2,
                    third as com.vungle.ads.internal.downloader.k_2,
                    fourth as com.vungle.ads.internal.load.g_2
                )
            }

            // Casts the four values and passes them in order to LevelPlayNativeAd.b.
            4 -> {
                LevelPlayNativeAd.b(
                    first as LevelPlayNativeAd,
                    second as AdapterNativeAdData,
                    third as AdapterNativeAdViewBinder,
                    fourth as AdInfo
                )
            }

            // Kinds 5 and 6 differ in the receiver type and the fourth argument, which is a String
            // here and PluginErrorDetails in kind 6.
            5 -> {
                F0.a(first as F0, second as String, third as String, fourth as String)
            }

            6 -> {
                L0.a(first as L0, second as String, third as String, fourth as PluginErrorDetails)
            }

            7 -> {
                val bannerAd = first as io.bidmachine.ads.networks.amazon.e_2
                val callback = second as BannerLoadCallback
                val contextProvider = third as ContextProvider
                val adParams = fourth as io.bidmachine.ads.networks.amazon.h_2

                // Any failure while building or fetching, including the cast to the banner
                // listener interface, is logged and reported to the callback as a load failure.
                // The callback must also be a LoadCallbackAdapter, or the catch block itself
                // throws.
                try {
                    // The listener wrapping the callback is stored on the ad object before the
                    // fetch starts. Its second argument is 0 here and 1 in kind 8.
                    bannerAd.b = io.bidmachine.ads.networks.amazon.d_2(callback, 0)
                    val applicationContext = contextProvider.getApplicationContext()
                    val listener = bannerAd.b as io.bidmachine.ads.networks.amazon.d_2
                    // The view is created on the application context and is not kept; only its
                    // listener stays on the ad object.
                    DTBAdView(applicationContext, listener as DTBAdBannerListener)
                        .fetchAd(adParams.d)
                } catch (throwable: Throwable) {
                    Logger.logError(throwable)
                    val error = AdError2.fromThrowable("Exception loading Amazon banner object", throwable)
                    (callback as LoadCallbackAdapter).onLoadFailed(error)
                }
            }

            8 -> {
                val fullscreenAd = first as io.bidmachine.ads.networks.amazon.g_2
                val contextProvider2 = second as ContextProvider
                val callback = third as FullscreenLoadCallback
                val adParams = fourth as io.bidmachine.ads.networks.amazon.h_2

                try {
                    val activity: Activity? = contextProvider2.activity
                    // Fullscreen loading needs an activity. Without one, the callback gets a
                    // failure and no listener or interstitial is created.
                    if (activity == null) {
                        val error2 = AdError2.fromMessage("Activity is null")
                        (callback as LoadCallbackAdapter).onLoadFailed(error2)
                    } else {
                        fullscreenAd.b = io.bidmachine.ads.networks.amazon.d_2(callback, 1)
                        val dTBAdInterstitial = DTBAdInterstitial(
                            activity,
                            fullscreenAd.b as io.bidmachine.ads.networks.amazon.d_2
                        )
                        // The interstitial is stored on the ad object before it fetches, unlike
                        // the banner branch, which keeps no view.
                        fullscreenAd.c = dTBAdInterstitial
                        dTBAdInterstitial.fetchAd(adParams.d)
                    }
                } catch (throwable: Throwable) {
                    Logger.logError(throwable)
                    val error3 = AdError2.fromThrowable("Exception loading Amazon fullscreen object", throwable)
                    (callback as LoadCallbackAdapter).onLoadFailed(error3)
                }
            }

            9 -> {
                val screenshotEventProcessor = first as ScreenshotEventProcessor
                @Suppress("UNCHECKED_CAST")
                val atomicReference = second as AtomicReference<Any?>
                val activity2 = third as Activity
                val countDownLatch = fourth as CountDownLatch

                // The screenshot is taken into the shared reference for the thread waiting on the
                // latch. The latch is counted down in finally, so that thread is released even
                // when capture throws, and in that case the reference keeps its earlier value.
                try {
                    val screenshot = screenshotEventProcessor.a(activity2)
                    atomicReference.set(screenshot)
                    return
                } finally {
                    countDownLatch.countDown()
                }
            }

            10 -> {
                val window = first as Window
                val callback = second as Window.Callback
                val runnable = third as Runnable
                val listener = fourth as j0_2

                // peekDecorView returns null when the window has no decor view yet. In that case
                // the callback is not installed and nothing is handed on.
                val peekDecorView = window.peekDecorView()
                if (peekDecorView != null) {
                    // The window callback is replaced before the decor view, runnable and listener
                    // are passed on.
                    window.setCallback(callback)
                    io.sentry.android.core.internal.util.j_2.b(peekDecorView, runnable, listener)
                }
            }

            11 -> {
                val view = first as View
                val canvas = second as Canvas
                val logger = third as ILogger

                // A drawing failure is logged at ERROR instead of being thrown. The latch in
                // fourth is counted down on every path, so the waiting screenshot code always
                // continues.
                try {
                    view.draw(canvas)
                } catch (th: Throwable) {
                    logger.a(v5_2.ERROR, "Taking screenshot failed (view.draw).", th)
                } finally {
                    (fourth as CountDownLatch).countDown()
                }
            }

            // Kinds 12 and 14 pass the listener first, then the adapter and two strings. Kind 13
            // passes the ad first.
            12 -> {
                FyberInterstitialAdapter.b(
                    first as InterstitialAdListener,
                    second as FyberInterstitialAdapter,
                    third as String,
                    fourth as String
                )
            }

            13 -> {
                com.chartboost.sdk.impl.d_2.a(
                    first as Ad,
                    second as com.chartboost.sdk.impl.d_2,
                    third as String,
                    fourth as String
                )
            }

            14 -> {
                FyberRewardedAdapter.c(
                    first as RewardedVideoAdListener,
                    second as FyberRewardedAdapter,
                    third as String,
                    fourth as String
                )
            }

            15 -> {
                val defaultScheduler = first as DefaultScheduler
                val transportContext = second as TransportContext
                val transportScheduleCallback = third as TransportScheduleCallback
                val eventInternal = fourth as EventInternal
                val logger = DefaultScheduler.f
                try {
                    // Looks up the backend registered under the context's backend name.
                    val backend: TransportBackend? = defaultScheduler.c[transportContext.backendName]
                    // An unregistered name is logged as a warning and reported to the callback as
                    // IllegalArgumentException, and no critical section runs.
                    if (backend == null) {
                        val message = "Transport backend '" + transportContext.backendName + "' is not registered"
                        logger.warning(message)
                        transportScheduleCallback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event first. The critical section task (kind
                        // 24) receives the decorated event, not the original one.
                        val decorate: EventInternal = backend.decorate(eventInternal)
                        defaultScheduler.e.runCriticalSection(
                            CriticalSectionTask(defaultScheduler, 24, transportContext, decorate)
                        )
                        // Success is signalled with null, and only after runCriticalSection has
                        // returned.
                        transportScheduleCallback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any Exception from decoration or the critical section is logged with its
                    // message and handed to the callback.
                    logger.warning("Error scheduling event " + e.message)
                    transportScheduleCallback.onSchedule(e)
                }
            }

            // Casts the four values and passes them in order to the adapter's static a.
            16 -> {
                IronSourceNativeAdAdapter.a(
                    first as IronSourceNativeAdAdapter,
                    second as JSONObject,
                    third as NativeAdSmashListener,
                    fourth as String
                )
            }

            17 -> {
                val params = first as org.zaldetra.applovin.d_2
                val ctx = second as String
                val impl = third as org.zaldetra.applovin.impl.c_2
                val adListener = impl.e
                val listener = fourth as org.zaldetra.applovin.impl.b_2

                // Maps the requested banner format to an ad size. Adaptive becomes the leaderboard
                // size on tablets and the standard banner otherwise.
                val adSize: AppLovinAdSize = when (params.b) {
                    BannerFormat.MRec -> AppLovinAdSize.MREC
                    BannerFormat.Banner -> AppLovinAdSize.BANNER
                    BannerFormat.LeaderBoard -> AppLovinAdSize.LEADER
                    BannerFormat.Adaptive -> when {
                        DeviceInfo.isTablet() -> AppLovinAdSize.LEADER
                        else -> AppLovinAdSize.BANNER
                    }
                }

                val adView = AppLovinAdView(adSize, ctx)
                // The view is stored on impl before any listener is attached or any load starts.
                impl.c = adView

                // Click and display events go to the impl's shared listener value, while load
                // events go to the separate listener taken from fourth.
                adView.setAdClickListener(adListener.value)
                adView.setAdDisplayListener(adListener.value)
                adView.setAdLoadListener(listener)
                // Loading starts only after all three listeners are attached.
                adView.loadNextAd()
            }

            18 -> {
                val params = first as org.zaldetra.mintegral.e_2

                val placementId = second as String
                val unitId = third as String
                val impl = fourth as org.zaldetra.mintegral.impl.b_2

                // The view is built on the application context taken from params.
                val context = params.a_4.getApplicationContext()
                val mbBannerView = MBBannerView(context)
                impl.c = mbBannerView

                // Each format picks a fixed BannerSize, and Adaptive resolves the same way as in
                // kind 17: the leaderboard size on tablets, the banner size otherwise.
                val size = when (params.b) {
                    BannerFormat.Banner -> BannerSize(4, 320, 50)
                    BannerFormat.LeaderBoard -> BannerSize(5, 728, 90)
                    BannerFormat.MRec -> BannerSize(2, 300, 250)
                    BannerFormat.Adaptive -> when {
                        DeviceInfo.isTablet() -> BannerSize(5, 728, 90)
                        else -> BannerSize(4, 320, 50)
                    }
                }

                mbBannerView.init(size, placementId, unitId)
                mbBannerView.setAllowShowCloseBtn(false)
                mbBannerView.setRefreshTime(0)
                // The listener is attached after init and configuration and before either load
                // path starts.
                mbBannerView.setBannerAdListener(org.zaldetra.mintegral.impl.a(impl, params))

                // CPM bids load directly. Any other bid type loads from the bid payload in params,
                // and a missing payload emits LoadFailed with IncorrectAdUnit naming "payload"
                // instead of loading.
                when (params.c.bidType) {
                    BidType.CPM -> mbBannerView.load()
                    else -> when (val payload = params.g) {
                        null -> {
                            val demandId = impl.b.demandId
                            impl.emitEvent(
                                AdEvent.LoadFailed(
                                    BidonError.IncorrectAdUnit(demandId, "payload")
                                )
                            )
                        }

                        else -> mbBannerView.loadFromBid(payload)
                    }
                }
            }

            19 -> {
                // Every failure path reports FAILED to the callback. OPENED is reported only after
                // startActivity returns.
                val failed = UrlOpenResult.FAILED
                val opener = first as UrlOpener
                val context = second as Context
                val uri = third as Uri
                val callback = fourth as SafeConsumer
                var urlString = uri.toString()
                // An empty URI string fails at once.
                if (urlString.isNotEmpty()) {
                    val appContext = context.applicationContext
                    // The link to open is extracted from the URL, and a null or empty result
                    // fails.
                    val encodedUrl = AdParameter1.extractUrl(urlString)
                    if (!encodedUrl.isNullOrEmpty()) {
                        val encodedUri = AndroidUtilsKt.parseUri(encodedUrl)
                        // "bmcp" carries "_"-separated flags that control how the link is opened
                        val set: Set<String> = if (encodedUri == null) {
                            emptySet()
                        } else {
                            val queryParameter = encodedUri.getQueryParameter("bmcp")
                            (queryParameter ?: "").split("_").filter { !it.isBlank() }.toSet()
                        }
                        // With lraw, the raw URL is opened instead of the extracted link.
                        if (set.contains("lraw")) {
                            // rcp also rebuilds the raw URL's query without bmcp. If the raw URL
                            // does not parse, the string is left as it was.
                            if (set.contains("rcp")) {
                                var rawUri = AndroidUtilsKt.parseUri(urlString)
                                if (rawUri != null) {
                                    val parameterNames: kotlin.collections.Collection<String> =
                                        arrayOf("bmcp").toSet()
                                    if (parameterNames.isNotEmpty()) {
                                        // The query is cleared and then refilled by
                                        // copyQueryExcept from the original URI, with bmcp passed
                                        // as the excluded name.
                                        val builder = rawUri.buildUpon().clearQuery()
                                        AndroidUtilsKt.copyQueryExcept(builder, rawUri, parameterNames)
                                        rawUri = builder.build()
                                    }
                                    urlString = rawUri.toString()
                                }
                            }
                            val target = AndroidUtilsKt.parseUri(urlString)
                            if (target == null) {
                                callback.execute(failed)
                            } else {
                                // startActivity and the OPENED report are wrapped together.
                                // NEW_TASK is set because context need not be an Activity, and
                                // starting an activity from a non-activity context requires that
                                // flag.
                                val result = runCatching {
                                    val intent = Intent(Intent.ACTION_VIEW, target)
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    callback.execute(UrlOpenResult.OPENED)
                                }
                                if (result.exceptionOrNull() != null) {
                                    callback.execute(failed)
                                }
                            }
                        } else {
                            // Without lraw, links that need resolving go to a one-shot
                            // single-thread executor running TaskDispatcher kind 10. Calling
                            // shutdown() right after execute lets the queued task finish, after
                            // which the thread ends.
                            if (Base64Decoder.needsResolving(encodedUrl)) {
                                val resolveExecutor = Executors.newSingleThreadExecutor()
                                resolveExecutor.execute(
                                    TaskDispatcher(
                                        appContext,
                                        10,
                                        encodedUrl,
                                        callback
                                    )
                                )
                                resolveExecutor.shutdown()
                            } else {
                                // openUrl is evaluated on the current thread, and its result is
                                // handed to MainThread.dispatch along with the callback.
                                MainThread.dispatch(
                                    AndroidUtilsKt.openUrl(appContext, encodedUrl),
                                    callback
                                )
                            }
                        }
                    } else {
                        callback.execute(failed)
                    }
                } else {
                    callback.execute(failed)
                }
            }

            // Calls a on first, with the other three values as arguments in order.
            20 -> {
                (first as co1).a(second as do1, third as zn1, fourth as in1)
            }

            // Casts the four values and passes them in order to the static a, with the reference
            // first.
            21 -> {
                oh0.a(
                    first as Ref.ObjectRef<*>,
                    second as oh0,
                    third as String,
                    fourth as DivImageDownloadCallback
                )
            }

            // Passes size, listener, adapter and string in that order to the adapter's static a.
            22 -> {
                OguryBannerAdapter.a(
                    first as ISBannerSize,
                    second as BannerSmashListener,
                    third as OguryBannerAdapter,
                    fourth as String
                )
            }

            23 -> {
                val imageView = first as ImageView
                val bitmap = second as Bitmap
                val textView = third as TextView
                val statsSupplier = fourth as StatsSupplier

                // Both views are changed from this thread, so the task must run on the UI thread.
                // The supplier's result is cast to CharSequence, and a non-text result throws.
                imageView.setImageBitmap(bitmap)
                textView.text = statsSupplier.invoke() as CharSequence
            }

            24 -> {
                // Casts and forwards the receiver and three strings to the static a.
                Ha.a(first as Ha, second as String, third as String, fourth as String)
            }

            25 -> {
                val billingSubscription = first as BillingSubscription
                val cls = billingSubscription.listenerClass
                val runnable = second as Runnable
                val productType = third as ProductType
                val arrayList = fourth as ArrayList<*>

                // The whole query is skipped while SafeGuard flags BillingSubscription as
                // crashing. Any Throwable below is reported for that class and not rethrown.
                if (!SafeGuard.isCrashing(BillingSubscription::class.java)) {
                    try {
                        // The dynamic proxy implements the listener class and routes each of its
                        // method calls to BillingMethodHandler, built with the subscription and
                        // the runnable.
                        val newProxyInstance = Proxy.newProxyInstance(
                            cls.classLoader, arrayOf<Class<*>>(cls),
                            BillingMethodHandler(billingSubscription, runnable)
                        )
                        // Query parameters are built from the product type and the list in fourth.
                        val putToBundle = billingSubscription.paramsFactory.create(productType, arrayList)
                        val clientClass = billingSubscription.clientClass
                        val queryMethod = billingSubscription.queryMethod
                        var client: Any? = null
                        // The client getter has its own per-instance guard. If that guard is
                        // tripped or the getter throws, client stays null and invokeMethod still
                        // runs with a null target.
                        if (!SafeGuard.isCrashing(billingSubscription)) {
                            try {
                                client = billingSubscription.billingClient
                            } catch (th: Throwable) {
                                SafeGuard.handleThrowable(billingSubscription, th)
                            }
                        }

                        // Invokes queryMethod of clientClass reflectively on the client, passing
                        // the parameters and the proxy.
                        ErrorReporter.invokeMethod(
                            clientClass,
                            queryMethod,
                            client,
                            putToBundle, newProxyInstance
                        )
                    } catch (th: Throwable) {
                        SafeGuard.handleThrowable(BillingSubscription::class.java, th)
                    }
                }
            }

            26 -> {
                val billingProxy = first as BillingProxy
                val cls = billingProxy.productListenerClass
                val runnable = second as Runnable
                val productType = third as ProductType
                val productIds = fourth as ArrayList<*>

                // Follows the same flow as kind 25 with two differences: the handler gets the
                // runnable wrapped in an array, and a null from createProductParams skips the
                // query entirely.
                if (!SafeGuard.isCrashing(BillingProxy::class.java)) {
                    try {
                        val classLoader = cls.classLoader
                        val interfaces = arrayOf<Class<*>>(cls)
                        val handlerArgs = arrayOf<Any>(runnable)
                        val newProxyInstance = Proxy.newProxyInstance(
                            classLoader, interfaces,
                            BillingMethodHandler(billingProxy, handlerArgs)
                        )
                        val queryParams = billingProxy.createProductParams(productType, productIds)
                        if (queryParams != null) {
                            val clientClass = billingProxy.billingClientClass
                            val queryMethod = billingProxy.productQueryMethod
                            var client: Any? = null
                            if (!SafeGuard.isCrashing(billingProxy)) {
                                try {
                                    client = billingProxy.client
                                } catch (th: Throwable) {
                                    SafeGuard.handleThrowable(billingProxy, th)
                                }
                            }
                            ErrorReporter.invokeMethod(clientClass, queryMethod, client, queryParams, newProxyInstance)
                        }
                    } catch (th: Throwable) {
                        SafeGuard.handleThrowable(BillingProxy::class.java, th)
                    }
                }
            }

            else -> {
                // Passes context, listener, string and JSON object in that order to the SDK's
                // static a.
                InMobiSdk.a(
                    first as Context,
                    second as SdkInitializationListener,
                    third as String,
                    fourth as JSONObject
                )
            }
        }
    }
}
