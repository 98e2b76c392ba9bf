/*
 * Returns one of the activity's view-model pieces according to kind, cycling in groups of three.
 * For kinds 0 to 11, kind mod 3 of 0 gives the default factory, 1 gives the view-model store and 2
 * gives the default creation extras. Any kind above 11 or below 0 also gives the extras.
 */
package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import kotlin.jvm.internal.Lambda

class MultiCameraViewModelProvider(
    val activity: MultiCameraLiveActivity,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        2 -> activity.defaultViewModelCreationExtras
        3 -> activity.defaultViewModelProviderFactory
        4 -> activity.viewModelStore
        5 -> activity.defaultViewModelCreationExtras
        6 -> activity.defaultViewModelProviderFactory
        7 -> activity.viewModelStore
        8 -> activity.defaultViewModelCreationExtras
        9 -> activity.defaultViewModelProviderFactory
        10 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
