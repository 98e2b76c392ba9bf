/*
 * Fetches one page of archive VODs on the IO dispatcher and folds it into uiState, replacing the
 * list for a first page and appending for later pages.
 */
package app.accountlink

import app.live.stream.LiveTasksCoroutine
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Loads a page of archive VODs; null cursor means first page. */
internal class MergeClipsAction(
    private val viewModel: VodsViewModel,
    private val cursor: String?,
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO, LiveTasksCoroutine(viewModel, cursor))
        viewModel.uiState.update { s ->
            when (result) {
                is DataResult.Success -> {
                    val page = result.value
                    val combined = if (cursor == null) page.vods
                    else (s.vods + page.vods).distinctBy { it.id }
                    s.copy(
                        vods = combined,
                        vodCursor = page.cursor,
                        vodsStatus = LoadState.LOADED,
                        loadingMoreVods = false,
                        refreshing = false,
                    )
                }
                is DataResult.Error -> if (cursor != null) {
                    // A failed later page leaves vodsStatus and refreshing untouched.
                    s.copy(loadingMoreVods = false) // keep the loaded VODs
                } else {
                    // Only a failed first page marks the whole list as errored.
                    s.copy(vodsStatus = LoadState.ERROR, refreshing = false)
                }
            }
        }
    }
}
