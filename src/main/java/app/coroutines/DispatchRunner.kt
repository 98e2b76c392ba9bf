/*
 * Wraps one deferred call as a Runnable: the constructors store an integer selector, a timestamp
 * and two untyped payloads, and run() switches on the selector, casts target and value to the
 * types that branch expects and passes them on with the timestamp. Branch 0 updates the shared
 * SessionTracker.currentSession, starting, continuing or replacing it based on the gap since its
 * last event. Branch 8 adds a device-orientation breadcrumb, branch 9 trims and renumbers the
 * replay buffer, and branches 10 and 16 report a first rendered frame. The other branches hand
 * their payloads straight to one handler. All fields are set once at construction.
 */
package app.coroutines

import analytics.FirstFrameAnalyticsEvent
import android.content.Context
import android.content.res.Configuration
import com.applovin.impl.n5_2
import com.bytedance.sdk.component.wu.fm.ajl
import com.facebook.internal.c0_2
import com.facebook.v_2
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.ironsource.Ya
import com.my.tracker.ads.AdEvent
import com.my.tracker.miniapps.MiniAppEvent
import com.my.tracker.obfuscated.e0_2
import com.unity3d.mediation.LevelPlayAdError
import com.vallania.sdk.video.exo.video.w_2
import decoder.CodecAdapter
import decoder.InputDecoder
import decoder.OutputDecoder
import device.Platform
import exo.ExoComponentListener
import io.sentry.android.core.AppComponentsBreadcrumbsIntegration
import io.sentry.n0_2
import io.sentry.v5_2
import listeners.ListenerAction
import media.PlayerComponentListener
import playback.ErrorEvents
import playback.FirstFrameEvent
import replay.ReplayCacheAction
import util.CodecError
import util.DeviceInfo
import video.RendererListenerRelay
import video.VideoListenerRelay
import yads.gk3
import yads.mr0
import java.io.Serializable
import kotlin.jvm.internal.Ref

class DispatchRunner : Runnable {
    /**
     * Selects the branch in run(). The values 0 to 16 have their own branches, and any other value
     * falls through to the else branch.
     */
    @JvmField val taskId: Int
    /**
     * Handed to every branch. In branch 0 it is compared against millisecond thresholds, so
     * callers of that branch pass epoch milliseconds.
     */
    @JvmField val timestamp: Long
    /**
     * Untyped on purpose: each branch casts it, and a payload of the wrong type throws
     * ClassCastException inside run().
     */
    @JvmField val target: Any?
    @JvmField val value: Any?

    constructor(taskId: Int, timestamp: Long, target: Serializable?, value: Any?) {
        // This overload types target as Serializable, so it only suits serializable targets such
        // as the String used by branch 0. Other targets go through the Any? overloads.
        this.taskId = taskId
        this.timestamp = timestamp
        this.target = target
        this.value = value
    }

