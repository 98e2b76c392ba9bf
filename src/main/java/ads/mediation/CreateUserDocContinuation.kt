/*
 * Defers a call to one of several targets by storing up to three objects and an int, and `type`
 * chooses in `run` how they are cast and used. Constructors that take a specific first argument
 * set the type themselves (1, 6, 7, 8), while the two general ones accept any type and differ only
 * in parameter order. `run` reads the fields positionally, so each branch relies on its caller
 * having placed the right object in `target`, `target2` and `target3`. Type 8, and any value
 * without its own branch, runs the final branch.
 */
package ads.mediation

import android.net.ConnectivityManager

import androidx.media3.transformer.CompositionPlayer

import app.consent.BroadcastWrapper

import callbacks.WebAdCallback

import com.applovin.impl.sdk.m_2
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache
import com.ironsource.B
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.vallania.sdk.flow.api.ApiResultCallback
import com.vallania.sdk.flow.api.DatabaseApiProvider
import com.vallania.sdk.flow.components.BaseFullscreenContainer
import com.vallania.sdk.flow.components.IComponent
import com.vallania.sdk.flow.components.video.template.hybrid.v_2
import com.vallania.sdk.flow.components.video.template.hybrid.w_2

import errors.LoadError

import logging.ErrorLogger

import scheduling.CriticalTask

import webad.WebAdLoader

import webview.WebAdView

import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

class CreateUserDocContinuation : Runnable {
    /**
     * `position` is the one int argument. The branches use it as an attempt count, a batch id or
     * an error code, depending on `type`.
     */
    val position: Int
    val target: Any?
    val target2: Any?
    val target3: Any?
    val type: Int

    constructor(
        target: m_2?,
        target2: String?,
        position: Int,
        target3: String?
    ) {
        this.type = 1
        this.target = target
        this.target2 = target2
        this.position = position
        this.target3 = target3
    }

    /**
     * Fills the same fields as the next constructor. Only the order of `position` and `target3` in
     * the parameter list differs.
     */
    constructor(
        target: Any?,
        position: Int,
        target3: Any?,
        target2: Any?,
        type: Int
    ) {
        this.type = type
        this.target = target
        this.position = position
        this.target3 = target3
        this.target2 = target2
    }

    constructor(
        target: Any?,
        target3: Any?,
        position: Int,
        target2: Any?,
        type: Int
    ) {
        this.type = type
        this.target = target
        this.target3 = target3
        this.position = position
        this.target2 = target2
    }

    constructor(
        target: AtomicBoolean?,
        target3: com.vallania.sdk.flow.e_2?,
        target2: String?,
        position: Int
    ) {
        this.type = 6
        this.target = target
        this.target3 = target3
        this.target2 = target2
        this.position = position
    }

    constructor(
        target: WebAdLoader?,
        position: Int,
        target2: String?,
        target3: String?
    ) {
        this.type = 7
        this.target = target
        this.position = position
        this.target2 = target2
        this.target3 = target3
    }

    constructor(
        target: BroadcastWrapper?,
        target2: String?,
        target3: RuntimeException?,
        position: Int
    ) {
        this.type = 8
        this.target = target
        this.target2 = target2
        this.target3 = target3
        this.position = position
    }

    /**
     * Each branch casts fields to its expected types, so a mismatched constructor call fails here
     * with a ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> w_2.a(
                target as BaseFullscreenContainer.ContainerCallback?,
                position,
                target3 as v_2?,
                target2 as String?
            )
            1 -> m_2.a(
                target as m_2?,
                target2 as String?,
                position,
                target3 as String?
            )
            2 -> {
                val uploader = target as Uploader
                val transportContext = target3 as TransportContext?
                var attempt = position
                val callback = target2 as Runnable?
                val guard = uploader.f
                try {
                    val eventStore = uploader.c
                    Objects.requireNonNull(eventStore)
                    guard.runCriticalSection(com.appodeal.ads.services.sentry_analytics.b_2(eventStore, 5))
                    val activeNetworkInfo = (uploader.a.getSystemService("connectivity") as ConnectivityManager)
                        .activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        uploader.logAndUpdateState(transportContext, attempt)
                    } else {
                        guard.runCriticalSection(CriticalTask(uploader, transportContext, attempt, 1))
                    }
                } catch (exception: SynchronizationException) {
                    val scheduler = uploader.d
                    attempt++
                    scheduler.schedule(transportContext, attempt)
                } finally {
                    // The callback runs after success and after a rescheduled failure alike. A
                    // null callback throws here.
                    callback!!.run()
                }
            }
            3 -> {
                val cache = target as SQLiteDocumentOverlayCache
                val bytes = target3 as ByteArray?
                val largestBatchId = position
                @Suppress("UNCHECKED_CAST")
                val overlays = target2 as MutableMap<Any?, Any?>?
                val overlay = cache.a(largestBatchId, bytes)
                synchronized(overlays!!) {
                    overlays[overlay.key] = overlay
                }
            }
            4 -> B.g(
                target as B?,
                target3 as AdapterErrorType?,
                position,
                target2 as String?
            )
            5 -> (target as DatabaseApiProvider).a(
                position,
                target3 as com.vallania.sdk.flow.context.a?,
                target2 as ApiResultCallback?
            )
            6 -> com.vallania.sdk.flow.i_2.a(
                target as AtomicBoolean?,
                target3 as IComponent.ComponentCallback?,
                target2 as String?,
                position
            )
            7 -> {
                val loader = target as WebAdLoader
                val sourceId = target2 as String?
                val preparedSource = target3 as String
                try {
                    val context = loader.context
                    val tracker = loader.tracker
                    val modules = loader.getModules()
                    val durationMs: Long? = 1000L
                    val extraModules = loader.extraModules
                    val settings = loader.settings
                    val events = loader.events
                    val callback = WebAdCallback(loader, settings, events, tracker)
                    // The view is built with a fixed duration of 1000 ms and a callback bound to
                    // the loader's settings, events and tracker.
                    val adView = WebAdView(context, position, sourceId, null, modules, durationMs, extraModules, callback)
                    adView.load(preparedSource)
                    tracker?.trackWebView(adView.webView)
                    // `adView` is stored only after loading and tracking succeed. Any throwable
                    // before this point is logged and reported as a LoadError, using "Unknown
                    // error" when the message is null.
                    loader.adView = adView
                } catch (throwable: Throwable) {
                    ErrorLogger.log(throwable)
                    val message = throwable.message
                    val text = message ?: "Unknown error"
                    loader.onLoadFailed(LoadError(text))
                }
            }
            else -> {
                val session = target as BroadcastWrapper
                val name = target2 as String?
                val error = target3 as RuntimeException?
                val code = position
                // Once the session is released, the call is dropped. Otherwise the name, error and
                // code are passed on with the owner's player.
                if (!session.isReleased) {
                    CompositionPlayer.G(session.owner.player, name, error, code)
                }
            }
        }
    }
}
