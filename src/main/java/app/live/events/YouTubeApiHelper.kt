/*
 * Wraps YouTube Data API calls for live streaming: creating and updating broadcasts, creating RTMP
 * streams and binding them, setting thumbnails, reading stream, viewer and video data, listing and
 * completing broadcasts, and posting, reading and banning in live chat. Each method takes a ready
 * YouTube client, builds one or more requests, runs them synchronously with execute() and returns
 * the API model or a value taken from it. createLiveEvent is the only multi-step path: it inserts
 * a broadcast, inserts a new stream, binds the two, optionally uploads a thumbnail, re-reads the
 * broadcast and maps it with the stream's ingestion info into YouTubeEventData. Thumbnail failures
 * inside the two broadcast methods are recorded to Crashlytics and logged, but they do not stop
 * the method.
 */
package app.live.events

import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.client.http.InputStreamContent
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.CdnSettings
import com.google.api.services.youtube.model.ChannelProfileDetails
import com.google.api.services.youtube.model.IngestionInfo
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastContentDetails
import com.google.api.services.youtube.model.LiveBroadcastListResponse
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import com.google.api.services.youtube.model.LiveBroadcastStatus
import com.google.api.services.youtube.model.LiveChatBan
import com.google.api.services.youtube.model.LiveChatBanSnippet
import com.google.api.services.youtube.model.LiveChatMessage
import com.google.api.services.youtube.model.LiveChatMessageSnippet
import com.google.api.services.youtube.model.LiveChatTextMessageDetails
import com.google.api.services.youtube.model.LiveStream
import com.google.api.services.youtube.model.LiveStreamContentDetails
import com.google.api.services.youtube.model.LiveStreamSnippet
import com.google.api.services.youtube.model.MonitorStreamInfo
import com.google.api.services.youtube.model.ThumbnailSetResponse
import com.google.api.services.youtube.model.VideoListResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.LogUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.util.Date
import java.util.TimeZone

/**
 * Keeps no state between calls. API and network errors from execute() pass to the caller, except
 * thumbnail uploads made from createLiveEvent and updateBroadcast.
 */
object YouTubeApiHelper {

