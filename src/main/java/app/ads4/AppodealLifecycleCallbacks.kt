/*
 * Starts the Appodeal SDK from the first non-splash activity that is created, acting as lifecycle
 * callbacks on the Application. Only onActivityCreated does work; the other hooks are empty.
 */
package app.ads4

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.AppContext
import com.dalnetix.lily.live.activities.SplashScreenActivity
import com.appodeal.ads.Appodeal

class AppodealLifecycleCallbacks(
    private val shouldSkipInit: () -> Any?
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Splash activities never start the SDK, so the next activity created while the SDK is
        // still uninitialized does it.
        if (activity is SplashScreenActivity) {
            return
        }
        // shouldSkipInit must return a Boolean, because the cast fails on anything else. Each
        // created activity repeats this check, so another start is tried until the SDK reports it
        // is initialized.
        if (!Appodeal.isInitialized(3) && !(shouldSkipInit.invoke() as Boolean)) {
            AppContext.LOG.log(activity.javaClass.simpleName)
            if (Appodeal.isInitialized(3)) {
                return
            }
            Appodeal.setTesting(false)
            Appodeal.setAutoCache(128, false)
            Appodeal.initialize(
                activity,
                "YOUR_APPODEAL_APP_KEY",
                647,
                InitializationCallback()
            )
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
