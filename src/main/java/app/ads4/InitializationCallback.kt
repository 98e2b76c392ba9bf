package app.ads4

import android.util.Log
import com.appodeal.ads.initializing.ApdInitializationCallback

/**
 * The end of the ad SDK's set-up started by [AppodealLifecycleCallbacks]: the errors, if any, are
 * logged; the ads themselves are loaded by the screens that show them.
 */
class InitializationCallback : ApdInitializationCallback {
    override fun onInitializationFinished(errors: List<Throwable>?) {
        errors?.forEach { Log.w("AppodealInit", it.toString()) }
    }
}
