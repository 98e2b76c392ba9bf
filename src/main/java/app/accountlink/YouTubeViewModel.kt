package app.accountlink

import android.accounts.Account
import androidx.lifecycle.viewModelScope
import app.livestream.youtube.BroadcastStatus
import com.dalnetix.lily.live.model.LiveVideoModel
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.LiveBroadcast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.config.AppConstants
import auth.YouTubeScopes
import app.live.stream.YouTubeAuthRepository
import app.live.stream.fetchChatBan
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.youtube.YouTube
import com.google.auth.http.HttpCredentialsAdapter
import com.google.auth.oauth2.GoogleCredentials
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import com.google.api.services.youtube.model.IngestionInfo
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import live.setup.LiveSetup

class YouTubeViewModel(application: Application, val youTubeRepository: YouTubeAuthRepository) : AppViewModel(application) {

    private var youtube: YouTube? = null

    private val credential = GoogleAccountCredential.usingOAuth2(
        getApplication(), listOf(*YouTubeScopes.SCOPES)
    ).apply {
        setBackOff(ExponentialBackOff())
    }

    // Completed with the YouTube client once initService has built it
    private var serviceLock = CompletableDeferred<YouTube>()
    private var credentials: GoogleCredentials? = null


    fun initService() {
        val user = youTubeRepository.saveAccountManager.streamerUser
        if (user != null) {
            if (user.isPersonal) {
                // With no email, no account is selected.
                val accountName = user.email ?: ""
                val packageName = getApplication<Application>().packageName
                credential.setSelectedAccount(accountName.takeIf { it.isNotEmpty() }?.let { Account(it, packageName) })
            } else {
                val saved = youTubeRepository.loadAuthState()
                if (saved != null) {
                    // The JSON has the fields Google's authorized-user credential format needs, so
                    // the refresh token from the saved auth state can be turned into access
                    // tokens.
                    credentials = GoogleCredentials.fromStream(
                        """
{
  "client_id": "${AppConstants.GOOGLE_CLIENT_ID}",
  "client_secret": "${Givens.clientSecret}",
  "refresh_token": "${saved.refreshToken}",
  "type": "authorized_user"
}
""".trimIndent().byteInputStream()
                    // Its tokens come from the sign-in server that the settings name (app.live.stream.GoogleEndpoints).
                    ).let { (it as com.google.auth.oauth2.UserCredentials).toBuilder()
                        .setTokenServerUri(java.net.URI(app.live.stream.GoogleEndpoints.signIn("https://oauth2.googleapis.com/token"))).build() }
                }
            }

            if (user.isPersonal) {
                youtube = YouTube.Builder(
                    GoogleNetHttpTransport.newTrustedTransport(),
                    GsonFactory.getDefaultInstance(),
                    credential
                ).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build()
            } else {
                // When there is no saved auth state, credentials stays null here and no client is
                // built.
                val adapter = credentials?.let { HttpCredentialsAdapter(it) }
                youtube = if (adapter == null) null else YouTube.Builder(
                    GoogleNetHttpTransport.newTrustedTransport(),
                    GsonFactory.getDefaultInstance(),
                    adapter
                ).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build()
            }
            // A later initService call puts the new client in serviceLock (or a pending deferred
            // when no client was built).
            val client = youtube
            if (client == null) {
                if (serviceLock.isCompleted) serviceLock = CompletableDeferred()
            } else if (!serviceLock.complete(client)) {
                serviceLock = CompletableDeferred(client)
            }
        }
    }

    /**
     * True while initService has built a client for the stored user.
     */
    fun isLoggedIn(): Boolean = youtube != null

    /** The client initService built, null before (the video live's create result sends the category and tags with it). */
    val youTube: YouTube? get() = youtube

    /** The repository the calls go through (the audio screen reads a broadcast's saved JSON with it). */
    val repository: YouTubeAuthRepository get() = youTubeRepository

    fun getCurrentUser(): UserModel? = youTubeRepository.saveAccountManager.streamerUser

    /** The signed-in YouTube user once [signIn] has run (null before it, or with no stored user). */
    val signInState = MutableStateFlow<UserModel?>(null)

    /** The videos tab's YouTube list: the broadcasts of the current filter loaded so far, pages in order. */
    val broadcasts = MutableSharedFlow<List<LiveVideoModel>>(replay = 1)

    /** Scheduled broadcasts to go live with now (the videos tab's YouTube page starts each one). */
    val goLiveEvents = MutableSharedFlow<LiveBroadcast>(extraBufferCapacity = 1)

    /** Builds the client for the stored user and publishes the signed-in user. */
    fun signIn() {
        initService()
        signInState.value = getCurrentUser()
    }

    /**
     * Loads the page after [pageToken] (the first with null, which replaces the list) of the
     * broadcasts in [filter]'s state, each with its video; a failed request is tried once more when
     * [retry] is set, and a failure leaves the list as it was.
     */
    suspend fun loadLiveBroadcasts(pageToken: String?, filter: BroadcastStatus, retry: Boolean) {
        val service = youtube ?: return
        val page = withContext(Dispatchers.IO) {
            runCatching { fetchBroadcastPage(service, pageToken, filter) }
                .recoverCatching { if (retry) fetchBroadcastPage(service, pageToken, filter) else throw it }
                .getOrNull()
        } ?: return
        // Nothing is published before the first page, so a list signed out keeps its sign-in prompt.
        broadcasts.emit(if (pageToken == null) page else broadcasts.replayCache.lastOrNull().orEmpty() + page)
    }

