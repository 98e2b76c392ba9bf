/*
 * Listens to activity lifecycle and configuration callbacks and records a breadcrumb for each
 * activity transition. It also pushes state into the shared AudioMixerState. Resume stores the
 * activity as the current one and emits it. Pause, destroy and configuration changes emit the
 * matching ActivityProvider state. tryEmit does not suspend, so a value that a flow cannot take at
 * once is not delivered.
 */
package com.appodeal.ads.context

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import app.ads.callbacks.AudioMixerState
import com.appodeal.ads.analytics.breadcrumbs.BreadcrumbRecorder
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.lang.ref.WeakReference

internal class ActivityLifecycleTracker(
    private val stateHolder: AudioMixerState
) : Application.ActivityLifecycleCallbacks,
    ComponentCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        BreadcrumbRecorder.record(ActivityBreadcrumb(activity, 0))
    }

    override fun onActivityStarted(activity: Activity) {
        BreadcrumbRecorder.record(ActivityBreadcrumb(activity, 1))
    }

    override fun onActivityResumed(activity: Activity) {
        BreadcrumbRecorder.record(ActivityBreadcrumb(activity, 3))
        // A weak reference does not keep the activity alive once the system finishes with it.
        val activityRef = WeakReference(activity)
        stateHolder.activityRef = activityRef
        stateHolder.activityFlow.tryEmit(activityRef)
        stateHolder.stateFlow.tryEmit(ActivityProvider.State.Resumed(activityRef))
    }

    override fun onActivityPaused(activity: Activity) {
        BreadcrumbRecorder.record(ActivityBreadcrumb(activity, 4))
        stateHolder.stateFlow.tryEmit(ActivityProvider.State.Paused(WeakReference(activity)))
    }

    override fun onActivityStopped(activity: Activity) {
        BreadcrumbRecorder.record(ActivityBreadcrumb(activity, 5))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        BreadcrumbRecorder.record(ActivityBreadcrumb(activity, 2))
        // Clears the current activity only if it is the one being destroyed. If an older activity
        // is destroyed after a newer one resumed, the newer reference is kept.
        if (stateHolder.activityRef?.get() == activity) {
            stateHolder.activityFlow.tryEmit(WeakReference(null))
            stateHolder.activityRef = null
        }
        // Destroyed is emitted for every activity, whether or not it is the current one.
        stateHolder.stateFlow.tryEmit(ActivityProvider.State.Destroyed(WeakReference(activity)))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        stateHolder.stateFlow.tryEmit(ActivityProvider.State.ConfigurationChanged(newConfig))
    }

    override fun onLowMemory() {}
}
