// Stand-in for androidx.core's ActivityRecreator lifecycle callbacks (package-private in androidx.core.app), which
// watch the activity being recreated (app.dispatch4.DispatchRunnable kinds 2 and 3).
package recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleCheckCallbacks(@JvmField var currentlyRecreatingActivity: Any?) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (currentlyRecreatingActivity === activity) currentlyRecreatingActivity = null
    }
}
