package app.accountlink

import app.live.stream.FacebookLiveApi
import app.live.stream.emitViewCount
import app.live.stream.fetchComments
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.CreatePollModel
import app.live.stream.FacebookCreatePollFlow
import com.dalnetix.lily.live.model.UserModel
import com.tylerjroach.eventsource.EventSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FacebookViewModel(
    application: Application,
    private val facebookRepository: FacebookLiveApi
) : AppViewModel(application) {

    /** The Graph API calls behind this view model (the audio screen's live-status poll reads the status itself). */
    val repository: FacebookLiveApi get() = facebookRepository

    var eventSource: EventSource? = null
    /**
     * The live's streamed comments (app.live.ui.LiveCoroutineTask kind 10 sends each). An unbuffered channel, so a
     * send suspends until a receiver takes the value.
     */
    val commentChannel = Channel<LiveChatModel>()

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


    /** Ends the live video [liveId] and reads its video [videoId]'s details (FacebookEndLiveFlow), on the IO dispatcher. */
    fun endLiveVideo(liveId: String, videoId: String) =
        facebookRepository.liveVideoStatus(liveId, videoId).flowOn(Dispatchers.IO)

    /**
     * The live video's comments (every page, as one list), on the IO dispatcher.
     */
    fun getLiveStatus(videoId: String) =
        facebookRepository
            .fetchComments(videoId)
            .flowOn(Dispatchers.IO)

    /**
     * The video's view count, on the IO dispatcher.
     */
    fun getVideoStatus(liveVideoId: String) =
        flow { emitViewCount(facebookRepository, liveVideoId) }
            .flowOn(Dispatchers.IO)

    fun getCurrentUser(): UserModel? = facebookRepository.saveAccountManager.moderatorUser

    /** Puts the poll [model] on the live video [liveVideoId] (FacebookCreatePollFlow), on the IO dispatcher. */
    fun createPollEvent(model: CreatePollModel, liveVideoId: String) =
        FacebookCreatePollFlow(model, facebookRepository, liveVideoId)().flowOn(Dispatchers.IO)

    /** The live video's poll [pollId] and its votes, on the IO dispatcher. */
    fun getPoll(pollId: String) = facebookRepository.getPoll(pollId).flowOn(Dispatchers.IO)
}