    /**
     * The order matters: the broadcast and stream must both exist before bind, and the ingestion
     * info is only read from the stream's insert response. If any execute() fails, the later steps
     * do not run, so a broadcast or stream that was already inserted stays unbound.
     */
    fun createLiveEvent(
        youtube: YouTube,
        description: String?,
        title: String?,
        privacyStatus: String?,
        file: File?,
        enableAutostop: Boolean,
        scheduledStartIso8601: String?,
        latencyPreference: String?,
        enableDvrIfAllowed: Boolean?,
        madeForKids: Boolean?,
    ): YouTubeEventData {

        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // The default start is five seconds after the call, so a call at 10:00:00 UTC gives
        // 10:00:05Z; formattedDate is only used in the log line.
        val startTimestamp = System.currentTimeMillis() + (5 * 1000) // 5 seconds from now
        val date = Date()
        date.time = startTimestamp
        val formattedDate = sdf.format(date)

        LogUtil.logInfo(
            String.format(
                "Creating event: name='%s', description='%s', date='%s'.",
                title,
                description,
                formattedDate
            )
        )


        // Create a snippet with the title, scheduled start time and description.
        val broadcastSnippet = LiveBroadcastSnippet()
        broadcastSnippet.title = title
        // A caller-supplied RFC 3339 time takes priority over the five-second default; a malformed
        // string makes parseRfc3339 throw before any request is sent.
        broadcastSnippet.scheduledStartTime = scheduledStartIso8601?.let { DateTime.parseRfc3339(it) } ?: DateTime(date)
        broadcastSnippet.description = description

        val liveBroadcastContentDetails = LiveBroadcastContentDetails()
        // The monitor stream is on and auto-start is set, so the broadcast can go live when
        // ingestion begins without a separate transition call.
        liveBroadcastContentDetails.monitorStream = MonitorStreamInfo().also {
            it.enableMonitorStream = true
        }
        liveBroadcastContentDetails.enableAutoStart = true
        liveBroadcastContentDetails.enableAutoStop = enableAutostop
        // Optional latency preference; DVR is disabled for ultraLow.
        if (latencyPreference != null) {
            liveBroadcastContentDetails.latencyPreference = latencyPreference // e.g. "ultraLow"
        }
        // ultraLow overrides enableDvrIfAllowed, so DVR is false even when true was requested;
        // with any other latency or none, a null flag leaves enableDvr unset.
        if (latencyPreference == "ultraLow") {
            liveBroadcastContentDetails.enableDvr = false
        } else if (enableDvrIfAllowed != null) {
            liveBroadcastContentDetails.enableDvr = enableDvrIfAllowed
        }

        // Set the privacy status of the video. For more information, see
        // LiveBroadcastStatus.privacyStatus.
        val liveBroadcastStatus = LiveBroadcastStatus()
        liveBroadcastStatus.privacyStatus = privacyStatus
        if (madeForKids != null) {
            // Declare audience (children's content) preference
            liveBroadcastStatus.selfDeclaredMadeForKids = madeForKids
        }

        // Construct the broadcast.
        val broadcast = LiveBroadcast()
        broadcast.kind = "youtube#liveBroadcast"
        broadcast.snippet = broadcastSnippet
        broadcast.status = liveBroadcastStatus
        broadcast.contentDetails = liveBroadcastContentDetails


        // The part list names the properties the API writes and returns; contentDetails must be
        // listed, or the latency, DVR and auto-start settings are not sent.
        val broadcastInsert =
            youtube.liveBroadcasts().insert(listOf("snippet", "status", "contentDetails"), broadcast)


        val broadcastInsertResponse = broadcastInsert.execute()

        // getOrCreateLiveStream always inserts a new stream with the broadcast's title, so each
        // call here creates a separate stream with its own ingestion info.
        val stream =
            getOrCreateLiveStream(
                youtube = youtube,
                title = title,
            )

        val broadcastId = broadcastInsertResponse.id
        // The Bind request keeps broadcastId as its id parameter, which the later steps read back
        // as transition.id.
        val transition =
            youtube.liveBroadcasts().bind(broadcastId, listOf("id", "contentDetails"))
        transition.setStreamId(stream.id)

        LogUtil.logInfo("bind", stream.id)
        val response = transition.execute()
        LogUtil.logInfo(
            "liveBroadcast updated.", response.id, stream.id
        )


        // A failed thumbnail upload is reported and logged, but the event is still bound and
        // returned.
        if (file != null) {
            try {
                uploadThumbnail(youtube, transition.id, file)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                LogUtil.logWarning(e.toString())
            }
        }

        // Fetch the broadcast again after binding.
        val updatedBroadcastList =
            youtube.liveBroadcasts().list(listOf("id", "snippet", "contentDetails"))
        updatedBroadcastList.id = listOf(transition.id)
        val updatedBroadcastListresponse = updatedBroadcastList.execute()

        LogUtil.logInfo(
            "updatedBroadcastList",
            transition.id,
            updatedBroadcastListresponse.items?.size ?: 0
        )

        // If the re-read does not return the broadcast, a plain Exception is thrown instead of
        // returning partial data.
        val updatedBroadcast =
            updatedBroadcastListresponse.items.find { it.id == transition.id }
                ?: throw Exception("no data")

        // Ingestion info comes from the stream insert response; the stream is not looked up again.
        val ingestionInfo = stream.cdn.ingestionInfo

        return YouTubeEventData.mapper(
            updatedBroadcast = updatedBroadcast,
            data = ingestionInfo
        )
    }

