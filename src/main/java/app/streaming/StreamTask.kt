/*
 * Runs one of three blocking background jobs, chosen by kind, and returns its result as Any. Kind
 * 0 creates a Facebook live video through the Graph API and returns a FacebookStream. Kind 1
 * creates a YouTube broadcast and an RTMP stream, binds them, and returns the first live event
 * looked up for the broadcast. Every other kind converts or base64-encodes a trace file into a
 * ProfileChunk, serializes the chunk to bytes and deletes the file. Both public constructors store
 * untyped target, first and second values, and each branch casts them back, so the values passed
 * must match the branch that kind selects.
 */
package app.streaming

import android.os.Bundle
import android.util.Log
import app.di.YoutubeApi
import com.dalnetix.lily.live.model.FacebookStream
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.CdnSettings
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastContentDetails
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import com.google.api.services.youtube.model.LiveBroadcastStatus
import com.google.api.services.youtube.model.LiveStream
import com.google.api.services.youtube.model.LiveStreamContentDetails
import com.google.api.services.youtube.model.LiveStreamSnippet
import com.google.api.services.youtube.model.MonitorStreamInfo
import io.sentry.IProfileConverter
import io.sentry.ISerializer
import io.sentry.NoOpProfileConverter
import io.sentry.ProfileChunk
import io.sentry.exception.SentryEnvelopeException
import io.sentry.util.FileUtils
import io.sentry.vendor.Base64
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

/**
 * Background task selected by [kind]: 0 creates a Facebook live video, 1 creates a YouTube
 * broadcast, any other value serializes a profiling chunk.
 */
