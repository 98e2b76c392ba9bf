/*
 * Collects unrelated helpers behind one object. The companion routes app events through several
 * optional processing paths, sets up a shared scheduled executor, adds implicit parameters to
 * event data and picks content items. Most companion steps run inside SafeGuard checks, so a
 * Throwable there goes to SafeGuard instead of stopping the caller. Instance methods turn
 * callback-based consent loading and HTTP requests into suspending calls, and create shared
 * singletons lazily with double-checked locking. The state they share lives in static fields held
 * elsewhere, such as VastActivity.p, j_2.d, j_2.g, MetricsDb.n and g_2.g, which these methods read
 * and write.
 */
package com.appodeal.ads.utils.reflection

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.LifecycleTracker
import analytics.PurchaseLogging
import app.coroutines.TaskRunner
import ara.AraTriggerRegistry
import audience.CustomAudienceClient
import app.ads.bridge.AdBridge
import chunks.ChunkIterator
import com.android.installreferrer.api.InstallReferrerClient
import com.appodeal.ads.ContextTask
import com.appodeal.ads.PairTask
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonAdCallback
import com.appodeal.ads.network.httpclients.HttpRequest
import com.appodeal.ads.network.httpclients.ext.processResponse
import com.appodeal.ads.regulator.usecases.ContinuationResultListener
import com.appodeal.ads.utils.tracker.AppTracker
import com.appodeal.ads.utils.tracker.TrackerComponentCallbacks
import com.appodeal.consent.ConsentManager
import com.explorestack.protobuf.adcom.Ad
import com.explorestack.protobuf.adcom.NativeAssetPosition
import com.explorestack.protobuf.c5_2
import com.facebook.appevents.b_2
import com.facebook.appevents.c_2
import com.facebook.appevents.e_2
import com.facebook.appevents.h_2
import com.facebook.appevents.j_2
import com.facebook.appevents.p_2
import com.facebook.appevents.u_2
import com.facebook.g_2
import com.facebook.i0_2
import com.facebook.internal.c0_2
import com.facebook.internal.f0_2
import com.facebook.internal.n_2
import com.facebook.internal.s_2
import com.facebook.internal.x_2
import com.facebook.m0_2
import com.facebook.r_2
import com.facebook.v_2
import com.moloco.sdk.acm.db.MetricsDb
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import content.ContentItem
import crashshield.SafeGuard
import app.scene.KeyedEntry
import app.extras.CreationExtrasKey
import io.bidmachine.LabelData
import io.bidmachine.PositionData
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import logs.AdResponseLogSupplier
import ondevice.CustomEventTask
import ondevice.OnDeviceProcessing
import org.json.JSONException
import params.ParameterHelper
import referrer.ReferrerListener
import results.ResultListener
import app.effects.StageList
import storage.DatabaseFactory

/**
 * The iterator-style overrides report no data: next returns false and both chunk time getters
 * throw NoSuchElementException.
 */
class ReflectionExecutor : CreationExtrasKey, ResultListener, AdResponseLogSupplier, c5_2, AppTracker, ChunkIterator {

