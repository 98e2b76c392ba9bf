/*
 * Returns one of the activity's view-model pieces according to kind. Kinds 0 and 3 give the
 * default factory, kinds 1 and 4 give the view-model store, and any other kind gives the default
 * creation extras.
 */
package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import kotlin.jvm.internal.Lambda

class RTMPViewModelProvider(
    val activity: RTMPCameraLiveActivity,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
