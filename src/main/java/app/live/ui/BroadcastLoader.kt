/*
 * Loads one broadcast for the live list fragment and passes each result to an action on the host.
 * Branch 0 builds a YouTube flow on the IO dispatcher, and any other branch asks the view model.
 * Both first show the progress bar, and collectLatest cancels an unfinished action when a newer
 * result arrives.
 */
package app.live.ui

import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.model.LiveBroadcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BroadcastLoader(
    private val branch: Int,
    private val host: LiveListFragment,
    private val broadcastId: String,
) {

    suspend fun invokeSuspend(result: Any?): Any? {
        when (branch) {
            0 -> {
                // The binding is asserted non-null, so this must run while the view exists.
                val progressBar = (host.binding!! as FragmentLiveVideoBinding).progressBar
                progressBar.show()
                val flow: Flow<DataResult<LiveBroadcast>> =
                    host.liveViewModel.youtube?.let { yt ->
                        val cb = flow(YouTubeLiveVideoFlow(yt, broadcastId, null))
                        cb.flowOn(Dispatchers.IO)
                    } ?: CounterFlow(DataResult.Error("YouTube not initialized"), 5)
                flow.collectLatest(BroadcastResultAction(host, null))
                return Unit
            }

            else -> {
                val progressBar = (host.binding!! as FragmentLiveVideoBinding).progressBar
                progressBar.show()
                host.liveViewModel.loadBroadcast(broadcastId)
                    .collectLatest(BroadcastDetailsAction(host, broadcastId, null))
                return Unit
            }
        }
    }
}
