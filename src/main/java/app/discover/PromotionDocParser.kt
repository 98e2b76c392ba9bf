/*
 * Turns a stored document's field map into a PromotionDoc, with the document id passed in
 * separately. The getString, getLong and toEpochMillis extensions turn a missing or wrongly typed
 * value into a default instead of throwing. So only the three required string fields can reject a
 * document.
 */
package app.discover

import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.Timestamp
import java.util.Date

/** Parses document data maps into [PromotionDoc]; null without platform, channelId or ownerUid. */
object PromotionDocParser {

    /**
     * Optional fields never fail: strings default to empty, counts to 0, followersHidden to false
     * and state to visible. joinedAt, expireAt and liveUntil default to 0. game and the other
     * times stay null when absent.
     */
    fun parse(id: String, data: Map<String, Any?>): PromotionDoc? {
        // The as? cast gives null both for a missing key and for a non-string value, so a numeric
        // platform also rejects the document.
        val platform = data["platform"] as? String ?: return null
        val channelId = data["channelId"] as? String ?: return null
        val ownerUid = data["ownerUid"] as? String ?: return null
        // joinedAt is read twice: as millis (0 when absent) and as the raw Timestamp, which is
        // null if the stored value was a Date or a number.
        return PromotionDoc(
            id = id, platform = platform, channelId = channelId, ownerUid = ownerUid,
            handle = data.getString("handle"), name = data.getString("name"),
            avatarUrl = data.getString("avatarUrl"), bannerUrl = data.getString("bannerUrl"),
            description = data.getString("description"), followers = data.getLong("followers"),
            followersHidden = data["followersHidden"] as? Boolean ?: false,
            languages = (data["languages"] as? List<*>)?.filterIsInstance<String>() ?: emptyList(),
            category = data.getString("category"), game = data["game"] as? String,
            state = data["state"] as? String ?: "visible",
            reportCount = data.getLong("reportCount"),
            weekKey = data.getLong("weekKey"),
            scoreThisWeek = data.getLong("scoreThisWeek"),
            scoreLastWeek = data.getLong("scoreLastWeek"),
            minutesThisWeek = data.getLong("minutesThisWeek"),
            minutesLastWeek = data.getLong("minutesLastWeek"),
            livesTotal = data.getLong("livesTotal"),
            minutesTotal = data.getLong("minutesTotal"),
            liveStartedAt = data["liveStartedAt"].toEpochMillis(),
            lastCountedAt = data["lastCountedAt"].toEpochMillis(),
            joinedAt = data["joinedAt"].toEpochMillis() ?: 0L,
            joinedAtTimestamp = data["joinedAt"] as? Timestamp,
            lastLiveAt = data["lastLiveAt"].toEpochMillis(),
            expireAt = data["expireAt"].toEpochMillis() ?: 0L,
            liveUntil = data["liveUntil"].toEpochMillis() ?: 0L,
            viewers = data.getLong("viewers"),
        )
    }

    // Timestamp, Date or number to epoch millis; anything else is null.
    fun Any?.toEpochMillis(): Long? = when (this) {
        is Timestamp -> seconds * 1000 + nanoseconds / 1_000_000
        is Date -> time
        is Number -> toLong()
        else -> null
    }

    /**
     * A value of another type, such as a number stored under name, reads as the empty string.
     */
    fun Map<String, Any?>.getString(key: String): String = this[key] as? String ?: ""
    /**
     * Any Number type is accepted: a Double 12.9 becomes 12 by truncation, while a String "12"
     * gives 0.
     */
    fun Map<String, Any?>.getLong(key: String): Long = (this[key] as? Number)?.toLong() ?: 0L
}