    /** The broadcasts of the page with their videos: the first commit's LiveBroadcastListFlow (its failure is thrown, for the retry). */
    private suspend fun fetchBroadcastPage(service: YouTube, pageToken: String?, filter: BroadcastStatus): List<LiveVideoModel> =
        when (val result = app.live.stream.LiveBroadcastListFlow(service, pageToken, filter.value).first()) {
            is DataResult.Success -> result.value
            is DataResult.Error -> throw result.exception ?: Exception(result.message)
            else -> emptyList()
        }

    /** Ends the live broadcast [broadcastId] (its state goes to complete). */
    fun endBroadcast(broadcastId: String) {
        viewModelScope.launch { transitionBroadcast(broadcastId, "complete").collect {} }
    }

    /**
     * The go-live key of [broadcast] (its event data with the ingestion of its bound stream
     * [streamId], as JSON), or null when the stream can't be read.
     */
    suspend fun startLive(broadcast: LiveBroadcast, streamId: String): String? {
        val service = youtube ?: return null
        // The broadcast is read again: only a ready or live one gives its stream's ingestion (LiveBroadcastFlow).
        val result = app.live.stream.LiveBroadcastFlow(service, broadcast.id.orEmpty(), streamId).flowOn(Dispatchers.IO).first()
        return (result as? DataResult.Success<*>)?.let { YouTubeEventData.mapper(broadcast, it.value as IngestionInfo).convertToJson() }
    }


    /**
     * Suspends until initService has built a client for a stored user; if none is ever stored, the
     * caller waits indefinitely.
     */
    suspend fun initYouTubeService(): Flow<*> =
        youTubeRepository.listBroadcasts(serviceLock.await()).flowOn(Dispatchers.IO)

    /**
     * Returns null when there is no channel id or no client yet, otherwise the result of
     * checkLiveSetup.
     */
    suspend fun syncChannelStreams(silent: Boolean) =
        getChannelId()?.let { channelId ->
            withContext(Dispatchers.IO) { youtube }?.let { service ->
                LiveSetup.checkLiveSetup(getApplication<Application>(), service, channelId, silent)
            }
        }

    fun getChannelId(): String? {
        val user = getCurrentUser() ?: return null
        // Personal accounts always use the email as the channel id; other accounts use their id
        // and fall back to the email when it is null.
        val id = (if (user.isPersonal) null else user.id) ?: user.email
        // A blank id counts as absent, so syncChannelStreams does nothing for it.
        return id?.takeIf {
            it.isNotBlank()
        }
    }

    fun createBroadcast(
        broadcastName: String,
        description: String,
        privacy: String = "public",
        thumbnailFile: File?
    ): Flow<*> {
        // Builds the client on demand, so a create call made before initService still works when a
        // user is stored.
        if (!isLoggedIn()) {
            initService()
        }

        // Still null after initService means no user is stored, which is reported as an expired
        // session.
        val service = youtube ?: return flowOf(
            DataResult.Error("Expire session, please login again")
        )

        return try {
            youTubeRepository.createBroadcast(
                service, broadcastName, description, privacy, thumbnailFile, false
            ).flowOn(Dispatchers.IO)
        } catch (e: Exception) {
            // If the repository call throws while the client is missing, the error is reported as
            // an expired session; otherwise the exception message is passed on.
            if (!isLoggedIn()) {
                flowOf(DataResult.Error("Expire session, please login again"))
            } else {
                flowOf(DataResult.Error(e.message))
            }
        }
    }

    /**
     * Schedules a broadcast at [scheduledStartTime] (RFC 3339) with the schedule form's latency, DVR
     * and made-for-kids choices, then sets its thumbnail as [createBroadcast] does; emits its id.
     */
    fun createBroadcast(
        title: String,
        description: String,
        scheduledStartTime: String,
        privacyStatus: String,
        latencyPreference: String,
        enableDvr: Boolean,
        madeForKids: Boolean,
        thumbNailFile: File?
    ): Flow<*> {
        if (!isLoggedIn()) {
            initService()
        }
        val service = youtube ?: return flowOf(
            DataResult.Error("Expire session, please login again")
        )
        // The broadcast is made with its bound stream (YouTubeEventFetcher), so the list's go-live can stream to it; the form takes its id.
        val fetcher = app.live.stream.YouTubeEventFetcher(service, description, title, privacyStatus, thumbNailFile, scheduledStartTime,
            latencyPreference, enableDvr, madeForKids)
        return flow<DataResult<*>> { with(fetcher) { invoke() } }
            .map { if (it is DataResult.Success<*>) DataResult.Success((it.value as YouTubeEventData).broadcastId) else it }
            .flowOn(Dispatchers.IO)
    }