    /**
     * Only the snippet and status parts are sent, so latency, DVR and auto-start are not part of
     * this request. scheduledStartIso must be RFC 3339, or parsing throws before any call. The
     * thumbnail is uploaded after the update and its failure is only logged; the update response
     * is returned either way.
     */
    @Throws(IOException::class)
    fun updateBroadcast(
        youtube: YouTube,
        broadcastId: String,
        title: String,
        description: String,
        scheduledStartIso: String,
        privacyStatus: String,
        file: File?,
    ): LiveBroadcast {

        val updateBroadcast = LiveBroadcast()
        updateBroadcast.id = broadcastId
        val broadcastSnippet = LiveBroadcastSnippet()
        broadcastSnippet.title = title
        broadcastSnippet.description = description
        broadcastSnippet.scheduledStartTime = DateTime.parseRfc3339(scheduledStartIso)
        updateBroadcast.snippet = broadcastSnippet

        val liveBroadcastStatus = LiveBroadcastStatus()
        liveBroadcastStatus.privacyStatus = privacyStatus
        updateBroadcast.status = liveBroadcastStatus

        val updateBroadcastInsert =
            youtube.liveBroadcasts().update(listOf("snippet", "status"), updateBroadcast)


        val broadcastInsertResponse = updateBroadcastInsert.execute()
        if (file != null) {
            try {
                uploadThumbnail(youtube, broadcastId, file)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                LogUtil.logWarning(e.toString())
            }
        }
        return broadcastInsertResponse

    }

    /**
     * Sends the file as octet-stream media with its exact size taken from the file system; the
     * response is printed to standard output, not to LogUtil.
     */
    @Throws(IOException::class)
    fun uploadThumbnail(youTube: YouTube, videoId: String?, thumbnailFile: File) {
        val thumbnailStream: InputStream =
            BufferedInputStream(FileInputStream(thumbnailFile))
        val mediaContent: InputStreamContent = InputStreamContent(
            "application/octet-stream", thumbnailStream
        )
        // Setting the length gives the client a known upload size instead of an unknown-length
        // stream.
        mediaContent.length = thumbnailFile.length()

        val thumbnailSet: YouTube.Thumbnails.Set =
            youTube.thumbnails().set(videoId, mediaContent)
        val setThumbnailResponse: ThumbnailSetResponse = thumbnailSet.execute()
        println(setThumbnailResponse)
    }

    /**
     * Inserts a stream with variable resolution and frame rate over RTMP and an empty
     * contentDetails object. The returned LiveStream carries the id assigned by the server and the
     * cdn.ingestionInfo that createLiveEvent binds and maps.
     */
    private fun getOrCreateLiveStream(
        youtube: YouTube,
        title: String?,
    ): LiveStream {

        // Define the stream's title and ingestion settings.
        val streamSnippet = LiveStreamSnippet()
        streamSnippet.title = title

        val cdnSettings = CdnSettings()
        cdnSettings.resolution = "variable"
        cdnSettings.frameRate = "variable"
        cdnSettings.ingestionType = "rtmp"

        val liveStreamContentDetails = LiveStreamContentDetails()

        val stream = LiveStream()
        stream.kind = "youtube#liveStream"
        stream.snippet = streamSnippet
        stream.cdn = cdnSettings
        stream.contentDetails = liveStreamContentDetails

        val liveStreamInsert =
            youtube.liveStreams().insert(listOf("snippet", "cdn", "contentDetails"), stream)

        return liveStreamInsert.execute()
    }

    /**
     * Looks up one stream by id; items[0] throws IndexOutOfBoundsException when no stream matches.
     */
    @Throws(IOException::class)
    fun getIngestionInfo2(youtube: YouTube, streamId: String): IngestionInfo {

        val streamList = youtube.liveStreams().list(listOf("cdn", "id"))
        streamList.id = listOf(streamId)
        val streamListResponse = streamList.execute()
        val first = streamListResponse.items[0]
        return first.cdn.ingestionInfo
    }