    override fun run() {
        when (taskId) {
            0 -> {
                // The cast to String is non-null, so branch 0 needs an activity name. The context
                // may be null.
                val activityName = target as String
                val appContext = value as Context?
                val currentSession = SessionTracker.currentSession
                val lastEventTime = if (currentSession != null) currentSession.lastEventTime as Long? else null
                // With no session yet, a new one starts at this timestamp with a null second
                // argument, and the start is logged.
                if (SessionTracker.currentSession == null) {
                    SessionTracker.currentSession = SessionState(timestamp, null)
                    val appId = SessionTracker.appId
                    SessionLogger.onSessionStart(appContext, activityName, appId)
                } else if (lastEventTime != null) {
                    // With the default 60-second timeout the limit is 60000 ms. A gap of 90000
                    // ends the session and starts a new one, a gap of 5000 counts one
                    // interruption, and a gap of 800 changes nothing.
                    val elapsed = timestamp - lastEventTime
                    SessionTracker.TAG
                    val settings = c0_2.b(v_2.b())
                    // A pause longer than the session timeout (seconds) starts a new session.
                    if (elapsed > (if (settings == null) 60 else settings.d) * 1000) {
                        SessionLogger.onSessionEnd(activityName, SessionTracker.currentSession, SessionTracker.appId)
                        val appId = SessionTracker.appId
                        SessionLogger.onSessionStart(appContext, activityName, appId)
                        SessionTracker.currentSession = SessionState(timestamp, null)
                    } else if (elapsed > 1000L) {
                        val session = SessionTracker.currentSession
                        if (session != null) {
                            session.interruptionCount++
                        }
                    }
                }
                // Whatever path ran above, the current session's last event time moves to this
                // timestamp and the session is saved. This includes a session whose lastEventTime
                // was null, which skips both checks above.
                val updatedSession = SessionTracker.currentSession
                if (updatedSession != null) {
                    updatedSession.lastEventTime = timestamp
                }
                val savedSession = SessionTracker.currentSession
                if (savedSession != null) {
                    savedSession.save()
                }
            }

            1 -> {
                // Branches 1 to 7 only forward their payloads. The argument order differs per
                // method, so the casts must match what each constructor call put into target and
                // value.
                n5_2.a(target as n5_2?, value as Thread?, timestamp)

            }

            2 -> {
                ajl.a(target as ajl?, value as Runnable?, timestamp)

            }

            3 -> {
                VideoRendererEventListener.EventDispatcher.d(
                    target as VideoRendererEventListener.EventDispatcher?, value, timestamp
                )

            }

            4 -> {
                Ya.b(target as Ya?, timestamp, value as LevelPlayAdError?)

            }

            5 -> {
                e0_2.I(target as e0_2?, value as MiniAppEvent?, timestamp)

            }

            6 -> {
                // The tracker is read from value and the name from target, which matches the
                // constructor that fixes taskId to 6.
                e0_2.n(value as e0_2?, target as String?, timestamp)

            }

            7 -> {
                e0_2.J(target as e0_2?, value as AdEvent?, timestamp)

            }

            8 -> {
                // Nothing is recorded while integration.c is null. The orientation comes from the
                // resources' current configuration, not from the Configuration passed in, which is
                // only attached as a hint.
                val integration = target as AppComponentsBreadcrumbsIntegration
                val configuration = value as Configuration?

                integration.c?.let { scopes ->

                    val orientation = when (integration.b.resources.configuration.orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> io.sentry.protocol.g_2.PORTRAIT
                        Configuration.ORIENTATION_LANDSCAPE -> io.sentry.protocol.g_2.LANDSCAPE
                        else -> null
                    }

                    // For example, PORTRAIT becomes "portrait". Any orientation other than
                    // portrait or landscape becomes "undefined".
                    val orientationString = orientation?.name?.lowercase() ?: "undefined"

                    val breadcrumb = io.sentry.h_2(timestamp)
                    breadcrumb.f = "navigation"
                    breadcrumb.h = "device.orientation"
                    breadcrumb.c(orientationString, "position")
                    breadcrumb.j = v5_2.INFO

                    val hint = n0_2()
                    hint.d("android:configuration", configuration)

                    scopes.a(breadcrumb, hint)
                }
            }

            9 -> {
                // The cache action runs first so that the trimming below sees its effect. If
                // captureStrategy.h is null, the action is skipped.
                val captureStrategy = target as io.sentry.android.replay.capture.e_2
                val cacheAction = value as ReplayCacheAction

                val cache = captureStrategy.h
                if (cache != null) {
                    cacheAction.invoke(cache, timestamp)
                }

                // The limit is the current time minus captureStrategy.t.getSessionReplay().h. For
                // example, 100000 - 30000 gives 70000, which is passed to both p and the segment
                // filter below.
                val bufferLimit = captureStrategy.v.getCurrentTimeMillis() - captureStrategy.t.getSessionReplay().h
                val currentCache = captureStrategy.h
                val screenshot = if (currentCache != null) currentCache.p(bufferLimit) else null
                captureStrategy.l_2.setValue(captureStrategy, io.sentry.android.replay.capture.c_2.s[2], screenshot)

                val segments = captureStrategy.x
                val changed = Ref.BooleanRef()
                // A Ref is used so that the i_2 object can set the flag that the code below reads.
                segments.r(io.sentry.android.replay.i_2(1, bufferLimit, changed, captureStrategy))

                // Renumbers the buffered segments when the list changed.
                if (changed.element) {
                    // Each segment's a.u and every m_2 event's e are set to the segment's list
                    // position, so the indices run 0, 1, 2 in order.
                    segments.forEachIndexed { index, item ->
                        val segment = item as io.sentry.android.replay.capture.h_2
                        segment.a.u = index
                        val events = segment.b.c
                        if (events != null) {
                            for (event in events as List<io.sentry.rrweb.b_2>) {
                                if (event is io.sentry.rrweb.m_2) {
                                    event.e = index
                                }
                            }
                        }
                    }
                }
            }

            10 -> {
                // The analytics event 26 is always sent. Listeners are notified only when the
                // output is the same object (===) as the player's current videoOutput, so a frame
                // from an older output reaches analytics but not listeners.
                val relay = target as VideoListenerRelay
                val output = value
                val componentListener = relay.listener as PlayerComponentListener
                DeviceInfo.debugInfo
                val player = componentListener.player
                val analyticsCollector = player.analyticsCollector
                val eventTime = analyticsCollector.generateEventTime()
                analyticsCollector.sendEvent(eventTime, 26, FirstFrameAnalyticsEvent(eventTime, output, timestamp))
                if (player.videoOutput === output) {
                    player.listeners.sendEvent(26, FirstFrameEvent())
                }
            }

            11 -> {
                (target as gk3).a(value, timestamp)
            }

            12 -> {
                mr0.a(timestamp, target as (() -> Unit)?, value as (() -> Unit)?)
            }

            13 -> {
                // Branches 13 to 15 wrap the failure and timestamp with ErrorEvents.of and send
                // the result to that component's errorListener. Branch 15 expects a CodecError
                // instead of an Exception.
                val decoder = target as InputDecoder
                decoder.errorListener.onError(ErrorEvents.of(value as Exception?, timestamp))
            }

            14 -> {
                val decoder = target as OutputDecoder
                decoder.errorListener.onError(ErrorEvents.of(value as Exception?, timestamp))
            }

            15 -> {
                val adapter = target as CodecAdapter
                adapter.errorListener.onError(ErrorEvents.of(value as CodecError?, timestamp))
            }

            16 -> {
                // Mirrors branch 10 for the Exo component listener, using different event objects
                // for analytics and listeners.
                val relay = target as RendererListenerRelay
                val output = value
                val componentListener = relay.listener as ExoComponentListener
                Platform.apiLevel
                val player = componentListener.player
                val analyticsCollector = player.analyticsCollector
                val eventTime = analyticsCollector.generateEventTime()
                analyticsCollector.sendEvent(eventTime, 26, com.amazon.aps.shared.util.b_2(eventTime, output, timestamp))
                if (player.videoOutput === output) {
                    player.listeners.sendEvent(26, ListenerAction(5))
                }
            }

            else -> {
                (target as w_2).a(value, timestamp)
            }
        }
    }

    /**
     * Fixes taskId to 6 and stores the name in target and the tracker in value, which is the
     * layout branch 6 reads.
     */
    constructor(tracker: e0_2?, name: String?, timestamp: Long) {
        this.taskId = 6
        this.value = tracker
        this.target = name
        this.timestamp = timestamp
    }

    /**
     * Same fields as the next overload. Only the parameter order differs, with taskId passed last
     * in both.
     */
    constructor(target: Any?, timestamp: Long, value: Any?, taskId: Int) {
        this.taskId = taskId
        this.target = target
        this.timestamp = timestamp
        this.value = value
    }

    constructor(target: Any?, value: Any?, timestamp: Long, taskId: Int) {
        this.taskId = taskId
        this.target = target
        this.value = value
        this.timestamp = timestamp
    }
}
