/*
 * Fetches clips for a time window on the IO dispatcher, then in one atomic uiState update stores
 * them sorted with PlaybackPlacer and clears refreshing.
 */
package app.accountlink

import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Loads the clips for [windowStartMs, windowEndMs]. */
internal class LoadClipsAction(
    private val viewModel: VodsViewModel,
    private val windowStartMs: Long,
    private val windowEndMs: Long,
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO, BroadcastStore(viewModel, windowStartMs, windowEndMs))
        // Only success records windowStartMs as clipWindowStartMs; on Error the previous clips and
        // window start stay, and windowEndMs is never stored.
        viewModel.uiState.update { s ->
            when (result) {
                is DataResult.Success -> s.copy(
                    clips = result.value.sortedWith(PlaybackPlacer()),
                    clipsStatus = LoadState.LOADED,
                    clipWindowStartMs = windowStartMs,
                    refreshing = false,
                )
                is DataResult.Error -> s.copy(
                    clipsStatus = LoadState.ERROR,
                    refreshing = false,
                )
            }
        }
    }
}
