/*
 * Dispatches the Twitch tab's state-card buttons by case index. The actions are: retry a refresh,
 * open the stream settings page, switch between clips and VODs, reset the clip filter, show the
 * empty-VODs card, or start account sync. Case 6 builds its card buttons from new instances of
 * this class with indexes 1 and 2. Those indexes must keep their meaning.
 */
package app.live.ui

import android.app.Activity
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.accountlink.ContentType
import app.accountlink.LoadState
import analytics.Analytics
import com.dalnetix.lily.live.R
import kotlinx.coroutines.flow.update

/**
 * Action callback for the shared Twitch state card buttons.
 */
class TwitchTabActions(
    private val owner: TwitchTabFragment,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                Analytics.logEvent(owner, "twitch_tab_action", "action" to "retry")
                owner.twitchViewModel.refresh(force = false)
            }
            1 -> {
                Analytics.logEvent(owner, "twitch_tab_action", "action" to "open_settings")
                val ctx = owner.requireContext()
                val url = "https://dashboard.twitch.tv/settings/stream"
                try {
                    val open = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url),
                    ).apply {
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                        if (ctx is Service || ctx !is Activity) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                    ctx.startActivity(open)
                } catch (e: ActivityNotFoundException) {
                    // When no installed app can view the page, startActivity throws
                    // ActivityNotFoundException and a short toast is shown instead. The click has
                    // already been logged.
                    Toast.makeText(
                        ctx,
                        R.string.twitch_no_app,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            // Indexes 2 and 4 both switch to clips; index 3 switches to VODs.
            2 -> owner.selectSection(ContentType.CLIPS)
            3 -> owner.selectSection(ContentType.VODS)
            4 -> owner.selectSection(ContentType.CLIPS)
            5 -> {
                // Reset the clip filter state directly.
                val vm = owner.twitchViewModel
                // The filter job, if any, is stopped before the reset. The filter, its results and
                // its status then return to their idle values together in one update.
                vm.filterJob?.cancel(null)
                vm.state.update { current ->
                    current.copy(
                        clipFilter = null,
                        filteredClips = emptyList(),
                        filteredStatus = LoadState.IDLE,
                    )
                }
            }
            6 -> {
                // The primary button reuses index 1 (open settings) and the secondary reuses index
                // 2 (show clips).
                owner.showStateView(
                    icon = "\uD83D\uDDC2\uFE0F",
                    titleRes = R.string.twitch_vods_empty_title,
                    message = owner.getString(R.string.twitch_vods_empty_body),
                    showSteps = true,
                    primary = R.string.twitch_open_settings to TwitchTabActions(owner, 1),
                    secondary = R.string.twitch_see_channel_clips to TwitchTabActions(owner, 2),
                )
            }
            else -> {
                // Any index not listed above, including out-of-range ones, is handled as sign-in
                // and starts a sync on the shared view model.
                Analytics.logEvent(owner, "twitch_tab_action", "action" to "sign_in")
                owner.sharedViewModel.launchSync()
            }
        }
    }
}
