package live.setup

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.accountlink.YouTubeViewModel

internal class GoLiveController(
    private val activity: FragmentActivity,
    private val viewModel: YouTubeViewModel,
    val button: () -> Unit,
    val goLive: () -> Unit
) {
    /**
     * Starts false, so taps go straight to goLive until the sheet reports a result.
     */
    var needsSetup = false

    init {
        // Tied to the activity lifecycle; each "yt_setup" result updates the flag and refreshes
        // the button.
        activity.supportFragmentManager.setFragmentResultListener(
            "yt_setup",
            activity
        ) { _, bundle ->
            needsSetup = bundle.getBoolean(YouTubeSetupFragment.KEY_NEEDS_SETUP, false)
            button()
        }
    }

    fun onGoLiveClicked() {
        if (needsSetup) {
            val fm = activity.supportFragmentManager

            // De-dupe: don't open a second sheet
            if (fm.findFragmentByTag("YtSetupSheet") != null) return
            // Showing after state is saved would throw, so the tap is silently dropped.
            if (fm.isStateSaved) return

            YouTubeSetupFragment().apply {
                arguments = bundleOf(
                    "source" to "go_live_button",
                    "continue_live" to true
                )
            }.showNow(fm, "YtSetupSheet")
        } else {
            // No setup needed, so going live starts immediately.
            goLive()
        }
    }

    // Stores an empty ready channel for the current account
    fun resetSelectedChannel() {
        // Skipped when no channel id is known; the empty string makes the next check ask again.
        viewModel.getChannelId()?.let { key ->
            SetupPreferences(activity).saveReadyChannel(key, "")
        }
    }
}