class StreamTask private constructor(
    val kind: Int,
    val file: File?,
    val target: Any,
    val first: Any,
    val second: Any,
) : Callable<Any> {

    /**
     * Fixes kind at 2, so call() takes the profiling branch, which reads target as the chunk,
     * first as the converter and second as the serializer.
     */
    constructor(file: File?, chunk: ProfileChunk, converter: IProfileConverter, serializer: ISerializer) :
        this(2, file, chunk, converter, serializer)

    /**
     * kind must be 0 or 1 here; any other value reaches the profiling branch, whose ProfileChunk
     * cast fails on the manager. For kind 0, first is the title and second the description; for
     * kind 1, first is the description and second the title.
     */
    constructor(manager: BroadcastRepository, first: String, second: String, file: File?, kind: Int) :
        this(kind, file, manager, first, second)

    override fun call(): Any {
        when (kind) {
            0 -> {
                // Facebook: create the live video, then look up its video id for the thumbnail and link.
                val manager = target as BroadcastRepository
                val bundle = Bundle().apply {
                    putString("title", first as String)
                    putString("description", second as String)
                }
                val privacy = JSONObject()
                try {
                    // If put throws, the exception is printed and privacy stays an empty JSON
                    // object, which is still sent.
                    privacy.put("value", "EVERYONE")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                bundle.putString("privacy", privacy.toString())
                // executeAndWait blocks the calling thread; if the response has no JSON body,
                // created is null, so id and streamUrl are null and the !! on them at the return
                // throws.
                val created = GraphRequest(
                    manager.currentAccessToken(),
                    "/me/live_videos?status=LIVE_NOW&enable_backup_ingest=true",
                    bundle,
                    HttpMethod.POST,
                ).executeAndWait().jsonObject
                val id = created?.getString("id")
                val streamUrl = created?.getString("secure_stream_url")
                // When created or the array is null, the safe-call chain yields null, and
                // toString() turns it into the text "null" rather than a null value.
                val backupUrl = created?.getJSONArray("secure_stream_secondary_urls")?.get(0).toString()
                val videoResponse = GraphRequest(
                    manager.currentAccessToken(),
                    "/$id?fields=video,title",
                    null,
                    HttpMethod.GET,
                ).executeAndWait()
                var videoId: String? = null
                // Any exception from the lookup or the thumbnail upload is swallowed; videoId
                // keeps whatever it held, so with a failed lookup the link ends in "null".
                try {
                    videoId = if (videoResponse.error == null) {
                        videoResponse.jsonObject?.getJSONObject("video")?.getString("id")
                    } else {
                        null
                    }
                    if (videoId != null && file != null) {
                        BroadcastRepository.uploadThumbnail(manager, videoId, file)
                    }
                } catch (e: Exception) {
                }
                val videoUrl = "https://www.facebook.com/${manager.selectedPage?.id}/videos/$videoId"
                return FacebookStream(id!!, streamUrl!!, backupUrl, videoUrl, videoId)
            }
            1 -> {
                // YouTube: schedule a broadcast a few seconds ahead and bind a new RTMP stream to it.
                val manager = target as BroadcastRepository
                val description = first as String
                val title = second as String
                val youtube = manager.getYouTubeService()
                // The formatter only builds the log text; the broadcast itself gets the same
                // instant through DateTime(date). For example, with the clock at 1_000_000 ms, the
                // start is 1_005_000 ms.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                format.timeZone = TimeZone.getTimeZone("UTC")
                val startTime = System.currentTimeMillis() + 5000L
                val date = Date()
                date.time = startTime
                val dateText = format.format(date)
                Log.i("Youtube", "Creating event: name='$title', description='$description', date='$dateText'.")
                Log.i("Youtube", "youtube latency :")
                val snippet = LiveBroadcastSnippet()
                snippet.setTitle(title)
                snippet.setScheduledStartTime(DateTime(date))
                snippet.setDescription(description)
                val details = LiveBroadcastContentDetails()
                val monitor = MonitorStreamInfo()
                monitor.setEnableMonitorStream(true)
                details.setMonitorStream(monitor)
                details.setEnableAutoStart(true)
                details.setEnableAutoStop(true)
                val status = LiveBroadcastStatus()
                status.setPrivacyStatus("public")
                val broadcast = LiveBroadcast()
                broadcast.setKind("youtube#liveBroadcast")
                broadcast.setSnippet(snippet)
                broadcast.setStatus(status)
                broadcast.setContentDetails(details)
                // The part names listed tell the API which sections of the object to write;
                // execute returns the created broadcast, whose id the bind below needs.
                val insertedBroadcast = youtube.liveBroadcasts()
                    .insert(listOf("snippet", "status", "contentDetails"), broadcast)
                    .execute()
                val streamSnippet = LiveStreamSnippet()
                streamSnippet.setTitle(title)
                val cdn = CdnSettings()
                cdn.setResolution("variable")
                cdn.setFrameRate("variable")
                cdn.setIngestionType("rtmp")
                val stream = LiveStream()
                stream.setKind("youtube#liveStream")
                stream.setSnippet(streamSnippet)
                stream.setCdn(cdn)
                stream.setContentDetails(LiveStreamContentDetails())
                // A stream is created separately from the broadcast; the broadcast can only use it
                // after the bind below links the two by id.
                val insertedStream = youtube.liveStreams()
                    .insert(listOf("snippet", "cdn", "contentDetails"), stream)
                    .execute()
                val bind = youtube.liveBroadcasts()
                    .bind(insertedBroadcast.id, listOf("id", "contentDetails"))
                bind.setStreamId(insertedStream.id)
                Log.d("com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity", "Stream ID :" + insertedStream.id)
                bind.execute()
                // bind.id reads back the broadcast id that was passed to bind, not a value from
                // the response.
                val broadcastId = bind.id
                if (file != null) {
                    try {
                        YoutubeApi.uploadThumbnail(manager.getYouTubeService(), broadcastId, file)
                    } catch (e: Exception) {
                    }
                }
                // Takes the first element of the lookup; an empty result throws instead of
                // returning.
                return YoutubeApi.getLiveEvents(manager.getYouTubeService(), broadcastId)[0] as Any
            }
            else -> {
                // Profiling: attach the trace to the chunk and serialize it; the trace file is removed afterwards.
                val chunk = target as ProfileChunk
                val converter = first as IProfileConverter
                val serializer = second as ISerializer
                // With no file, nothing is attached and the chunk is serialized as it stands.
                if (file != null) {
                    // This and the other throws before the try leave the trace file in place,
                    // because only the finally below deletes it.
                    if (!file.exists()) {
                        throw SentryEnvelopeException("Dropping profile chunk, because the file '${file.name}' doesn't exists")
                    }
                    // Java-platform chunks are converted from the file path into a structured
                    // profile; any other platform gets the raw file bytes base64-encoded.
                    if (ProfileChunk.PLATFORM_JAVA == chunk.platform) {
                        if (NoOpProfileConverter.getInstance() == converter) {
                            throw SentryEnvelopeException("No ProfileConverter available, dropping chunk.")
                        }
                        try {
                            chunk.sentryProfile = converter.convertFromFile(file.absolutePath)
                        } catch (e: Exception) {
                            throw SentryEnvelopeException("Profile conversion failed", e)
                        }
                    } else {
                        // The read is capped at 52428800 bytes, which is 50 × 1024 × 1024.
                        val bytes = FileUtils.readBytesFromFile(file.path, 52428800L)
                        val encoded = String(Base64.encode(bytes, Base64.NO_WRAP or Base64.NO_PADDING), Charsets.US_ASCII)
                        // An empty trace file encodes to an empty string, which is rejected here
                        // rather than sent.
                        if (encoded.isEmpty()) {
                            throw SentryEnvelopeException("Profiling trace file is empty")
                        }
                        chunk.sampledProfile = encoded
                    }
                }
                return try {
                    ByteArrayOutputStream().use { stream ->
                        BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8)).use { writer ->
                            serializer.serialize(chunk, writer)
                            stream.toByteArray()
                        }
                    }
                } catch (e: IOException) {
                    // Only the IOException's message is carried into the new exception, not the
                    // IOException itself as its cause.
                    throw SentryEnvelopeException("Failed to serialize profile chunk\n" + e.message)
                } finally {
                    // Runs on success and on serialization failure alike, so after this point the
                    // trace file is gone whatever the outcome.
                    file?.delete()
                }
            }
        }
    }
}