    /**
     * Requests only liveStreamingDetails for one video; when concurrentViewers is absent from the
     * reply, the result is 0.
     */
    @Throws(IOException::class)
    fun getConcurrentViewers2(
        youTube: YouTube,
        idVideo: String,
    ): Int {
        // The map only feeds the check below: the id filter is set when idVideo is non-empty, so
        // an empty idVideo sends the request with no id filter.
        val map: MutableMap<String, String> = HashMap()
        map["part"] = "liveStreamingDetails"
        map["id"] = idVideo
        val videosList = youTube.videos().list(listOf("liveStreamingDetails"))
        if (map.containsKey("id") && map["id"] != "") {
            videosList.id = listOf(idVideo)
        }
        val listResponse = videosList.execute()
        // items[0] throws IndexOutOfBoundsException if no video matches, and toInt() keeps only
        // the low 32 bits of a BigInteger count that is above the Int range.
        val fist = listResponse.items[0]
        return fist.liveStreamingDetails.concurrentViewers?.toInt() ?: 0
    }

    /**
     * Uses the same id guard as getConcurrentViewers2 but returns the whole response, so an
     * unknown id does not throw here; the caller has to check the items.
     */
    @Throws(IOException::class)
    fun getVideoDetails(
        youTube: YouTube,
        idVideo: String,
    ): VideoListResponse {
        val map: MutableMap<String, String> = HashMap()
        map["part"] = "snippet,contentDetails,statistics"
        map["id"] = idVideo
        val videosList = youTube.videos().list(listOf("snippet", "contentDetails", "statistics"))
        if (map.containsKey("id") && map["id"] != "") {
            videosList.id = listOf(idVideo)
        }
        return videosList.execute()
    }

    /**
     * Upcoming pages hold up to 50 broadcasts and any other status up to 5. A null pageToken asks
     * for the first page, and the caller moves on by passing back the returned nextPageToken. Each
     * item is logged as id@scheduledStart/lifeCycleStatus.
     */
    fun listBroadcasts(
        youTube: YouTube,
        pageToken: String?,
        broadcastStatus: String,
    ): LiveBroadcastListResponse {

        val liveBroadcastRequest =
            youTube.liveBroadcasts().list(listOf("id", "snippet", "contentDetails", "status"))
        if (broadcastStatus == "upcoming") {
            liveBroadcastRequest.maxResults = 50
        } else {
            liveBroadcastRequest.maxResults = 5
        }
        if (pageToken != null) {
            liveBroadcastRequest.pageToken = pageToken
        }
        liveBroadcastRequest.broadcastStatus = broadcastStatus
        val returnedListBroadcasts = liveBroadcastRequest.execute()
        LogUtil.logInfo(
            "listBroadcasts",
            broadcastStatus,
            pageToken,
            returnedListBroadcasts.items?.size ?: 0,
            returnedListBroadcasts.items?.map {
                it.id + "@" + it.snippet?.scheduledStartTime + "/" + it.status?.lifeCycleStatus
            },
            returnedListBroadcasts.nextPageToken,
        )

        return returnedListBroadcasts
    }

    /**
     * Returns null when no stream matches the id; otherwise returns that stream's
     * status.streamStatus, which can itself be null.
     */
    @Throws(IOException::class)
    fun getStreamStatus2(
        youtube: YouTube,
        streamId: String,
    ): String? {
        val streamListResponse = youtube.liveStreams().list(listOf("id", "status"))
        streamListResponse.id = listOf(streamId)
        val list = streamListResponse.execute()
        val items = list.items
        if (items.isEmpty()) {
            return null
        }
        val firstStream = items[0]
        LogUtil.logInfo(
            "Stream status :",
            firstStream.status.streamStatus,
        )
        val streamStatus =
            firstStream.status.streamStatus
        return streamStatus
    }

    /**
     * maxResults 1 limits the reply to the single requested broadcast.
     */
    @Throws(IOException::class)
    fun getBroadcast(
        youTube: YouTube,
        broadcastId: String,
    ): LiveBroadcast {
        val liveBroadcast = youTube.liveBroadcasts().list(listOf("id", "snippet", "contentDetails", "status"))
        liveBroadcast.id = listOf(broadcastId)
        liveBroadcast.maxResults = 1
        val liveBroadcastList = liveBroadcast.execute()
        return liveBroadcastList.items.first() // throws if the broadcast is missing
    }

