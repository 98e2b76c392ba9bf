/*
 * Returns one of the activity's view-model pieces by index: 0 gives the provider factory, 1 the
 * store, and any other index the creation extras.
 */
package app.background

import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity

class FacebookViewModelProvider(
    private val activity: FacebookVideoLiveActivity,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
