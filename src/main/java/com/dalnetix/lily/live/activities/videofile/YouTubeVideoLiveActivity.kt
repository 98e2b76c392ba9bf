package com.dalnetix.lily.live.activities.videofile

import androidx.lifecycle.lifecycleScope
import app.di.AppComponent2
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import provider.ComponentProvider2

/**
 * Video-file live on YouTube, as the YouTube camera screen goes live: a broadcast is created on the signed-in channel
 * (titled by the stream input sheet, else by the file's name) and the file is sent to its stream's ingestion address.
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class YouTubeVideoLiveActivity : VideoFileLiveActivity() {

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    /** The broadcast being streamed to, once created. */
    var eventData: YouTubeEventData? = null

    /** YouTube's account is the holder's streamer role. */
    val currentUser: UserModel? get() = component.sessionStore.get().streamerUser

    override fun platformName(): String = "YouTube"

    override val liveButtonText: Int get() = R.string.create_live

    override fun prepareLiveStream() {
        val token = currentUser?.accessToken ?: return onSignInNeeded()
        val title = liveTitle()
        lifecycleScope.launch {
            onEventData(withContext(Dispatchers.IO) { YouTubeCameraLiveActivity.createEvent(token, title) })
        }
    }

    /** The created broadcast is kept and streamed to; an error is told and the button says "Create live". */
    fun onEventData(result: DataResult<*>) {
        val event = (result as? DataResult.Success)?.value as? YouTubeEventData
        val host = event?.hostAddress ?: return onLiveStepFailed(R.string.create_live, (result as? DataResult.Error)?.message ?: "")
        eventData = event
        startStream(event.streamName.orEmpty(), host)
    }
}