    /**
     * Moves the broadcast to the complete state through a transition call; the returned broadcast
     * is filled only for the status part.
     */
    @Throws(IOException::class)
    fun completeBroadcast(
        youtube: YouTube,
        broadcast: String?,
    ): LiveBroadcast {
        val liveBroadcastTransition = youtube.liveBroadcasts().transition(
            "complete",
            broadcast,
            listOf("status")
        )
        return liveBroadcastTransition.execute()
    }

    /**
     * Posts a plain text message to the given chat; listing authorDetails in the parts makes the
     * returned message include its author.
     */
    @Throws(IOException::class)
    fun sendChatMessage(
        youTube: YouTube,
        message: String?,
        liveChatId: String,
    ): LiveChatMessage {

        val newMessage = LiveChatMessage()
        val snippet = LiveChatMessageSnippet()
        snippet.liveChatId = liveChatId
        val textMessageDetails = LiveChatTextMessageDetails()
        textMessageDetails.messageText = message
        snippet.textMessageDetails = textMessageDetails
        snippet.type = "textMessageEvent"

        newMessage.snippet = snippet

        val liveChatMessages = youTube.liveChatMessages()
            .insert(listOf("snippet", "authorDetails"), newMessage)
        return liveChatMessages.execute()
    }

    @Throws(IOException::class)
    fun listLiveChatMessages(
        youTube: YouTube,
        liveChatId: String,
    ): List<LiveChatMessage> {

        val liveChatMessageListRequest = youTube.liveChatMessages()
            .list(liveChatId, listOf("id", "snippet", "authorDetails"))
        // Pages are requested at 2000 messages, and a first page smaller than that is returned at
        // once. Otherwise pages are fetched and appended to the first page's list until one comes
        // back empty, so a short last page still costs one more request. For example, pages of
        // 2000, then 300, then 0 take three calls and return 2300 messages.
        val limit = 2000L
        liveChatMessageListRequest.setMaxResults(limit)
        val liveChatMessageListResponse = liveChatMessageListRequest.execute()
        // fast route
        if (liveChatMessageListResponse.items.size < limit) {
            return liveChatMessageListResponse.items
        }

        var items = liveChatMessageListResponse.items
        var nextPageToken = liveChatMessageListResponse.nextPageToken
        var quit = false
        while (!quit) {
            LogUtil.logWarning("continue load next page chat")
            val liveChatMessageListRequest1 = youTube.liveChatMessages()
                .list(liveChatId, listOf("id", "snippet", "authorDetails"))
            // The first response's token continues after its last message, and each pass takes its
            // next token from the page it just read.
            liveChatMessageListRequest1.setPageToken(nextPageToken!!)
            liveChatMessageListRequest1.setMaxResults(limit)

            val liveChatMessageListResponse1 = liveChatMessageListRequest1.execute()
            nextPageToken = liveChatMessageListResponse1.nextPageToken
            quit = liveChatMessageListResponse1.items.isEmpty()
            if (!quit)
                items!!.addAll(liveChatMessageListResponse1.items)
        }

        return items!!
    }

    @Throws(IOException::class)
    fun banUserFromChat(
        youTube: YouTube,
        liveChatId: String?,
        channelId: String?,
    ): LiveChatBan {

        val liveChatBan = LiveChatBan()
        val snippet = LiveChatBanSnippet()

        snippet.liveChatId = liveChatId
        snippet.type = "temporary"
        val bannedUserDetails = ChannelProfileDetails()
        bannedUserDetails.channelId = channelId
        snippet.bannedUserDetails = bannedUserDetails
        // The ban is temporary and lasts 3600 seconds, one hour, for the given channel in the
        // given chat.
        snippet.banDurationSeconds = BigInteger.valueOf(3600)
        liveChatBan.snippet = snippet
        val execute = youTube.liveChatBans().insert(listOf("snippet"), liveChatBan)
        return execute.execute()
    }


}
