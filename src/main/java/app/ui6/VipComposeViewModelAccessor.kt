package app.ui6

import com.dalnetix.lily.live.activities.VipComposeActivity

/**
 * Supplies the view model parts of a [VipComposeActivity].
 *
 * - `0` `defaultViewModelProviderFactory`.
 * - `1` `viewModelStore`.
 * - any other kind `defaultViewModelCreationExtras`.
 */
class VipComposeViewModelAccessor(
    private val activity: VipComposeActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Kinds 0 and 1 are fixed; every other value, including negatives, yields the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