    fun updateBroadcast(
        broadcastId: String,
        title: String,
        description: String,
        scheduledStartIso: String,
        privacy: String,
        thumbnailFile: File?
    ): Flow<*> {
        // Same on-demand setup as createBroadcast, but exceptions from the repository call are not
        // caught here.
        if (!isLoggedIn()) {
            initService()
        }

        val service = youtube ?: return flowOf(
            DataResult.Error("Expire session, please login again")
        )

        return youTubeRepository.updateBroadcast(
            service, title, description, thumbnailFile, scheduledStartIso, privacy, broadcastId,
            hideComments = null, enableEmbed = null
        ).flowOn(Dispatchers.IO)
    }


    /**
     * Unlike create and update, the read and chat calls below do not call initService and return
     * an error when no client exists yet.
     */
    fun getLiveBroadcast(broadcastId: String): Flow<*> {
        youtube?.let {
            return youTubeRepository.getBroadcast(
                it, broadcastId
            ).flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }


    fun getBroadcast(broadcastId: String): Flow<*> {
        youtube?.let {
            return youTubeRepository.getBroadcast(it, broadcastId)
                .flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }

    fun transitionBroadcast(
        broadcastId: String?,
        broadcastStatus: String
    ): Flow<*> =
        youtube?.let { youTubeRepository.transitionBroadcast(it, broadcastId, broadcastStatus) }
            ?.flowOn(Dispatchers.IO) ?: flowOf(DataResult.Error("YouTube not initialized"))

    /** Moves broadcast [broadcastId]'s scheduled start to [startMs]; false when it can't (signed out, not found, refused). */
    suspend fun updateBroadcastSchedule(broadcastId: String, startMs: Long): Boolean {
        val service = youtube ?: return false
        return withContext(Dispatchers.IO) {
            runCatching {
                // The update replaces the whole snippet, so the stored one is read and changed.
                val broadcast = service.liveBroadcasts().list(listOf("snippet")).setId(listOf(broadcastId))
                    .execute().items.orEmpty().first()
                broadcast.snippet.scheduledStartTime = DateTime(startMs)
                service.liveBroadcasts().update(listOf("snippet"), LiveBroadcast().setId(broadcastId).setSnippet(broadcast.snippet)).execute()
                true
            }.getOrDefault(false)
        }
    }

    /**
     * Ends the live broadcast [broadcastId] and reads its video's details for the end screen (FetchYouTubeVideoFlow:
     * the camera multistream's end step, MultiCameraStreamsTask), on the IO dispatcher.
     */
    fun broadcastStatus(broadcastId: String?): Flow<*> {
        youtube?.let {
            return app.live.stream.FetchYouTubeVideoFlow(it, broadcastId.orEmpty())().flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }

    fun deleteBroadcast(broadcastId: String): Flow<*> {
        youtube?.let {
            return youTubeRepository.deleteBroadcast(
                it, broadcastId
            ).flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }

    fun streamChatMessages(liveChatId: String): Flow<*> {
        youtube?.let {
            return youTubeRepository.streamChatMessages(
                it, liveChatId
            ).flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }

    /**
     * One page of the live chat [liveChatId] (its newest messages, as chat rows): the live screens' chat polls
     * (app.background.LiveChatPollCoroutine) ask for it at their own interval; an error is answered as Error.
     */
    fun observeChat(liveChatId: String): Flow<*> {
        val client = youtube ?: return flowOf(DataResult.Error("YouTube not initialized"))
        return app.live.stream.youTubeChatFlow(client, liveChatId, youTubeRepository).flowOn(Dispatchers.IO)
    }

    /** The camera multistream's chat poll (app.live.ui2.StreamPollCoroutine) asks the same single page of the chat. */
    fun getLiveChatStatus(liveChatId: String): Flow<*> = observeChat(liveChatId)

    fun sendChatMessage(
        message: String,
        liveChatId: String,
    ): Flow<*> {
        youtube?.let {
            return youTubeRepository.sendChatMessage(
                it, liveChatId, message
            ).flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }


    fun deleteChatMessage(messageId: String): Flow<*> {
        youtube?.let {
            return youTubeRepository.deleteChatMessage(
                it, messageId
            ).flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }

    /** Bans the author [channelId] from the live chat [liveChatId]: Success with the ban, else Error. */
    fun banUser(liveChatId: String, channelId: String): Flow<*> {
        val service = youtube ?: return flowOf(DataResult.Error("YouTube not initialized"))
        return flow<DataResult<Any?>> { fetchChatBan(service, liveChatId, channelId) }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns the result of fetchChatPolls for this chat.
     */
    fun listChatModerators(liveChatId: String): Flow<*> {
        youtube?.let {
            return youTubeRepository.fetchChatPolls(
                it, liveChatId
            ).flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }

    fun listChatMessages(
        liveChatId: String,
        channelId: String
    ): Flow<*> {
        youtube?.let {
            return youTubeRepository.listChatMessages(
                it, liveChatId, channelId
            ).flowOn(Dispatchers.IO)
        }
        return flowOf(DataResult.Error("YouTube not initialized"))
    }
}
