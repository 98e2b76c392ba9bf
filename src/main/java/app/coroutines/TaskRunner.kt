/*
 * Runs one of a fixed set of global actions chosen by an integer selector. Since there is no
 * payload, each branch acts only on static state. Many branches are wrapped in a CrashGuard
 * pattern: the branch is skipped while a class is flagged as crashing, and any throwable is passed
 * to handleThrowable for that class. Branch 1 reads saved preference values into
 * SessionTracker.currentSession, the same field DispatchRunner's branch 0 maintains. Branch 2
 * keeps fetched models in shared preferences and reuses them for up to three days.
 */
package app.coroutines

import android.os.Process
import android.preference.PreferenceManager
import app.ads.bridge.AdBridge
import com.dalnetix.lily.live.services.DefaultRecorderService
import com.dalnetix.lily.live.services.LiveStreamService
import com.applovin.impl.t7_2
import com.appodeal.ads.w1_2
import com.appsflyer.internal.AFj1rSDK
import com.facebook.internal.c0_2
import com.facebook.internal.g0_2
import com.facebook.internal.h0_2
import com.facebook.internal.s_2
import com.facebook.internal.x_2
import com.facebook.v_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.my.target.common.MyTargetManager
import com.vungle.ads.internal.AnalyticsClient
import features.FeatureEnabler
import integrity.IntegrityManager
import io.appmetrica.analytics.impl.q0_2
import io.bidmachine.AdRequest
import io.bidmachine.SessionManager
import io.sentry.android.ndk.SentryNdk
import models.ModelStore
import org.json.JSONObject
import safety.CrashGuard
import tracking.EventTracker
import java.util.UUID

/**
 * The selector for run(). The values 0 to 28 have their own branches, and every other value,
 * including negative ones, runs the else branch.
 */
class TaskRunner(@JvmField val taskId: Int) : Runnable {

    /**
     * The service argument is not used. This constructor always selects branch 5.
     */
    constructor(service: LiveStreamService?) : this(5)

