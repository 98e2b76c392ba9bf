package com.dalnetix.lily.live.model

import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.model.IngestionInfo
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A YouTube live event ready to stream to: the broadcast (its id and live chat id) and the RTMP
 * ingestion address and stream name of the stream bound to it. It travels as JSON
 * ([convertToJson]; the broadcast itself as the JSON string "mEvent").
 */
class YouTubeEventData(
    @SerializedName("mEventId") val broadcastId: String? = null,
    @SerializedName("mLiveChatId") val liveChatId: String? = null,
    @SerializedName("mIngestionAddress") val hostAddress: String? = null,
    @SerializedName("mStreamName") val streamName: String? = null,
    @SerializedName("mEvent") val eventJson: String? = null,
) {
    /** The broadcast, when this object was built from one (not carried through JSON). */
    @Transient
    var broadcast: LiveBroadcast? = null

    /** The public watch page of the broadcast. */
    val watchUrl: String?
        get() = broadcastId?.let { "https://www.youtube.com/watch?v=$it" }

    /** The short link to share the broadcast. */
    val shareLink: String?
        get() = broadcastId?.let { "https://youtu.be/$it" }

    fun convertToJson(): String = Gson().toJson(this)

    companion object {
        /** Builds the event data of a broadcast and the ingestion info of the stream bound to it. */
        @JvmStatic
        fun mapper(updatedBroadcast: LiveBroadcast, data: IngestionInfo?): YouTubeEventData {
            val result = YouTubeEventData(
                broadcastId = updatedBroadcast.id,
                liveChatId = updatedBroadcast.snippet?.liveChatId,
                hostAddress = data?.ingestionAddress,
                streamName = data?.streamName,
                eventJson = GsonFactory.getDefaultInstance().toString(updatedBroadcast),
            )
            result.broadcast = updatedBroadcast
            return result
        }
    }
}
