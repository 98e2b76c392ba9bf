package app.streaming

import app.kick.Success
import app.repository.KickRepository
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/** Runs the repository call on the IO dispatcher and emits its outcome as a [DataResult]. */
class DataResultFlow(private val repository: KickRepository) {
    /**
     * A cold flow: each collector triggers a fresh LiveStream call.
     */
    val flow: Flow<DataResult<*>> = flow {
        // Only the network call is switched to IO. emit stays in the collector's context, as Flow
        // requires.
        val response = withContext(Dispatchers.IO) { repository.client.LiveStream() }
        // Every non-Success outcome becomes an Error carrying its string form.
        val result: DataResult<*> = when (val r = response) {
            is Success -> DataResult.Success(r.value)
            else -> DataResult.Error("kick: $r")
        }
        emit(result)
    }
}
