/*
 * Reads the authorised user's own channel statistics and emits its subscriber count as a single
 * DataResult<Int>. Any exception is recorded to Crashlytics and emitted as Error.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.ChannelListResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun SubscriberCountFlow(youTube: YouTube): Flow<DataResult<Int>> = flow {
    try {
        val channelsListRequest: YouTube.Channels.List = youTube.channels().list(listOf("statistics"))
        channelsListRequest.setMine(true)
        val channelListResponse: ChannelListResponse = channelsListRequest.execute() as ChannelListResponse
        // Only the first channel is used, and a missing or empty items list throws into the catch.
        // The BigInteger count's toInt() keeps only the low 32 bits when the value exceeds the Int
        // range.
        val subscriberCount: Int = channelListResponse.items[0].statistics.subscriberCount.toInt()
        emit(DataResult.Success(subscriberCount))
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}
