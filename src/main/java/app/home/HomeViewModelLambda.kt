/*
 * Supplies one of the activity's view-model inputs lazily by index: factory for 0, store for 1,
 * creation extras otherwise.
 */
package app.home

import com.dalnetix.lily.live.ui.home.HomeActivity

class HomeViewModelLambda(
    private val activity: HomeActivity,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
