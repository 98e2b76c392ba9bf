package app.live.audio

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import app.graphics.blend.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import streaming.FetchWithAuthBlock

/**
 * Starts the Restream broadcast from the stream data; success needs both a URL and a stream key.
 */
class RestreamStreamKeyLambda(private val self: RestreamAudioLiveActivity) : suspend (DataResult<*>) -> Unit {
    override suspend operator fun invoke(state: DataResult<*>) {
        if (state is DataResult.Success) {
            val value = state.value as String
            val url = ToastHelper.parseUrl(value)
            // If no URL is parsed, nothing happens: neither the button is restored nor a toast
            // shown.
            if (url != null) {
                val key = ToastHelper.parseStreamKey(value)
                if (key != null) {
                    val bitrate = ToastHelper.parseBitrate(value)
                    self.startLive(url, key, ToastHelper.parseStreamLabel(value), bitrate, ToastHelper.parseEnabled(value))
                } else {
                    self.showGoLiveButton(R.string.start_live)
                    ToastHelper.showToast(self, "not found stream key , please try again")
                }
            }
        } else {
            // Any non-success state restores the button, then runs the authenticated fetch before
            // showing the toast.
            self.showGoLiveButton(R.string.start_live)
            val repository = self.viewModelLazy.value.repository
            // collect() suspends until the fetch flow completes, so the toast appears only after
            // it ends.
            callbackFlow(FetchWithAuthBlock(repository)).flowOn(Dispatchers.IO).collect()
            ToastHelper.showToast(self, "no data, please try again")
        }
    }
}
