/*
 * Reacts to TWITCH_SERVER events for TwitchTabFragment's view model.
 */
package app.live.ui

import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to Twitch server events collected by TwitchTabFragment.
 */
internal class TwitchServerFilterCollector(
    private val source: Int,
    private val fragment: TwitchTabFragment
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Source 0 reads a UserModel and switches server filtering off; any other source reads a
        // String and clears the filter.
        when (source) {
            0 -> if ((value as UserModel).platformName == "TWITCH_SERVER") {
                fragment.twitchViewModel.setServerFiltered(false)
            }
            else -> if (value as String == "TWITCH_SERVER") {
                fragment.twitchViewModel.clearServerFilter()
            }
        }
    }
}
