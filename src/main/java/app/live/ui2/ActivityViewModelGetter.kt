package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity

/** Supplies the activity's view-model factory, store or creation extras, chosen by [kind]. */
class ActivityViewModelGetter(
    private val activity: FacebookCameraLiveActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Kind 0 gives the factory, 1 gives the store, and any other value gives the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
