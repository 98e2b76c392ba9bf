/*
 * Sends one named event to every registered analytics service, and separately adds a follower
 * count to channel info. run builds the payload from the owner's general params plus the call's
 * params. It then waits for services, truncates strings through the owner and logs, turning any
 * exception into a failed Result.
 */
package com.appodeal.ads.analytics.impl

import app.discover.ChannelUtils
import app.discover.LoadSuccess
import app.discover.PlatformChannelReader
import com.dalnetix.lily.live.discover.data.ChannelInfo
import kotlinx.coroutines.flow.first
import savedstate.EventMapper

internal class EventLogCoroutine(
    private val owner: DefaultSdkAnalytics,
    private val params: Map<String, Any?>,
    private val argument: String,
) {
    suspend fun run(): Result<Unit> = runCatching {
        val paramsProvider = owner.paramsProvider()?.let { EventMapper.map(it) }.orEmpty()
        // Call params are added last, so a key present in both maps keeps the call's value.
        val eventParams = paramsProvider + params
        // Suspends until at least one service is registered, so early events wait instead of being
        // dropped.
        val services = owner.servicesState.first { it.isNotEmpty() }
        val truncatedParams = owner.truncateStrings(eventParams)
        services.forEach { service ->
            service.logEvent(argument, truncatedParams)
        }
    }

    suspend fun withFollowers(
        guard: r60.h_2,
        info: ChannelInfo,
        reader: PlatformChannelReader,
        headers: Map<String, String>
    ): ChannelInfo {
        guard.c()
        val body = try {
            val followersResponse = reader.load(
                "https://api.twitch.tv/helix/channels/followers?broadcaster_id=${info.channelId}&first=1",
                headers
            )
            (followersResponse as? LoadSuccess<*>)?.value as String?
        } finally {
            // Runs even when load throws.
            guard.e()
        }
        val followers = body
            ?.let { ChannelUtils.parseJsonObjectOrNull(it) }
            ?.get("total")
            ?.takeIf { it.isJsonPrimitive }
            ?.asLong
        // A missing body, non-JSON text or a non-primitive total leaves info unchanged.
        return if (followers == null) {
            info
        } else {
            // For example, a total of 3_000_000_000 is stored as 2_000_000_000, and -5 as 0.
            info.copy(
                followers = followers.coerceIn(0L, 2_000_000_000L),
                isFollowersLoading = false
            )
        }
    }
}
