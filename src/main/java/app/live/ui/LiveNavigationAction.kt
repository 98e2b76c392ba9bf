package app.live.ui

import live.setup.LiveSetup
import live.setup.LiveStateHolder

/**
 * Opens the live setup sheet when setup is needed, otherwise runs the fallback.
 */
class LiveNavigationAction(
    private val stateHolder: LiveStateHolder,
    private val fragment: GoLiveFragment,
    private val fallback: () -> Unit
) : () -> Unit {
    /**
     * Setup takes priority; the fallback runs only when no setup is needed.
     */
    override fun invoke() {
        val needsSetup = LiveSetup.isSetupNeeded(stateHolder)
        if (needsSetup) {
            val fragmentManager = fragment.requireActivity().supportFragmentManager
            // The sheet goes on the activity's fragment manager under the "game_live" tag rather
            // than the fragment's child manager.
            LiveSetup.showSetupSheet(fragmentManager, "game_live", false)
        } else {
            fallback()
        }
    }
}
