package com.dalnetix.lily.live.discover.data

import app.discover.PromotionDocParser
import com.google.firebase.Timestamp

/**
 * One channel promoted in the discover feed, as stored in its document. Times are epoch millis.
 */
data class PromotionDoc(
    val id: String,
    val platform: String,
    val channelId: String,
    val ownerUid: String,
    val handle: String,
    val name: String,
    val avatarUrl: String,
    val bannerUrl: String,
    val description: String,
    val followers: Long,
    val followersHidden: Boolean,
    val languages: List<String>,
    val category: String,
    val game: String?,
    val state: String = "visible",
    val reportCount: Long = 0L,
    val weekKey: Long = 0L,
    val scoreThisWeek: Long = 0L,
    val scoreLastWeek: Long = 0L,
    val minutesThisWeek: Long = 0L,
    val minutesLastWeek: Long = 0L,
    val livesTotal: Long = 0L,
    val minutesTotal: Long = 0L,
    val liveStartedAt: Long? = null,
    val lastCountedAt: Long? = null,
    val joinedAt: Long = 0L,
    val joinedAtTimestamp: Timestamp? = null,
    val lastLiveAt: Long? = null,
    val expireAt: Long = 0L,
    val liveUntil: Long = 0L,
    val viewers: Long = 0L,
) {
    val liveStartedAtMs: Long? get() = liveStartedAt

    /** One channel of one platform, whoever promotes it (the id of its "channels" document). */
    val channelKey: String get() = "${platform}_$channelId"

    /** Live while its live window (liveUntil) is still ahead of [nowMs]. */
    fun isLiveAt(nowMs: Long): Boolean = liveUntil > nowMs

    /** Expired once expireAt is behind [nowMs]. */
    fun isExpiredAt(nowMs: Long): Boolean = expireAt < nowMs

    companion object {
        fun parse(id: String, data: Map<String, Any?>): PromotionDoc? = PromotionDocParser.parse(id, data)

        fun toEpochMillis(value: Any?): Long? = with(PromotionDocParser) { value.toEpochMillis() }
    }
}
