/*
 * Reads one of the splash activity's view-model parts each time it is invoked: kind 0 yields the
 * default factory, 1 the store, and any other kind the default creation extras.
 */
package app.ui6

import com.dalnetix.lily.live.activities.SplashScreenActivity
import kotlin.jvm.internal.Lambda

class ViewModelLambda(val activity: SplashScreenActivity, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
