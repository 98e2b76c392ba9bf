package app.live.ui2

import app.live.stream.FetchStreamKeyFlow
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The Restream camera live's go-live (app.discover3.ActionInvoker's last kind, after the button is disabled): the
 * signed-in account's stream key is asked of Restream's API, and its answer starts the stream
 * ([RestreamCameraLiveActivity.onStreamKey]); without an account the button comes back with a message.
 */
class RestreamLiveCollector(private val activity: RestreamCameraLiveActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = activity.restreamRepository
        if (repository.accessToken() == null) {
            Toast.makeText(activity, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
            activity.resetLiveUi()
            return
        }
        activity.onStreamKey(flow<DataResult<*>> { FetchStreamKeyFlow(repository) }.flowOn(Dispatchers.IO).first())
    }
}
