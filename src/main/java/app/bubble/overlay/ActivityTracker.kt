/*
 * Tracks the most recently created HomeActivity and the activities in its task that are started
 * but not yet stopped or destroyed. The home is held weakly, and each activity is keyed by its
 * identity hash. Creating a new home clears the set.
 */
package app.bubble.overlay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalnetix.lily.live.ui.home.HomeActivity
import java.lang.ref.WeakReference

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Identity hashes of activities started in the home's task, in insertion order; emptied
     * whenever a new HomeActivity is created.
     */
    private val startedHomeIds = linkedSetOf<Int>()
    /**
     * Weak, so this process-wide object does not keep the home alive; it is set back to null when
     * that same instance is destroyed.
     */
    private var currentHome: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is HomeActivity) {
            currentHome = WeakReference(activity)
            startedHomeIds.clear()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // With no home, or once the home has been collected, starts are not recorded.
        val home = currentHome?.get() ?: return
        if (activity.taskId == home.taskId) {
            startedHomeIds.add(System.identityHashCode(activity))
        }
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        // Removing happens for any activity, so a hash that was never added is a no-op.
        startedHomeIds.remove(System.identityHashCode(activity))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        startedHomeIds.remove(System.identityHashCode(activity))
        if (currentHome?.get() === activity) {
            currentHome = null
        }
    }
}
