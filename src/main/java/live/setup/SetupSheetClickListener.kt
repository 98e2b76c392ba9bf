package live.setup

import analytics.Analytics
import android.view.View
import app.home.HomeTab
import com.dalnetix.lily.live.ui.home.HomeActivity
import presenter.MenuPresenter

/**
 * Kind selects the button: 0 close, 1 primary, 2 help, 3 Studio, 4 to 6 alternative options.
 */
class SetupSheetClickListener(val fragment: YouTubeSetupFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.dismiss()


        // Primary button — the action depends on where the flow is.
            1 -> if (!fragment.busy) when (val s = fragment.state) {
                is SetupNeedsPermission -> fragment.handleStepResult(s)

                // Same destination as SetupSheetAction kind 2, so both entry points open one
                // create-channel page.
                CreateChannelState -> fragment.openUrl(
                    "https://www.youtube.com/create_channel", "create_channel", fromVerifyAction = true
                )

                is SetupNotEnabled, is ErrorState, null -> fragment.refreshStatus(manual = true)
                is SetupBlocked ->
                    fragment.openUrl("https://studio.youtube.com", "blocked_studio", fromVerifyAction = true)

                is SetupReady -> {
                    // Report the result to the caller under "yt_setup", including whether a live flow continues.
                    MenuPresenter.sendResult(
                        MenuPresenter.bundleOf(
                            "ready" to true,
                            "continue" to (fragment.arguments?.getBoolean("continue_live") == true)
                        ),
                        fragment,
                        "yt_setup"
                    )
                    // Close when continuing a live flow or when not hosted by HomeActivity;
                    // otherwise open the home tab.
                    val continueLive = fragment.arguments?.getBoolean("continue_live") == true
                    // The result is sent before dismiss or navigation, so the caller receives it
                    // even though the sheet goes away.
                    if (continueLive || fragment.activity !is HomeActivity) fragment.dismiss() else fragment.openTarget(
                        HomeTab.HOME
                    )
                }
            }


        // Secondary: open the support article.
            2 -> fragment.openUrl(
                "https://support.google.com/youtube/answer/2907883", "help", fromVerifyAction = false
            )


            // Any kind above 5 falls through to the Shorts option below, not to a no-op.
            3 -> fragment.openStudio()


        // Alternative options: log the choice, then open the matching tab.
            4 -> {
                // Each alternative logs the same event name, distinguished only by the action
                // value, plus the screen source.
                Analytics.logEvent(fragment, "yt_setup_alt", "action" to "switch_account", "source" to fragment.source)
                fragment.openTarget(HomeTab.ACCOUNTS)
            }


            5 -> {
                Analytics.logEvent(fragment, "yt_setup_alt", "action" to "other_platform", "source" to fragment.source)
                fragment.openTarget(HomeTab.HOME)
            }


            else -> {
                Analytics.logEvent(fragment, "yt_setup_alt", "action" to "short", "source" to fragment.source)
                fragment.openTarget(HomeTab.SHORTS)
            }
        }
    }
}