    override fun run() {
        when (taskId) {
            0 -> EventTracker.update()
            // Restores the persisted session when none is active yet.
            1 -> if (SessionTracker.currentSession == null) {
                // A session is restored only when the start time and end time are both non-zero
                // and an id is stored. Otherwise currentSession is set to null. An existing
                // session is never replaced.
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(v_2.a())
                val sessionStartTime = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                val sessionEndTime = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                val sessionId = sharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                var restoredSession: SessionState? = null
                if (sessionStartTime != 0L && sessionEndTime != 0L && sessionId != null) {
                    val session = SessionState(sessionStartTime, sessionEndTime)
                    // Defaults to 0 interruptions when the key is missing.
                    session.interruptionCount = sharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                    val sourcePreferences = PreferenceManager.getDefaultSharedPreferences(v_2.a())
                    var sourceAppInfo: SourceAppInfo? = null
                    // Source info is set only when the calling-package key exists. openedByAppLink
                    // defaults to false.
                    if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                        val callingPackage = sourcePreferences.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null)
                        val openedByAppLink = sourcePreferences.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                        sourceAppInfo = SourceAppInfo(callingPackage, openedByAppLink)
                    }
                    session.sourceAppInfo = sourceAppInfo
                    // The restore time is the current clock, not a stored value.
                    session.restoreTime = System.currentTimeMillis()
                    session.sessionId = UUID.fromString(sessionId)
                    restoredSession = session
                }
                SessionTracker.currentSession = restoredSession
            }
            2 -> {
                val modelStore = ModelStore.INSTANCE
                if (!CrashGuard.isCrashing(ModelStore::class.java)) {
                    try {
                        val sharedPreferences = v_2.a().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val modelsJson = sharedPreferences.getString("models", null)
                        // A missing or empty string gives an empty JSONObject, which then fails
                        // the non-empty check below and forces a fetch.
                        var models = if (modelsJson != null && modelsJson.length != 0) {
                            JSONObject(modelsJson)
                        } else {
                            JSONObject()
                        }
                        val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                        // Cached models are reused for three days.
                        var isCacheValid = false
                        // The cache is considered only when the s_2.ModelRequest check passes,
                        // models are present, the store is not flagged as crashing and a request
                        // time was saved.
                        if (com.facebook.internal.v_2.b(s_2.ModelRequest) && models.length() != 0
                            && !CrashGuard.isCrashing(modelStore) && requestTimestamp != 0L
                        ) {
                            try {
                                // 259200000 ms = 3 × 24 × 3600 × 1000. A request made two days ago
                                // is reused, while one made four days ago triggers a new fetch.
                                isCacheValid = System.currentTimeMillis() - requestTimestamp < 259200000L
                            } catch (e_: Throwable) {
                                CrashGuard.handleThrowable(modelStore, e_)
                            }
                        }
                        if (!isCacheValid) {
                            // A null fetch result returns from run() without adding models or
                            // touching the stored copy.
                            models = modelStore.fetchModels() ?: return
                            // Saving the fetch time here restarts the three-day window.
                            sharedPreferences.edit().putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        // Models are added before they are applied, and this applies to both
                        // cached and freshly fetched models.
                        modelStore.addModels(models)
                        modelStore.applyModels()
                    } catch (e_: Exception) {
                    } catch (e_: Throwable) {
                        CrashGuard.handleThrowable(ModelStore::class.java, e_)
                    }
                }
            }
            // This branch is gated and reported under ModelStore rather than FeatureEnabler.
            3 -> if (!CrashGuard.isCrashing(ModelStore::class.java)) {
                try {
                    FeatureEnabler.enable()
                } catch (e_: Throwable) {
                    CrashGuard.handleThrowable(ModelStore::class.java, e_)
                }
            }
            4 -> if (!CrashGuard.isCrashing(ModelStore::class.java)) {
                try {
                    // Failures while setting the integrity flags are charged to IntegrityManager.
                    // Anything escaping that block is charged to ModelStore.
                    if (!CrashGuard.isCrashing(IntegrityManager::class.java)) {
                        try {
                            IntegrityManager.enabled = true
                            IntegrityManager.sampleEnabled = x_2.b("FBSDKFeatureIntegritySample", v_2.b(), false)
                        } catch (e_: Throwable) {
                            CrashGuard.handleThrowable(IntegrityManager::class.java, e_)
                        }
                    }
                } catch (e_: Throwable) {
                    CrashGuard.handleThrowable(ModelStore::class.java, e_)
                }
            }
            5 -> LiveStreamService.instanceRef
            6 -> DefaultRecorderService.TAG
            7 -> t7_2.c()
            8 -> {
                val pendingActions = com.appodeal.ads.adapters.bidon.e_2.a
                // The loop runs every queued action and then swaps in an empty list only if the
                // list is still the one just run. If another thread changed it meanwhile, the loop
                // goes through the current list again.
                do {
                    val actions = pendingActions.value
                    val iterator = (actions as List<*>).iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as Function0<*>).invoke()
                    }
                } while (!pendingActions.compareAndSet(actions, emptyList<Any?>()))
            }
            9 -> {
                val testActivity = com.appodeal.ads.m1_2.c
                // f() is called before c() on the same object.
                testActivity.f()
                testActivity.c()
            }
            10 -> w1_2.f.set(false)
            11 -> AFj1rSDK.a()
            12 -> com.facebook.appevents.h_2.d(com.facebook.appevents.n_2.EAGER_FLUSHING_EVENT)
            13 -> com.facebook.appevents.c_2.a()
            14 -> if (!CrashGuard.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        com.facebook.appevents.h_2.c = null
                        com.facebook.appevents.j_2.c
                        // Clears h_2.c, then flushes with the TIMER reason unless reflection.a.n()
                        // returns 2.
                        if (com.appodeal.ads.utils.reflection.a.n() != 2) {
                            com.facebook.appevents.h_2.d(com.facebook.appevents.n_2.TIMER)
                        }
                    } catch (e_: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.h_2::class.java, e_)
                    }
                }
            15 -> if (!CrashGuard.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        // The current a_4 is passed to i_2.Z before being replaced with a new
                        // AdBridge(13), so the old contents are handed off first.
                        com.facebook.appevents.i_2.Z(com.facebook.appevents.h_2.a_4)
                        com.facebook.appevents.h_2.a_4 = AdBridge(13)
                    } catch (e_: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.h_2::class.java, e_)
                    }
                }
            16 -> {
                // A HashSet is used so that several keys sharing one application id lead to a
                // single c0_2.k(appId, true) call.
                val applicationIds = HashSet<String?>()
                com.facebook.appevents.h_2.a_4
                var keys: Set<*>? = null
                if (!CrashGuard.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        keys = com.facebook.appevents.h_2.a_4.keys()
                    } catch (e_: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.h_2::class.java, e_)
                    }
                }
                for (b in keys!!) {
                    applicationIds.add((b as com.facebook.appevents.b_2).b)
                }

                for (appId in applicationIds) {
                    c0_2.k(appId, true)
                }
            }
            17 -> {
                // Calls a(true) on every entry in h0_2.b. The finally block resets h0_2.c to false
                // even when one of those calls throws, before CrashGuard sees the throwable. While
                // h0_2 is flagged as crashing, the flag is left unchanged.
                val isRunning = h0_2.c
                if (!CrashGuard.isCrashing(h0_2::class.java)) {
                    try {
                        try {
                            val iterator = h0_2.b.iterator()
                            while (iterator.hasNext()) {
                                (iterator.next() as g0_2).a(true)
                            }
                        } finally {
                            isRunning.set(false)
                        }
                    } catch (e_: Throwable) {
                        CrashGuard.handleThrowable(h0_2::class.java, e_)
                    }
                }
            }
            18 -> AlarmManagerSchedulerBroadcastReceiver.a
            19 -> MyTargetManager.e()
            20 -> com.vallania.sdk.base.common.p_2.c()
            21 -> AnalyticsClient.a()
            22 -> if (!CrashGuard.isCrashing(FeatureEnabler::class.java)) {
                try {
                    val initialized = FeatureEnabler.initialized
                    // The flag is set before initialize() runs, so a failed initialize() is not
                    // retried and later runs do nothing.
                    if (!initialized.get()) {
                        initialized.set(true)
                        FeatureEnabler.INSTANCE.initialize()
                    }
                } catch (e_: Throwable) {
                    CrashGuard.handleThrowable(FeatureEnabler::class.java, e_)
                }
            }
            23 -> q0_2.e()
            24 -> AdRequest.j()
            25 -> AdRequest.e()
            26 -> {
                try {
                    // Branches 26 and 27 resume or pause the session and silently drop any
                    // failure.
                    SessionManager.get().resume()
                } catch (e_: Throwable) {
                }
            }
            27 -> {
                try {
                    SessionManager.get().pause()
                } catch (e_: Throwable) {
                }
            }
            28 -> {
                // Stores the Linux thread id of whichever thread runs this task, so it must be run
                // on the thread that id should describe.
                io.sentry.android.core.internal.util.e_2.b = Process.myTid()
            }
            else -> {
                // Any selector not matched above, including negative values, calls SentryNdk.a().
                SentryNdk.a()
            }
        }
    }
}