    companion object {

        /**
         * Cancels the job in VastActivity.p only while it is active, then clears the field; a job
         * that has already finished stays in place.
         */
        @JvmStatic
        fun cancelVastJob() {
            val job = VastActivity.p
            if (job != null && job.isActive) {
                VastActivity.p?.cancel(null)
                VastActivity.p = null
            }
        }

        @JvmStatic
        fun logEvent(appEvent: e_2, accessTokenAppId: b_2) {
            val eventName = appEvent.f
            val isImplicit = appEvent.d
            if (!SafeGuard.isObjectCrashing(h_2::class.java)) {
                try {
                    // This path has no feature flag and is skipped only when SafeGuard marks h_2
                    // as crashing.
                    h_2.b.execute(PairTask(3, accessTokenAppId, appEvent))
                } catch (e: Throwable) {
                    SafeGuard.handleThrowable(h_2::class.java, e)
                }
            }
            if (com.facebook.internal.v_2.b(s_2.OnDevicePostInstallEventProcessing) && OnDeviceProcessing.isEnabled()) {
                val applicationId = accessTokenAppId.b
                if (!SafeGuard.isObjectCrashing(OnDeviceProcessing::class.java)) {
                    try {
                        // SafeGuard is checked against both the class and the object, and both
                        // checks must pass before the task is queued.
                        if (!SafeGuard.isObjectCrashing(OnDeviceProcessing)) {
                            // Implicit events are only sent when they are explicitly allowed
                            val isAllowedImplicitEvent = if (isImplicit) {
                                try {
                                    OnDeviceProcessing.allowedImplicitEvents.contains(eventName)
                                } catch (e: Throwable) {
                                    SafeGuard.handleThrowable(OnDeviceProcessing, e)
                                    false
                                }
                            } else {
                                false
                            }
                            // If reading allowedImplicitEvents throws, the event counts as not
                            // allowed and no task is queued.
                            if (!isImplicit || isAllowedImplicitEvent) {
                                v_2.c().execute(CustomEventTask(applicationId, appEvent, 0))
                            }
                        }
                    } catch (e: Throwable) {
                        SafeGuard.handleThrowable(OnDeviceProcessing::class.java, e)
                    }
                }
            }
            if (com.facebook.internal.v_2.b(s_2.GPSARATriggers)) {
                AraTriggerRegistry.registerTrigger(accessTokenAppId.b, appEvent)
            }
            if (com.facebook.internal.v_2.b(s_2.GPSPACAProcessing)) {
                val applicationId = accessTokenAppId.b
                if (!SafeGuard.isObjectCrashing(CustomAudienceClient)) {
                    try {
                        // The client is initialized on first use here and in activateApp,
                        // whichever runs first.
                        if (!CustomAudienceClient.isInitialized) {
                            CustomAudienceClient.initialize()
                        }
                        if (CustomAudienceClient.isEnabled) {
                            var customEventName: String? = null
                            try {
                                // If appEvent.b is null or the read throws JSONException, the name
                                // stays null and joinCustomAudience is still called with null.
                                customEventName = appEvent.b?.getString("_eventName")
                            } catch (e: JSONException) {
                                Log.w(CustomAudienceClient.TAG, "Failed to get event name from event.")
                            }
                            CustomAudienceClient.joinCustomAudience(applicationId, customEventName)
                        }
                    } catch (e: Throwable) {
                        SafeGuard.handleThrowable(CustomAudienceClient, e)
                    }
                }
            }
            // The first explicit activate-app event sets j_2.g. Any other explicit event seen
            // while the flag is false logs a warning but has already been sent down the paths
            // above.
            if (!isImplicit) {
                var isActivateAppRequested = false
                if (!SafeGuard.isObjectCrashing(j_2::class.java)) {
                    try {
                        // If the read throws, the flag is treated as false.
                        isActivateAppRequested = j_2.g
                    } catch (e: Throwable) {
                        SafeGuard.handleThrowable(j_2::class.java, e)
                    }
                }
                if (!isActivateAppRequested) {
                    if (eventName == "fb_mobile_activate_app") {
                        if (!SafeGuard.isObjectCrashing(j_2::class.java)) {
                            try {
                                j_2.g = true
                            } catch (e: Throwable) {
                                SafeGuard.handleThrowable(j_2::class.java, e)
                            }
                        }
                    } else {
                        f0_2.m(
                            i0_2.APP_EVENTS,
                            "AppEvents",
                            "Warning: Please call AppEventsLogger.activateApp(...)from the long-lived activity's onResume() methodbefore logging other app events."
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun activateApp(application: Application, applicationId: String?) {
            // Callers must complete initialization first, because this throws r_2 while v_2.r is
            // false.
            if (!v_2.r.get()) {
                throw r_2("The Facebook sdk must be initialized before calling activateApp")
            }
            if (!c_2.c) {
                // initializeTimersIfNeeded creates the executor and schedules its periodic task.
                // If SafeGuard blocks storing it, j_2.b() stays null and checkNotNull throws
                // IllegalStateException.
                if (j_2.b() == null) {
                    initializeTimersIfNeeded()
                }
                val executor = checkNotNull(j_2.b())
                executor.execute(TaskRunner(13))
            }
            if (!SafeGuard.isObjectCrashing(u_2::class.java)) {
                try {
                    if (!u_2.c.get()) {
                        u_2.b()
                    }
                } catch (e: Throwable) {
                    SafeGuard.handleThrowable(u_2::class.java, e)
                }
            }
            // A null applicationId falls back to v_2.b(), and every step below uses this same
            // appId.
            val appId = applicationId ?: v_2.b()
            if (!SafeGuard.isObjectCrashing(v_2::class.java)) {
                try {
                    val applicationContext = application.applicationContext
                    if (applicationContext != null) {
                        // The kill-switch lookup keys on v_2.b() even when a different
                        // applicationId was passed; a true result skips only the first
                        // ContextTask.
                        if (!x_2.b("app_events_killswitch", v_2.b(), false)) {
                            v_2.c().execute(ContextTask(applicationContext, appId, 1))
                        }
                        if (com.facebook.internal.v_2.b(s_2.OnDeviceEventProcessing) && OnDeviceProcessing.isEnabled() &&
                            !SafeGuard.isObjectCrashing(OnDeviceProcessing::class.java)
                        ) {
                            try {
                                // This task takes its context from v_2.a(), not from the
                                // application passed in.
                                val context = v_2.a()
                                if (context != null) {
                                    v_2.c().execute(ContextTask(context, appId, 2))
                                }
                            } catch (e: Throwable) {
                                SafeGuard.handleThrowable(OnDeviceProcessing::class.java, e)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    SafeGuard.handleThrowable(v_2::class.java, e)
                }
            }
            // This call is not wrapped in SafeGuard, so an exception here reaches the caller.
            LifecycleTracker.startTracking(application, appId)
            if (com.facebook.internal.v_2.b(s_2.GPSPACAProcessing)) {
                if (!SafeGuard.isObjectCrashing(CustomAudienceClient)) {
                    try {
                        if (!CustomAudienceClient.isInitialized) {
                            CustomAudienceClient.initialize()
                        }
                        if (CustomAudienceClient.isEnabled) {
                            CustomAudienceClient.joinCustomAudience(appId, "fb_mobile_app_install")
                        }
                    } catch (e: Throwable) {
                        SafeGuard.handleThrowable(CustomAudienceClient, e)
                    }
                }
            }
            if (com.facebook.internal.v_2.b(s_2.GPSARATriggers)) {
                // The synthetic install event is marked as background when the foreground activity
                // count is exactly 0.
                val isInBackground = LifecycleTracker.foregroundActivityCount == 0
                val sessionId = LifecycleTracker.currentSessionId()
                val installEvent = e_2("unknown", "MOBILE_INSTALL_EVENT", null, null, false, isInBackground, sessionId, null)
                AraTriggerRegistry.registerTrigger(appId, installEvent)
            }
        }

        @JvmStatic
        fun addImplicitParameters(bundle: Bundle?, operationalData: p_2?, isImplicit: Boolean): Pair<Bundle?, p_2?> {
            // The flag is stored as the string "1" or "0", not as a boolean.
            val purchaseLoggingFlag = if (PurchaseLogging.isImplicitPurchaseLoggingEnabled()) "1" else "0"
            var pair = ParameterHelper.addParameterAndReturn("is_implicit_purchase_logging_enabled", purchaseLoggingFlag, bundle, operationalData)
            val productId = ParameterHelper.getParameter("fb_iap_product_id", bundle, operationalData) as? String
            // For example, an explicit event with no fb_content_id and a product id of "sku1" gets
            // fb_content_id "sku1" and android_dynamic_ads_content_id "client_manual". Implicit
            // events never get these two keys. The product id may come from the bundle or from the
            // operational data.
            if (!isImplicit && bundle?.getString("fb_content_id") == null && productId != null) {
                val contentPair = ParameterHelper.addParameterAndReturn("fb_content_id", productId, bundle, operationalData)
                pair = ParameterHelper.addParameterAndReturn(
                    "android_dynamic_ads_content_id",
                    "client_manual",
                    contentPair.first as Bundle?,
                    contentPair.second as p_2?
                )
            }
            // The auto-logging flag is added last, on whichever pair came out of the steps above.
            val autoLogPair = ParameterHelper.addParameterAndReturn(
                "is_autolog_app_events_enabled",
                if (m0_2.c()) "1" else "0",
                pair.first as Bundle?,
                pair.second as p_2?
            )
            return Pair(autoLogPair.first as Bundle?, autoLogPair.second as p_2?)
        }

        /** Keeps up to three effect items followed by up to five other items, one per key. */
        @JvmStatic
        fun selectItems(items: List<ContentItem>): List<ContentItem> {
            // distinctBy keeps the first item for each key, so input order decides which duplicate
            // survives. For example, 4 distinct effects and 7 distinct others give the first 3
            // effects followed by the first 5 others.
            val distinctItems = items.distinctBy { it.key }
            val effects = distinctItems.filter { isEffect(it) }.take(3)
            val others = distinctItems.filter { !isEffect(it) }.take(5)
            return effects + others
        }

        @JvmStatic
        fun findEntry(key: String?): KeyedEntry? {
            // Returns the first entry with an equal key. A null key matches an entry whose key is
            // null, and no match gives null.
            return KeyedEntry.all.firstOrNull { it.key == key }
        }

        /** Returns 1 while the app events logger is usable, 0 otherwise. */
        @JvmStatic
        fun loggerAvailability(): Int {
            // This takes the same j_2.c() lock that initializeTimersIfNeeded uses when it creates
            // the executor.
            return synchronized(j_2.c()) {
                if (!SafeGuard.isObjectCrashing(j_2::class.java)) 1 else 0
            }
        }

        @JvmStatic
        fun getInstallReferrer(): String? {
            val callback = if (!SafeGuard.isObjectCrashing(j_2::class.java)) {
                try {
                    j_2.h
                } catch (e: Throwable) {
                    SafeGuard.handleThrowable(j_2::class.java, e)
                    null
                }
            } else {
                null
            }
            // Callers depend on j_2.h being available: a null callback makes !! throw
            // NullPointerException.
            val referrerCallback = callback!!
            // A connection starts only while is_referrer_updated is false. Because startConnection
            // reports back through the listener later, the value read below is whatever is stored
            // at call time, which can be null on a first run.
            if (!v_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .getBoolean("is_referrer_updated", false)
            ) {
                val client = InstallReferrerClient.newBuilder(v_2.a()).build()
                val listener = ReferrerListener(client, 10, referrerCallback, false)
                try {
                    client.startConnection(listener)
                } catch (e: Exception) {
                    // the referrer stays unknown when the service can't be reached
                }
            }
            return v_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                .getString("install_referrer", null)
        }

        @JvmStatic
        fun initializeTimersIfNeeded() {
            // A second caller finds the executor already set and returns from the whole function
            // inside the lock, so only one call goes on to schedule.
            synchronized(j_2.c()) {
                if (j_2.b() != null) {
                    return
                }
                val executor = ScheduledThreadPoolExecutor(1)
                if (!SafeGuard.isObjectCrashing(j_2::class.java)) {
                    try {
                        j_2.d = executor
                    } catch (e: Throwable) {
                        SafeGuard.handleThrowable(j_2::class.java, e)
                    }
                }
            }
            // Only the call that created the executor gets here. TaskRunner(16) runs at once and
            // then every 86400 seconds (24 hours) on the single executor thread.
            val task = TaskRunner(16)
            val executor = checkNotNull(j_2.b())
            executor.scheduleAtFixedRate(task, 0L, 86400L, TimeUnit.SECONDS)
        }

        @JvmStatic
        fun isEffect(item: ContentItem): Boolean {
            // The prefix match is case-sensitive, so "Effect.x" is not an effect.
            return item.id.startsWith("effect.")
        }

        @JvmStatic
        fun toStageList(items: List<ContentItem>): StageList {
            // The selected items are passed with an empty set as the second argument.
            return StageList(selectItems(items), emptySet())
        }
    }

    override fun log(level: Level, message: String) {
        // Writes to standard output rather than to a logger.
        println("[$level] $message")
    }

    override fun logError(level: Level, message: String, throwable: Throwable) {
        println("[$level] $message")
        throwable.printStackTrace(System.out)
    }

    override fun registerTrackerCallbacks(application: Application) {
        // Each call registers a new callbacks object, so calling this twice registers two.
        application.registerComponentCallbacks(TrackerComponentCallbacks(0))
    }

    /**
     * Both listeners wrap the same continuation, and whichever one ConsentManager invokes resumes
     * the call.
     */
    suspend fun loadConsent(context: Context): Result<Any?> = suspendCancellableCoroutine<Result<Any?>> { cont ->
        ConsentManager.load(context, ContinuationResultListener(cont), AmazonAdCallback(cont))
    }

    /**
     * The request runs synchronously on the calling thread inside the suspend block. The inner
     * Result is wrapped in Result.success, so a failure reaches the caller as a success that holds
     * Result.failure.
     */
    suspend fun execute(request: HttpRequest): Result<Any?> = suspendCancellableCoroutine<Result<Any?>> { cont ->
        var connection: HttpURLConnection? = null
        // Cancelling from another thread disconnects the connection held at that moment.
        cont.invokeOnCancellation { connection?.disconnect() }
        val result: Result<Any?> = try {
            val httpConnection = URL(request.url).openConnection() as? HttpURLConnection
                ?: throw IllegalStateException("Connection is not an HttpURLConnection")
            connection = httpConnection
            httpConnection.processResponse(request)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            // The connection is disconnected on every path, so processResponse must finish reading
            // before it returns.
            connection?.disconnect()
            connection = null
        }

        // A continuation that was already cancelled is not resumed.
        if (cont.isActive) {
            cont.resumeWith(Result.success(result))
        }
    }

    override fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    fun getMetricsDb(context: Context): MetricsDb {
        // This fast path needs no lock once the database exists; the class-object lock below
        // guards only creation.
        val current = MetricsDb.n
        if (current != null) {
            return current
        }
        return synchronized(ReflectionExecutor::class.java) {
            var database = MetricsDb.n
            if (database == null) {
                database = try {
                    DatabaseFactory.databaseBuilder(context.applicationContext, MetricsDb::class.java, "metrics-db").build() as MetricsDb
                } catch (e: Exception) {
                    // A builder failure is rethrown as IllegalStateException with the original
                    // cause attached.
                    throw IllegalStateException("Database creation failed", e)
                }
                // The database is stored before the lock is released, so later callers take the
                // fast path.
                MetricsDb.n = database
            }
            database
        }
    }

    @Synchronized
    fun getErrorClassification(): n_2 {
        // When no settings exist for v_2.b(), this returns the default from n_2.o().
        val settings = c0_2.b(v_2.b()) ?: return n_2.o()
        return settings.g
    }

    override fun next(): Boolean {
        return false
    }

    fun getAccessTokenManager(): g_2 {
        val current = g_2.g
        if (current != null) {
            return current
        }
        // This lock is the receiver instance, unlike getMetricsDb, which locks on the class
        // object.
        return synchronized(this) {
            var manager = g_2.g
            if (manager == null) {
                val localBroadcastManager = LocalBroadcastManager.getInstance(v_2.a())
                manager = g_2(localBroadcastManager, AdBridge(12))
                g_2.g = manager
            }
            manager
        }
    }

    /**
     * Returns null when the position is not one of the four corners, when the content is not valid
     * Base64, or when any step throws.
     */
    fun toLabelData(data: Ad.Display.Native.Asset.LabelAsset): LabelData? {
        var labelData: LabelData? = null
        try {
            val position = when (data.pos) {
                NativeAssetPosition.ASSET_POSITION_TOP_LEFT -> PositionData.TopLeft
                NativeAssetPosition.ASSET_POSITION_TOP_RIGHT -> PositionData.TopRight
                NativeAssetPosition.ASSET_POSITION_BOTTOM_LEFT -> PositionData.BottomLeft
                NativeAssetPosition.ASSET_POSITION_BOTTOM_RIGHT -> PositionData.BottomRight
                else -> null
            }
            if (position != null) {
                // The label content is treated as Base64 text and decoded without line wrapping.
                val base64ImageBody = data.content.toByteArray(Charsets.UTF_8)
                val decodedContent: ByteArray? = try {
                    Base64.decode(base64ImageBody, Base64.NO_WRAP)
                } catch (e: Throwable) {
                    null
                }
                if (decodedContent != null) {
                    // The whole decoded array is handed to BitmapFactory, from offset 0 to its
                    // full length.
                    val image = BitmapFactory.decodeByteArray(decodedContent, 0, decodedContent.size)
                    labelData = LabelData(data.w, data.h, image, position)
                }
            }
        } catch (e: Throwable) {
            // a label that can't be read is skipped
        }
        return labelData
    }
}
