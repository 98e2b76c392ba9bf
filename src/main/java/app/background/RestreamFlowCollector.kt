/*
 * Both paths run their upstream work on the IO dispatcher through flowOn and handle results in the
 * caller's context. Both reach the repository through the activity's view model.
 */
package app.background

import app.live.stream.FetchStreamKeyFlow
import app.live.stream.WebchatUrlCollector
import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs one of two restream start-up paths chosen by mode; mode 0 collects webchat data, any other
 * value fetches the stream key.
 */
class RestreamFlowCollector(
    private val activity: RestreamVideoLiveActivity,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val restreamRepository = activity.viewModel.restreamRepository
                // The webchat collector emits into this flow's collector; collectLatest cancels an
                // unfinished loadWebChat when a newer value arrives.
                flow<DataResult<String>> { WebchatUrlCollector(restreamRepository)(this) }
                    .flowOn(Dispatchers.IO)
                    .collectLatest { loadWebChat(it, activity) }
            }
            else -> {
                // Loading is shown before the key request starts; results then go to
                // RestreamDataResultHandler, which starts streaming or resets the button.
                activity.showLoading()
                val restreamRepository = activity.viewModel.restreamRepository
                flow<DataResult<*>> { FetchStreamKeyFlow(restreamRepository) }
                    .flowOn(Dispatchers.IO)
                    .collectLatest(RestreamDataResultHandler(activity))
            }
        }
    }
}
