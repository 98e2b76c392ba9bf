/*
 * Keeps Google sign-in state for YouTube and wraps the YouTube Data API calls a live stream needs.
 * The AppAuth state is stored as JSON in settings under one key; saveAuthState writes it and
 * loadAuthState reads it back. The API methods return cold flows, so nothing runs until a
 * collector starts. Each flow turns its results, and most exceptions, into DataResult Success or
 * Error instead of throwing. The chat methods poll until the collecting coroutine is cancelled or
 * a request fails, waiting the interval the server returns. toLiveChatModel turns raw messages
 * into chat rows for sendChatMessage and streamChatMessages.
 */
package app.live.stream

import android.net.Uri
import android.text.TextUtils
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.FileContent
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastContentDetails
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import com.google.api.services.youtube.model.LiveBroadcastStatus
import com.google.api.services.youtube.model.LiveChatMessage
import com.google.api.services.youtube.model.LiveChatMessageSnippet
import com.google.api.services.youtube.model.LiveChatTextMessageDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import org.json.JSONException
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.coroutines.coroutineContext

class YouTubeAuthRepository(
    val saveAccountManager: UserModelHolder,
    val googleSignInClient: GoogleSignInClient,
    private val oneTapClient: SignInClient,
    oneTapSignInRequest: BeginSignInRequest,
    private val sharedPreferencesImp: SettingsStore,
    val authorizationService: AuthorizationService
) {
    /**
     * Reading the client secret may throw. Any Exception or Error is reported to Crashlytics and
     * an empty secret is used instead, so creating the repository does not fail on it.
     */
    val authConfig = ClientSecretBasic(
        (try { Givens.clientSecret } catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e); "" } catch (e: Error) { FirebaseCrashlytics.getInstance().recordException(e); "" }) ?: ""
    )
    /**
     * Each endpoint string goes through GoogleEndpoints.signIn before parsing. The third argument,
     * the registration endpoint, is null.
     */
    val serviceConfig: AuthorizationServiceConfiguration? = AuthorizationServiceConfiguration(
        Uri.parse(GoogleEndpoints.signIn("https://accounts.google.com/o/oauth2/v2/auth")),
        Uri.parse(GoogleEndpoints.signIn("https://www.googleapis.com/oauth2/v4/token")),
        null,
        Uri.parse(GoogleEndpoints.signIn("https://accounts.google.com/o/oauth2/revoke?token="))
    )

    /**
     * Returns null when nothing is stored, when the stored text is empty, or when it is not valid
     * AppAuth JSON. It does not check whether the stored tokens are still valid.
     */
    fun loadAuthState(): AuthState? {
        val jsonState = sharedPreferencesImp.prefs.getString("GOOGLE_AUTH_STATE", null)
        if (jsonState == null || TextUtils.isEmpty(jsonState)) return null
        return try {
            AuthState.jsonDeserialize(jsonState)
        } catch (e: JSONException) {
            null
        }
    }

    fun saveAuthState(authState: AuthState?) {
        // Every saved state is flagged as needing a token refresh, so a state read back later
        // reports its access token as stale. Saving null writes a null string, which
        // SharedPreferences treats as removing the key, so loadAuthState then returns null.
        authState?.needsTokenRefresh = true
        sharedPreferencesImp.prefs.edit().putString("GOOGLE_AUTH_STATE", authState?.jsonSerializeString()).apply()
    }

    /**
     * Any Gson failure is reported to Crashlytics and gives null, so callers must handle null for
     * malformed event data.
     */
    fun parseEventData(data: String): YouTubeEventData? {
        return try {
            Gson().fromJson(data, YouTubeEventData::class.java)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    companion object {
        /**
         * Maps a YouTube live-chat message to a [LiveChatModel] and attaches a [StreamAlert]
         * for Super Chat, Super Sticker and channel membership events.
         */
        @JvmStatic
        fun toLiveChatModel(repository: YouTubeAuthRepository, message: LiveChatMessage): LiveChatModel {
            // The message must carry authorDetails and a snippet with publishedAt, because these
            // arguments read them without null checks. The last argument tags the row's source.
            val model = LiveChatModel(
                message.authorDetails.displayName,
                message.snippet.publishedAt.toStringRfc3339(),
                message.snippet.displayMessage,
                "YOUTUBE_SERVER"
            )
            model.avatarLink = message.authorDetails.profileImageUrl
            model.messageId = message.id
            model.userId = message.authorDetails.channelId
            // time holds publishedAt as epoch milliseconds, alongside the RFC 3339 string given to
            // the constructor.
            model.time = message.snippet.publishedAt.value

            val snippet = message.snippet
            model.streamAlert = if (snippet == null) null else {
                val name = message.authorDetails?.displayName ?: ""
                val alertId = "yt-${message.id}"
                // Only the five listed snippet types get an alert. Other types give null, and so
                // does a Super Chat or Super Sticker whose details are missing. The tier picks the
                // accent colour at index tier minus one, clamped into tierLevels, and a missing
                // tier counts as 1. With a five-entry table, tier 0 maps to index 0 and tier 7 to
                // index 4.
                when (snippet.type) {
                    "superChatEvent" -> snippet.superChatDetails?.let { d ->
                        StreamAlert(
                            StreamAlert.Kind.SUPER_CHAT, name,
                            message = d.userComment?.takeIf { it.isNotBlank() },
                            amount = d.amountDisplayString,
                            accentColor = ActivityTracker.tierLevels[((d.tier ?: 1L).toInt() - 1).coerceIn(0, ActivityTracker.tierLevels.lastIndex)],
                            id = alertId
                        )
                    }
                    "superStickerEvent" -> snippet.superStickerDetails?.let { d ->
                        StreamAlert(
                            StreamAlert.Kind.SUPER_STICKER, name,
                            message = d.superStickerMetadata?.altText,
                            amount = d.amountDisplayString,
                            accentColor = ActivityTracker.tierLevels[(((d.tier ?: 1L).toInt() - 1).coerceIn(0, ActivityTracker.tierLevels.lastIndex))],
                            id = alertId
                        )
                    }
                    "newSponsorEvent" -> StreamAlert(StreamAlert.Kind.MEMBER, name, id = alertId)
                    "membershipGiftingEvent" -> {
                        // The gifting and milestone details are read by key as untyped maps. A
                        // missing entry or a non-numeric value leaves the field null rather than
                        // failing.
                        val d = snippet.get("membershipGiftingDetails") as? Map<*, *>
                        StreamAlert(
                            StreamAlert.Kind.GIFT_MEMBERSHIP, name,
                            count = (d?.get("giftMembershipsCount") as? Number)?.toInt(),
                            id = alertId
                        )
                    }
                    "memberMilestoneChatEvent" -> {
                        val d = snippet.get("memberMilestoneChatDetails") as? Map<*, *>
                        StreamAlert(
                            StreamAlert.Kind.MEMBER, name,
                            count = (d?.get("memberMonth") as? Number)?.toInt(),
                            message = (d?.get("userComment") as? String)?.takeIf { it.isNotBlank() },
                            id = alertId
                        )
                    }
                    else -> null
                }
            }
            return model
        }

    }

    fun createBroadcast(
        youtube: YouTube,
        broadcastName: String,
        description: String,
        privacyStatus: String,
        coverImage: File?,
        isNightMode: Boolean
    ): Flow<DataResult<*>> = flow {
        // created stays null unless both the insert and the optional thumbnail upload finish, so a
        // run emits either Error or Success. Emitting Success after the try also means an
        // exception thrown by the collector is not caught and answered with a second emission.
        var created: LiveBroadcast? = null
        try {
            val year = ZonedDateTime.now().year
            // Both times carry a Z suffix, so start and end fall at 19:00 or 09:00 UTC on the
            // current local day, not at local time.
            val time = if (isNightMode) "T19:00:00.000Z" else "T09:00:00.000Z"
            // Today's date is formatted as year-month-day, the time is appended, and the text is
            // parsed and reformatted as an ISO instant. For example, night mode on a day D gives D
            // at T19:00:00Z, and the end is the same month and day one year later at the same
            // time.
            val scheduledStart = DateTimeFormatter.ISO_INSTANT.format(
                Instant.from(
                    DateTimeFormatter.ISO_INSTANT.parse(
                        String.format(Locale.US, "%d-%02d-%02d", year, LocalDate.now().monthValue, LocalDate.now().dayOfMonth) + time
                    )
                )
            )
            // On February 29 the end falls on February 28 of the next year.
            val endDate = LocalDate.now().plusYears(1)
            val scheduledEnd = DateTimeFormatter.ISO_INSTANT.format(
                Instant.from(
                    DateTimeFormatter.ISO_INSTANT.parse(
                        String.format(Locale.US, "%d-%02d-%02d", endDate.year, endDate.monthValue, endDate.dayOfMonth) + time
                    )
                )
            )
            // The part list names which resource parts the insert writes. With auto-start off, the
            // broadcast goes live only through an explicit transition such as transitionBroadcast.
            val result = youtube.liveBroadcasts().insert(
                listOf("snippet", "status", "contentDetails"),
                LiveBroadcast().apply {
                    snippet = LiveBroadcastSnippet().apply {
                        title = broadcastName
                        this.description = description
                        scheduledStartTime = DateTime(scheduledStart)
                        scheduledEndTime = DateTime(scheduledEnd)
                    }
                    status = LiveBroadcastStatus().apply {
                        this.privacyStatus = privacyStatus
                    }
                    contentDetails = LiveBroadcastContentDetails().apply {
                        recordFromStart = true
                        enableDvr = true
                        enableAutoStart = false
                        enableAutoStop = true
                        enableEmbed = true
                    }
                }
            ).execute()
            // The cover is uploaded only if the file exists and its size in whole KiB, rounded
            // down, is at most 2048. A 2,098,175-byte file gives 2048 and is sent; one byte more
            // gives 2049 and is skipped. The file is always sent as image/png.
            coverImage?.let { file ->
                if ((file.length() / 1024) <= 2048L && file.exists()) {
                    youtube.thumbnails().set(result.id, FileContent("image/png", file)).execute()
                }
            }
            // Reached only when the thumbnail step also succeeded. A failed upload emits Error
            // even though the broadcast was already created on YouTube.
            created = result
        } catch (e: Exception) {
            emit(DataResult.Error("createBroadcast error: $e", Exception(e)))
        }
        created?.let { emit(DataResult.Success(it)) }
    }

    /**
     * Whether the signed-in channel may stream: one broadcast of its own is listed, and YouTube's
     * "liveStreamingNotEnabled" refusal answers false. A personal account calls with the Google
     * sign-in user's token, any other with the saved AppAuth state's token.
     */
    fun isYoutubeLiveAvailable(isPersonal: Boolean): Flow<DataResult<Boolean>> = flow {
        val token = if (isPersonal) saveAccountManager.streamerUser?.accessToken else loadAuthState()?.accessToken
        // Without a token the flow emits Error and makes no network call.
        if (token == null) {
            emit(DataResult.Error("isYoutubeLiveAvailable: not signed in"))
            return@flow
        }
        // A separate client is built for this check, and its request initializer sets the bearer
        // header on every request it sends.
        val youtube = YouTube.Builder(
            com.google.api.client.http.javanet.NetHttpTransport(),
            com.google.api.client.json.gson.GsonFactory.getDefaultInstance()
        ) { it.headers.authorization = "Bearer $token" }.setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication").build()
        try {
            youtube.liveBroadcasts().list(listOf("id")).setMine(true).setMaxResults(1L).execute()
            emit(DataResult.Success(true))
        } catch (e: GoogleJsonResponseException) {
            if (e.details?.errors?.any { it.reason == "liveStreamingNotEnabled" } == true) {
                emit(DataResult.Success(false))
            } else {
                emit(DataResult.Error("isYoutubeLiveAvailable error: $e", e))
            }
        } catch (e: java.io.IOException) {
            emit(DataResult.Error("isYoutubeLiveAvailable error: $e", e))
        }
    }

    fun deleteBroadcast(youtube: YouTube, broadcastId: String): Flow<DataResult<*>> = flow {
        try {
            // delete returns no body, so Success carries null and only signals that the call did
            // not throw.
            emit(DataResult.Success(youtube.liveBroadcasts().delete(broadcastId).execute()))
        } catch (e: Exception) {
            emit(DataResult.Error("deleteBroadcast error: $e", Exception(e)))
        }
    }

    /**
     * Pages through the account's broadcasts 50 at a time and emits one Success per non-empty
     * page. The field mask keeps nextPageToken, which the loop needs to continue.
     */
    fun listBroadcasts(youTube: YouTube): Flow<DataResult<*>> = flow {
        var nextPageToken: String? = null
        do {
            val response = try {
                youTube.liveBroadcasts().list(listOf("snippet", "status", "contentDetails", "statistics"))
                    .setMine(true)
                    .setMaxResults(50L)
                    .setPageToken(nextPageToken)
                    .setFields("items(status/lifeCycleStatus,status/privacyStatus,snippet(title,actualStartTime,actualEndTime,scheduledStartTime,scheduledEndTime)),nextPageToken,pageInfo,eventId,kind")
                    .execute()
            } catch (e: Exception) {
                // A failed page emits Error and ends the flow. Pages already emitted stay
                // delivered.
                emit(DataResult.Error("listBroadcasts error: $e", Exception(e)))
                return@flow
            }
            // An empty page yields the "No videos uploaded" Error only when the total count is 0.
            // An empty page with a nonzero total emits nothing, and paging continues if the
            // response gives a token.
            if (response.items.size > 0) {
                emit(DataResult.Success(response))
            } else if (response.items.size == 0 && response.pageInfo.totalResults == 0) {
                emit(DataResult.Error("No videos uploaded", Exception("No videos uploaded")))
            }
            nextPageToken = response.nextPageToken
        } while (nextPageToken != null)
    }

    /** How many of the account's broadcasts are live now (liveBroadcasts.list, broadcastStatus active): Success with the count, else Error. */
    fun observeBroadcasts(youTube: YouTube): Flow<DataResult<*>> = flow {
        try {
            val response = youTube.liveBroadcasts().list(listOf("id", "status"))
                .setBroadcastStatus("active")
                .setMaxResults(50L)
                .execute()
            // At most 50 active broadcasts are read, and any not in the live life-cycle state are
            // left out of the count. A response with no items counts 0.
            emit(DataResult.Success(response.items.orEmpty().count { it.status?.lifeCycleStatus == "live" }))
        } catch (e: Exception) {
            emit(DataResult.Error("observeBroadcasts error: $e", Exception(e)))
        }
    }

    /** Moves the broadcast to [broadcastStatus] ("testing", "live" or "complete"). */
    fun transitionBroadcast(youtube: YouTube, broadcastId: String?, broadcastStatus: String): Flow<DataResult<*>> = flow {
        try {
            emit(DataResult.Success(youtube.liveBroadcasts().transition(broadcastStatus, broadcastId, listOf("snippet", "status")).execute()))
        } catch (e: Exception) {
            emit(DataResult.Error("transitionBroadcast error: $e", Exception(e)))
        }
    }

    fun getBroadcast(youtube: YouTube, broadcastId: String): Flow<DataResult<*>> = flow {
        try {
            // Success carries the whole list response, not the broadcast itself. A collector reads
            // the broadcast from its items, which may be empty for an unknown id.
            emit(DataResult.Success(youtube.liveBroadcasts().list(listOf("snippet", "status", "contentDetails", "statistics"))
                .setId(listOf(broadcastId))
                .setMaxResults(1L)
                .execute()))
        } catch (e: Exception) {
            emit(DataResult.Error("getBroadcast error: $e", Exception(e)))
        }
    }

    fun updateBroadcast(
        youtube: YouTube,
        broadcastName: String,
        description: String,
        coverImage: File?,
        dateTime: String,
        privacyStatus: String,
        broadcastId: String?,
        hideComments: Boolean?,
        enableEmbed: Boolean?
    ): Flow<DataResult<*>> = flow {
        try {
            val borderSize = coverImage
            val broadcastID = broadcastId
            emit(DataResult.Success(youtube.liveBroadcasts().update(listOf("snippet", "status", "contentDetails"), LiveBroadcast().apply {
                id = broadcastID
                snippet = LiveBroadcastSnippet().apply {
                    title = broadcastName
                    // The input is cut at its first '.' and Z is appended, so fractional seconds
                    // are dropped and the time is read as UTC: DT10:00:00.123Z becomes
                    // DT10:00:00Z. Input with no '.' must carry no zone suffix, because Z is
                    // appended to the whole text. A parse failure lands in the catch as Error.
                    scheduledStartTime = DateTime(Instant.from(DateTimeFormatter.ISO_INSTANT.parse(dateTime.split(".")[0] + "Z")).toEpochMilli())
                    this.description = description
                }
                status = LiveBroadcastStatus().apply {
                    this.privacyStatus = privacyStatus
                }
                contentDetails = LiveBroadcastContentDetails().apply {
                    this.enableEmbed = enableEmbed
                }
            }).execute()))
            // The cover is set after Success has been emitted, under the same size rule as
            // createBroadcast. A failed upload therefore makes the flow emit Error after Success.
            if (borderSize != null && (borderSize.length() / 1024) <= 2048 && borderSize.exists()
                ) {
                youtube.thumbnails().set(broadcastID, FileContent("image/png", borderSize)).execute()
            }
        } catch (e: Exception) {
            emit(DataResult.Error("updateBroadcast error: $e", Exception(e)))
        }
    }

    fun deleteChatMessage(youTube: YouTube, messageId: String): Flow<DataResult<*>> = flow {
        try {
            // Success carries null, because delete returns no body.
            emit(DataResult.Success(youTube.liveChatMessages().delete(messageId).execute()))
        } catch (e: Exception) {
            emit(DataResult.Error("deleteChatMessage error: $e", Exception(e)))
        }
    }

    /**
     * Emits every fetched message as a raw LiveChatMessage, up to 2000 per request. It stops at
     * the first failure with one Error and, unlike streamChatMessages, does not retry.
     */
    fun listChatMessages(youTube: YouTube, liveChatId: String, channelId: String): Flow<DataResult<*>> = flow {
        try {
            var pageToken: String? = null
            while (coroutineContext.isActive) {
                val chatMessages = youTube.liveChatMessages().list(liveChatId, mutableListOf<String?>().apply {
                    add("id")
                    add("snippet")
                }).setMaxResults(2000L).setPageToken(pageToken).execute()
                // Each poll asks from the token the previous one gave, so only new messages are emitted.
                for (i in chatMessages.items) {
                    emit(DataResult.Success(i))
                }
                pageToken = chatMessages.nextPageToken
                // The wait suspends the collecting coroutine.
                delay(chatMessages.pollingIntervalMillis)
            }
        } catch (e: Exception) {
            emit(DataResult.Error(e.message, e))
        }
    }

    fun sendChatMessage(youtube: YouTube, liveChatId: String, message: String): Flow<DataResult<*>> = flow {
        try {
            // Asking for authorDetails in the part list makes the returned message carry the
            // author fields that toLiveChatModel reads.
            val sent = youtube.liveChatMessages().insert(listOf("snippet", "authorDetails"), LiveChatMessage().apply {
                snippet = LiveChatMessageSnippet().apply {
                    this.liveChatId = liveChatId
                    type = "textMessageEvent"
                    textMessageDetails = LiveChatTextMessageDetails().apply {
                        messageText = message
                    }
                }
            }).execute()
            // The sent message comes back as a chat row built the same way as incoming ones, then
            // marked as the chat owner's.
            emit(DataResult.Success(toLiveChatModel(this@YouTubeAuthRepository, sent).apply { isChatOwner = true }))
        } catch (e: GoogleJsonResponseException) {
            // API errors report the server's detail message when present, falling back to the
            // exception message.
            emit(DataResult.Error("sendChatMessage error: ${e.details?.message ?: e.message}", Exception(e.details?.message ?: e.message)))
        } catch (e: Exception) {
            emit(DataResult.Error(e.message, Exception(e)))
        }
    }

    /**
     * Each request asks for one message, and no page token is passed between requests. The field
     * mask keeps activePollItem and pollEndedEvent, and the whole response is emitted each
     * interval so collectors can read the poll state from it. The first failure emits Error and
     * ends the flow.
     */
    fun fetchChatPolls(youtube: YouTube, liveChatId: String): Flow<DataResult<*>> = flow {
        try {
            while (coroutineContext.isActive) {
                val chatMessages = youtube.liveChatMessages().list(liveChatId, mutableListOf<String?>().apply {
                    add("id")
                    add("snippet")
                    add("authorDetails")
                }).setFields("items(id,snippet(type,superChatDetails(amountDisplayString,tier,userComment),superStickerDetails(superStickerMetadata(altText),amountDisplayString,tier)),authorDetails(channelId,displayName,isChatOwner,isChatSponsor,profileImageUrl)),nextPageToken,activePollItem,pollEndedEvent,pollingIntervalMillis")
                    .setMaxResults(1L).execute()
                emit(DataResult.Success(chatMessages))
                delay(chatMessages.pollingIntervalMillis)
            }
        } catch (e: Exception) {
            emit(DataResult.Error("fetchChatPolls error: $e", Exception(e)))
        }
    }

    /**
     * Each outer round pages until the token is null, sleeping the polling interval between pages;
     * each page asks from the token the last one gave. Every page emits the round's messages so far as
     * chat rows (LiveChatModel), the 5,000 newest: a live chat always gives a next token, so a round
     * lasts as long as the chat.
     */
    fun streamChatMessages(youtube: YouTube, liveChatId: String): Flow<DataResult<*>> = flow {
        while (coroutineContext.isActive) {
            try {
                val messages = ArrayList<LiveChatMessage>()
                // Page size for each request.
                val limit = 200L

                val allMessages = ArrayList<LiveChatMessage>()
                // The most messages kept in the emitted list.
                val cap = 5_000

                var nextPageToken: String? = null

                do {
                    val final = youtube.liveChatMessages().list(liveChatId, mutableListOf<String?>().apply {
                        add("snippet")
                        add("authorDetails")
                    }).setFields("items(id,snippet(type,displayMessage,publishedAt,superChatDetails(amountDisplayString,tier,userComment),superStickerDetails(superStickerMetadata(altText),amountDisplayString,tier),membershipGiftingDetails,memberMilestoneChatDetails),authorDetails(channelId,displayName,isChatOwner,isChatSponsor,profileImageUrl)),nextPageToken,pollingIntervalMillis")
                        .setMaxResults(limit).setPageToken(nextPageToken).execute()
                    messages.addAll(final.items)
                    // Drops the oldest entries beyond the cap. For example, 4,900 held plus a
                    // 200-item page gives 5,100, so the first 100 are removed.
                    if (messages.size > cap) messages.subList(0, messages.size - cap).clear()
                    // Each page emits the whole list so far, converted to chat rows, not only the
                    // page's new items.
                    emit(DataResult.Success(messages.map { toLiveChatModel(this@YouTubeAuthRepository, it) }))
                    nextPageToken = final.nextPageToken
                    delay(final.pollingIntervalMillis)
                } while (nextPageToken != null)

                allMessages.addAll(messages)

                val drops = allMessages.size - cap
                if (drops > 0) {
                    repeat(drops) { allMessages.removeAt(0) }
                }
                // The next round starts with an empty list and a null token, so it fetches again
                // from the first page.
                messages.clear()
                delay(1000)

                // After a one-second pause, the finished round's list is emitted once more.
                emit(DataResult.Success(allMessages.map { toLiveChatModel(this@YouTubeAuthRepository, it) }))
            } catch (e: Exception) {
                // Any failure emits Error, waits one second and starts a new round with fresh
                // lists. The loop keeps retrying this way until the coroutine is cancelled.
                emit(DataResult.Error(e.message, Exception(e)))
                delay(1000)
            }
        }
    }
}
