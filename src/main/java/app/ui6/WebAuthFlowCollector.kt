/*
 * Collects repository status with the upstream work on IO; collectLatest cancels an unfinished
 * handler when a newer status arrives.
 */
package app.ui6

import com.dalnetix.lily.live.activities.WebAuthActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

suspend fun WebAuthActivity.WebAuthFlowCollector(i: Int) {
    viewModel.value.repository.observeStatus(false).flowOn(Dispatchers.IO).collectLatest(
        FeedUiState(this, null, i))
}
