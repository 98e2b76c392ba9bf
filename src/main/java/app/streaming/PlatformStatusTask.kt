/*
 * Runs one blocking request, chosen by taskType, against the YouTube Data API or the Facebook
 * Graph API for the id held in videoId. The YouTube client and the Facebook access token come from
 * the BroadcastRepository passed in. The result type depends on the branch: a formatted or plain
 * viewer count, a status string or null, Unit after a delete, a list of LiveChatModel, or a list
 * of parsed comments. Each branch calls execute or executeAndWait, so call does not return until
 * the network replies.
 */
package app.streaming

import android.util.Log
import app.di.YoutubeApi
import com.dalnetix.lily.live.model.LiveChatModel
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.google.api.services.youtube.model.LiveChatMessage
import com.google.api.services.youtube.model.Video
import com.mbridge.msdk.advanced.manager.e_2
import dates.DateParser
import java.io.IOException
import java.util.concurrent.Callable
import org.json.JSONException

class PlatformStatusTask(
    val videoId: String,
    val context: BroadcastRepository,
    val taskType: Int,
) : Callable<Any?> {

    /**
     * Same task with the first two arguments swapped; it only forwards to the primary constructor.
     */
    constructor(context: BroadcastRepository, videoId: String, taskType: Int) : this(videoId, context, taskType)

    /**
     * IOException comes from the YouTube execute calls; JSONException comes from getString,
     * getJSONArray and getInt on Graph responses where the key is absent.
     */
    @Throws(IOException::class, JSONException::class)
    override fun call(): Any? {
        return when (taskType) {
            0 -> {
                val params = mapOf("part" to "liveStreamingDetails", "id" to videoId)
                val response = context.getYouTubeService().videos().list(listOf("liveStreamingDetails"))
                if (params.containsKey("id") && params["id"] != "") {
                    response.setId(listOf(videoId))
                }
                // Type 0 has no try block, so an empty item list or a video without
                // liveStreamingDetails makes call throw instead of returning a count.
                val videoListResponse = response.execute().items[0] as Video
                YoutubeApi.formatCount(videoListResponse.liveStreamingDetails.concurrentViewers.toLong())
            }
            6 -> {
                val json = GraphRequest(
                    context.currentAccessToken(),
                    "/$videoId",
                    null,
                    HttpMethod.GET
                ).executeAndWait().jsonObject
                // A response with no JSON body gives null; a body without "status" throws
                // JSONException out of call.
                if (json != null)
                    json.getString("status")
                else
                    null
            }
            5 -> {
                val graphResponse = GraphRequest(
                    context.currentAccessToken(),
                    e_2.k("/", videoId, "?fields=live_views"),
                    null,
                    HttpMethod.GET
                ).executeAndWait()
                // A missing live_views field throws inside the try and yields "0".
                try {
                    val json = graphResponse.jsonObject
                    (if (json != null)
                        json.getInt("live_views")
                    else
                        null).toString()
                } catch (e: Exception) {
                    "0"
                }
            }
            1 -> {
                // Here videoId carries the id of the chat message to delete, and the branch
                // returns Unit.
                context.getYouTubeService().liveChatMessages().delete(videoId).execute()
                Unit
            }
            3 -> {
                YoutubeApi.getStreamStatus3(context.getYouTubeService(), videoId).also {
                    Log.d("YouTube", "YouTube stream status == $it")
                }
            }
            4 -> {
                Log.e("YOUTUBE", "request live chat YouTube")
                val liveChatMessage =
                    context.getYouTubeService().liveChatMessages().list(
                        videoId, listOf(
                            "id",
                            "snippet",
                            "authorDetails"
                        ))
                // The same request object is reused for every page, so this page size also applies
                // to the follow-up requests.
                liveChatMessage.setMaxResults(2000L)
                val listResponse = liveChatMessage.execute()
                val listOfChatMessage = listResponse.items
                var nextPageToken: String = listResponse.nextPageToken
                // Extra pages are fetched only when the first page reports more than 2000 total
                // results, one request for each remaining page of 2000.
                val iterationCount =
                    listResponse.pageInfo.totalResults
                        .takeIf { it != null && it > 2000 }
                        ?.let { Math.ceil(listResponse.pageInfo.totalResults / 2000.0).toInt() - 1 }
                // Example: totalResults 4500 gives ceil(2.25) = 3, minus 1, so two more requests
                // run, each using the token from the previous page.
                iterationCount?.let {
                    for (page in 0 until it) {
                        liveChatMessage.setPageToken(nextPageToken)
                        val follow = liveChatMessage.execute()
                        val followItems: List<LiveChatMessage> = follow.items
                        // Follow-up pages are appended to the item list of the first response, so
                        // one list holds all messages.
                        listOfChatMessage.addAll(followItems)
                        nextPageToken = follow.nextPageToken
                    }
                }
                val allStarLiveChatList: MutableList<LiveChatModel> = mutableListOf()
                for (message in listOfChatMessage) {
                    val allStarLiveChat = LiveChatModel()
                    allStarLiveChat.userId = message.authorDetails.channelId
                    allStarLiveChat.isChatOwner = message.authorDetails.isChatOwner
                    allStarLiveChat.messageId = message.id
                    allStarLiveChat.userName = message.authorDetails.displayName
                    // publishedAt may be null, which leaves dateTime null.
                    allStarLiveChat.dateTime = message.snippet.publishedAt?.toString()
                    allStarLiveChat.message = message.snippet.displayMessage
                    allStarLiveChat.avatarLink = message.authorDetails.profileImageUrl
                    allStarLiveChat.server = "YOUTUBE_SERVER"
                    // time is the parsed form of the dateTime string set just above.
                    allStarLiveChat.time = DateParser.toDate(allStarLiveChat.dateTime).time
                    allStarLiveChatList.add(allStarLiveChat)
                }
                return allStarLiveChatList
            }
            2 -> {
                val params = mapOf("part" to "liveStreamingDetails", "id" to videoId)
                val response = context.getYouTubeService().videos().list(listOf("liveStreamingDetails"))
                if (params.containsKey("id") && params["id"] != "") {
                    response.setId(listOf(videoId))
                }
                val listResponse = response.execute()
                try {
                    val videoListResponse = listResponse.items[0] as Video
                    videoListResponse.liveStreamingDetails.concurrentViewers.toString()
                } catch (e: Exception) {
                    "0"
                }
            }
            else -> {
                // Any other taskType reads the object's Facebook comments, following the
                // pagination links until none is left.
                val result = mutableListOf<Any?>()
                val commentsRequest = GraphRequest(
                    context.currentAccessToken(),
                    e_2.k("/", videoId, "/comments"),
                    null,
                    HttpMethod.GET
                )
                val commentsResult = commentsRequest.executeAndWait()//GET /comments
                val commentsJson = commentsResult.jsonObject
                if (commentsJson != null) {
                    val data = commentsJson.getJSONArray("data")
                    if (data != null) {
                        // Comments with no "data" array add nothing, and the loop still moves on
                        // to the next page.
                        result.addAll(BroadcastRepository.parseChatMessages(data))
                    }
                }

                // The response's next-page request, or null after the last page.
                var nextRequest = commentsResult.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT)
                // Stops when the last response has no next-page request; each response supplies
                // the request for the page after it.
                while (nextRequest != null) {
                    val nextScrobble = nextRequest.executeAndWait()
                    val nextJson = nextScrobble.jsonObject
                    if (nextJson != null) {
                        val data = nextJson.getJSONArray("data")
                        if (data != null) {
                            result.addAll(BroadcastRepository.parseChatMessages(data))
                        }
                    }
                    nextRequest = nextScrobble.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT)
                }

                // Returns a read-only copy of the collected comments.
                result.toList()
            }
        }
    }
}
