/*
 * Watches activity lifecycle events in one of two modes, chosen by the mode value that the private
 * constructor stores. In mode 0, target is a WeakReference to one activity and callback is a t1_2.
 * On resume, pause and destroy of that exact instance, the watcher drives the f object of the
 * t1_2. On destroy it also quits f's HandlerThread and unregisters c.g from the application. In
 * mode 1, target is the Application and callback is a Function0, and the only event acted on is
 * the destruction of a LiveQualityActivity. Created, started, stopped and save-state events are
 * ignored in both modes.
 */
package io.sentry.android.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.HandlerThread

import com.dalnetix.lily.live.ui.settings.LiveQualityActivity

import io.appmetrica.analytics.impl.jp_2

import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * mode decides how target and callback are cast. Mode 0 expects a WeakReference and a t1_2, and
 * any other mode expects an Application and a Function0. A mismatched pair fails with
 * ClassCastException when an event arrives.
 */
class ActivityLifecycleWatcher private constructor(
    val mode: Int,
    val target: Any?,
    val callback: Any?,
) : Application.ActivityLifecycleCallbacks {

    // mode 1: unregisters itself and runs the callback once LiveQualityActivity is destroyed for good
    constructor(c: Application, d: Function0<*>) : this(
        1,
        c as Any,
        d as Any,
    )

    // mode 0: follows one activity through a weak reference and releases t1_2's resources with it
    constructor(c: t1_2, activity: WeakReference<Activity?>) : this(
        0,
        activity,
        c as Any,
    )

    private fun handleCreated(activity: Activity, bundle: Bundle?) {}

    private fun handleSaveState(activity: Activity, bundle: Bundle?) {}

    private fun handleStarted(activity: Activity) {}

    private fun handleStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Only mode 0 reacts to resume; every other mode falls through to Unit.
        when (mode) {
            0 -> {
                val activityRef: Reference<*> = target as WeakReference<*>
                // This compares identity with the referent. A cleared reference yields null, which
                // matches no activity, so nothing runs once the tracked activity has been
                // collected.
                if (activity === activityRef.get()) {
                    val c = callback as t1_2
                    val fileExplorer = c.f
                    // The callback keeps only the weak reference, so the pending callback does not
                    // hold the activity alive.
                    fileExplorer?.b(activity, m1_2 {
                        // The reference is read again when the callback fires, because the
                        // activity may have finished, been destroyed or been collected since it
                        // resumed.
                        val tracked = activityRef.get() as Activity?
                        if (tracked != null && !tracked.isFinishing && !tracked.isDestroyed) {
                            tracked.runOnUiThread(jp_2(14, c, tracked))
                        }
                    })
                }
            }

            else -> Unit
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (mode) {
            0 -> {
                val activityRef = target as WeakReference<*>
                if (activity === activityRef.get()) {
                    val c = callback as t1_2
                    val fileExplorer = c.f
                    // On pause of the tracked activity, c() is called on f. A null f, which is
                    // what destroy leaves behind, is skipped.
                    fileExplorer?.c()
                }
            }

            else -> Unit
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (mode) {
            0 -> {
                val activityRef = target as WeakReference<*>
                // Cleanup runs only for the tracked instance; destroy events from other activities
                // are ignored.
                if (activity === activityRef.get()) {
                    val c = callback as t1_2
                    val fileExplorer = c.f
                    if (fileExplorer != null) {
                        fileExplorer.c()
                        // c() is called before the thread is quit. d and e are cleared only when a
                        // thread existed. Then f is dropped, so any later resume or pause finds
                        // null and does nothing.
                        val handlerThread: HandlerThread? = fileExplorer.d
                        if (handlerThread != null) {
                            // quitSafely lets messages already due on the looper be handled before
                            // the thread stops.
                            handlerThread.quitSafely()
                            fileExplorer.d = null
                            fileExplorer.e = null
                        }
                        c.f = null
                    }
                    if (c.g != null) {
                        // c.context may be wrapped in several ContextWrapper layers. The loop
                        // follows baseContext until it reaches an Activity and stops at the first
                        // context that is not a wrapper. For example, a ContextThemeWrapper around
                        // an Activity yields that Activity after one step.
                        var context: Context? = c.context
                        var activity: Activity? = null
                        while (context is ContextWrapper) {
                            if (context is Activity) {
                                activity = context
                                break
                            }
                            context = context.baseContext
                        }
                        // If no Activity is found, the listener cannot be unregistered here, but
                        // c.g is still cleared below.
                        if (activity != null) {
                            activity.application.unregisterActivityLifecycleCallbacks(
                                c.g,
                            )
                        }
                        c.g = null
                    }
                }
            }

            else -> {
                // isChangingConfigurations skips destroys caused by a configuration change such as
                // rotation. The watcher unregisters itself before invoking the callback, so a
                // later destroy no longer reaches it.
                if (LiveQualityActivity::class.java.isInstance(activity) && !activity.isChangingConfigurations) {
                    (target as Application).unregisterActivityLifecycleCallbacks(this)
                    (callback as Function0<*>).invoke()
                }
            }
        }
    }

}
