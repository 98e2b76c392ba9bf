/*
 * Returns one of the activity's view-model objects, chosen by kind: 0 the default factory, 1 the
 * ViewModelStore, and any other value the default creation extras.
 */
package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity

class TwitchViewModelAccessor(val activity: TwitchCameraLiveActivity, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
