package quality

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity

/**
 * Waits for the quality settings screen to close for good, then unregisters itself and runs
 * callback once (a configuration change also destroys the screen, and is skipped).
 */
class QualityExitWatcher(val application: Application, val callback: () -> Unit) : Application.ActivityLifecycleCallbacks {

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is LiveQualityActivity && !activity.isChangingConfigurations) {
            application.unregisterActivityLifecycleCallbacks(this)
            callback()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
