package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import streaming.RepositoryLoadBlock

/**
 * Mode 0 watches stream data and starts the broadcast from it; any other mode loads once and hands
 * results to RestreamResultCollector.
 */
class RestreamCollectLambda(private val self: RestreamAudioLiveActivity, private val mode: Int) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            // Repository work runs on the IO dispatcher, while collection stays in the caller's
            // context.
            self.viewModelLazy.value.repository.observeStreamData().flowOn(Dispatchers.IO).collect(RestreamStreamKeyLambda(self))
        } else {
            val repository = self.viewModelLazy.value.repository
            flow(RepositoryLoadBlock(repository)).flowOn(Dispatchers.IO).collect(RestreamResultCollector(self))
        }
    }
}
