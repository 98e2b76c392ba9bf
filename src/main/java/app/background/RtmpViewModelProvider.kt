/*
 * Returns a view-model piece by index: 0 or 3 gives the provider factory, 1 or 4 the store, and
 * any other index the creation extras.
 */
package app.background

import com.dalnetix.lily.live.activities.videofile.RTMPVideoLiveActivity

class RtmpViewModelProvider(
    private val activity: RTMPVideoLiveActivity,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0, 3 -> activity.defaultViewModelProviderFactory
        1, 4 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
