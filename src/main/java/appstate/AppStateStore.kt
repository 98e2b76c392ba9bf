package appstate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's activity state as the services follow it: activityState holds how many of the app's
 * screens are started (0 while the app is in the background). The Application registers it for
 * its screens' lifecycle.
 */
object AppStateStore : Application.ActivityLifecycleCallbacks {
    @JvmField
    val activityState = MutableStateFlow(0)

    override fun onActivityStarted(activity: Activity) {
        activityState.value += 1
    }

    override fun onActivityStopped(activity: Activity) {
        activityState.value = (activityState.value - 1).coerceAtLeast(0)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
