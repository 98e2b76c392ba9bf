package app.ui6

import com.dalnetix.lily.live.activities.WebAuthActivity

// Supplies the view model factory, store or creation extras depending on mode
class WebAuthViewModelLambda(
    private val activity: WebAuthActivity,
    private val mode: Int
) : () -> Any {
    /**
     * Any mode other than 0 or 1 yields the creation extras.
     */
    override fun invoke(): Any = when (mode) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
