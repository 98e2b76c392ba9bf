/*
 * Fetches clips for one VOD on the IO dispatcher and, if that VOD is still the clip filter, writes
 * the matching clips, sorted with PlaybackPlacer, into the view model's uiState.
 */
package app.accountlink

import app.melvibex.CommandCoroutine
import app.twitch.TwitchVod
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class FilterClipsAction(
    private val vod: TwitchVod,
    private val viewModel: VodsViewModel,
) {
    suspend fun run() {
        // An hour past the VOD's end, but no later than a minute from now.
        val clipWindowEnd = minOf(
            vod.getTimestampMs() + 60 * 60_000L,
            System.currentTimeMillis() + 60_000L,
        )
        val result = withContext(Dispatchers.IO, CommandCoroutine(viewModel, vod, clipWindowEnd))
        viewModel.uiState.update { s ->
            if (s.clipFilter?.id != vod.id) return@update s
            // On Error, the earlier filteredClips are kept.
            when (result) {
                is DataResult.Success -> {
                    // Clips made from this VOD, or created within its time span.
                    val forThis = result.value.filter {
                        // Both ends of the createdAt range are inclusive.
                        it.vodId == vod.id ||
                                (vod.createdAt <= it.createdAt &&
                                        it.createdAt <= vod.getTimestampMs())
                    }
                    s.copy(
                        filteredClips = forThis.sortedWith(PlaybackPlacer()),
                        filteredStatus = LoadState.LOADED,
                    )
                }
                is DataResult.Error -> s.copy(filteredStatus = LoadState.ERROR)
            }
        }
    }
}
