package app.ui6

import com.dalnetix.lily.live.activities.TwitchPlayerActivity

// Supplies the view model factory, store or creation extras depending on mode
class TwitchPlayerViewModelLambda(
    private val activity: TwitchPlayerActivity,
    private val mode: Int
) : () -> Any {
    /**
     * Callers must cast the result to the type that matches the mode they passed.
     */
    override fun invoke(): Any = when (mode) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
