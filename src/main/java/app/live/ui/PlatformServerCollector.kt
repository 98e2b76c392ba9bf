/*
 * Turns flow values into refreshContentOrder calls on the given ContentTabsFragment, and the mode
 * fixes the type each value must have.
 */
package app.live.ui

import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.flow.FlowCollector

class PlatformServerCollector(
    private val viewModel: ContentTabsFragment,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects a UserModel. A Twitch or Facebook platform name selects that tab,
                // and any other name passes a null tab.
                val user = value as UserModel
                val platformType = when (user.platformName) {
                    "TWITCH_SERVER" -> PlatformType.TWITCH
                    "FACEBOOK_SERVER" -> PlatformType.FACEBOOK
                    else -> null
                }
                ContentTabsFragment.refreshContentOrder(viewModel, tab = platformType)
            }
            1 -> {
                // Mode 1 expects the platform name string itself and passes the mapped type as the
                // removed platform.
                val state = value as String
                val platformType = when (state) {
                    "TWITCH_SERVER" -> PlatformType.TWITCH
                    "FACEBOOK_SERVER" -> PlatformType.FACEBOOK
                    else -> null
                }
                ContentTabsFragment.refreshContentOrder(viewModel, removed = platformType)
            }
            else -> {
                // Other modes only check that the value is a UserModel, throwing
                // ClassCastException otherwise, then refresh with defaults.
                value as UserModel
                ContentTabsFragment.refreshContentOrder(viewModel)
            }
        }
    }
}
