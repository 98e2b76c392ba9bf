package app.live.audio

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import app.graphics.blend.ToastHelper

/**
 * Starts the Restream broadcast from the stream data; success needs both a URL and a stream key.
 * The stream-key answer holds the key alone: the URL is the ingest setting (Restream's own unless set).
 */
class RestreamStreamKeyLambda(private val self: RestreamAudioLiveActivity) : suspend (DataResult<*>) -> Unit {
    override suspend operator fun invoke(state: DataResult<*>) {
        if (state is DataResult.Success) {
            val value = state.value as String
            val url: String? = self.restreamRepository.ingestUrl
            // If no URL is parsed, nothing happens: neither the button is restored nor a toast
            // shown.
            if (url != null) {
                val key = value.ifEmpty { null }
                if (key != null) {
                    self.startLive(url, key)
                } else {
                    self.showGoLiveButton(R.string.start_live)
                    ToastHelper.showToast(self, "not found stream key , please try again")
                }
            }
        } else {
            // Any non-success state restores the button and shows the toast.
            self.showGoLiveButton(R.string.start_live)
            ToastHelper.showToast(self, "no data, please try again")
        }
    }
}
