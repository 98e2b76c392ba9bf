/*
 * Runs one of two Twitch clip actions chosen by case index. Index 0 narrows the clips section to
 * the given VOD and loads that VOD's clips. Any other index shows the empty-clips state view.
 */
package app.live.ui

import app.accountlink.ContentType
import app.twitch.TwitchVod
import com.dalnetix.lily.live.R
import kotlinx.coroutines.flow.update

internal class ClipsTabActions(
    private val owner: TwitchTabFragment,
    private val vod: TwitchVod?,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // Switch to the clips section filtered to the selected VOD right away,
                // then load that VOD's clips.
                val vm = owner.twitchViewModel
                // Case 0 requires a non-null VOD. A null VOD throws here before any state changes.
                val selectedVod = vod!!
                // The section, filter and emptied clip list are set in one update, so the screen
                // switches before loadClips starts.
                vm.state.update {
                    it.copy(
                        section = ContentType.CLIPS,
                        clipFilter = selectedVod,
                        filteredClips = emptyList(),
                    )
                }
                vm.loadClips(selectedVod)
            }
            else -> owner.showStateView(
                icon = "🚩",
                titleRes = if (vod != null) {
                    // The title uses the VOD-specific empty text when a VOD was passed, and the
                    // general empty title otherwise.
                    R.string.twitch_clips_of_vod_empty
                } else {
                    R.string.twitch_clips_empty_title
                },
                message = owner.getString(R.string.twitch_clips_empty_body),
            )
        }
    }
}
