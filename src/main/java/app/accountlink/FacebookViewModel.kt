package app.accountlink

import app.live.stream.FacebookLiveApi
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.UserModel
import com.tylerjroach.eventsource.EventSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOn

class FacebookViewModel(
    application: Application,
    private val facebookRepository: FacebookLiveApi
) : AppViewModel(application) {

    var eventSource: EventSource? = null
    /**
     * An unbuffered channel, so a send suspends until a receiver takes the value.
     */
    private val commentChannel = Channel<String>()

    fun createLiveVideo(
        broadcastName: String,
        description: String,
        privacy: String,
        thumbnailFile: File?
    ) =
        facebookRepository.createLiveBroadcast(
            broadcastName, description, privacy, thumbnailFile
        ).flowOn(Dispatchers.IO)


    fun getLiveComments(
        liveId: String,
        videoId: String,
    ) =
        facebookRepository.bindVideoToBroadcast(
            liveId, videoId
        ).flowOn(Dispatchers.IO)


    /**
     * Details come from getBroadcastDetails and run on the IO dispatcher.
     */
    fun getLiveStatus(videoId: String) =
        facebookRepository
            .getBroadcastDetails(videoId)
            .flowOn(Dispatchers.IO)

    /**
     * Returns the flow from deleteVideo for this id.
     */
    fun getVideoStatus(liveVideoId: String) =
        facebookRepository
            .deleteVideo(liveVideoId)
            .flowOn(Dispatchers.IO)

    fun getCurrentUser(): UserModel? = facebookRepository.saveAccountManager.moderatorUser
}
