package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.live.stream.FetchStreamKeyFlow
import app.live.stream.WebchatUrlCollector

/**
 * Mode 0 asks for the account's stream key and starts the broadcast from it; any other mode loads the web
 * chat's address once and hands it to RestreamWebChatLoader.
 */
class RestreamCollectLambda(private val self: RestreamAudioLiveActivity, private val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            // Repository work runs on the IO dispatcher, while collection stays in the caller's
            // context.
            val repository = self.restreamRepository
            val onKey = RestreamStreamKeyLambda(self)
            flow<DataResult<*>> { FetchStreamKeyFlow(repository) }.flowOn(Dispatchers.IO).collect { onKey(it) }
        } else {
            val repository = self.restreamRepository
            // The loader is Java's form of a suspend lambda (it takes the result and a continuation).
            @Suppress("UNCHECKED_CAST")
            val onUrl = RestreamWebChatLoader(self, null) as suspend (DataResult<String>) -> Unit
            flow<DataResult<String>> { WebchatUrlCollector(repository)(this) }.flowOn(Dispatchers.IO).collect { onUrl(it) }
        }
    }
}
