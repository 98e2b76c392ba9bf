package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity

/**
 * Supplies the view model pieces an activity-scoped lookup needs: kind 0 the factory, 1 the store,
 * any other kind the creation extras.
 */
class KickViewModelProviderLambda(private val activity: KickCameraLiveActivity, private val kind: Int) : () -> Any {
    /**
     * Supplies the activity's view model factory, store or creation extras.
     */
    override operator fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory


        1 -> activity.viewModelStore

        else -> activity.defaultViewModelCreationExtras
    }
}
