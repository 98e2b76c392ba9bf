/*
 * Turns a JSON event payload and its type string into a ChatEvent2. Chat messages become
 * ChatEvent. Follows and the sub, resub, gift and raid notices become AlertEvent wrapping a
 * StreamAlert, and every other type or notice becomes IgnoredEvent. All fields are read through
 * the opt* extensions, which yield null for a missing key, JSON null or a value of the wrong kind.
 * A missing field therefore becomes an empty string or a null count.
 */
package app.live.events

import com.dalnetix.lily.live.model.ChatEmote
import com.dalnetix.lily.live.model.StreamAlert
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal object StreamEventParser {

    /**
     * The type string alone picks the branch, so an unknown type never reads the payload.
     */
    fun parseEvent(json: JsonObject, type: String): ChatEvent2 = when (type) {
        "channel.chat.message" -> parseChatMessage(json)

        "channel.follow" -> {
            // The alert id is built from user_id, so a missing id gives the text follow-null.
            val user = json.optString("user_name").orEmpty()
            AlertEvent(
                StreamAlert(
                    kind = StreamAlert.Kind.FOLLOW,
                    userName = user,
                    id = "follow-${json.optString("user_id")}",
                ),
            )
        }

        "channel.chat.notification" -> {
            // Only a primitive that reads as true marks the chatter anonymous, and the name is
            // then replaced by the literal Anonymous.
            val anonymous = json.optElement("chatter_is_anonymous")
                ?.takeIf { it.isJsonPrimitive }?.asBoolean == true
            val userName = if (anonymous) "Anonymous" else json.optString("chatter_user_name").orEmpty()
            // A blank or missing text becomes null, so sub alerts never carry an empty message.
            val message = json.optObject("message")?.optString("text")?.takeIf { it.isNotBlank() }
            // Each known notice gets an id of notice- plus message_id, and any other or missing
            // notice_type is ignored.
            when (json.optString("notice_type")) {
                "sub" -> {
                    // A new sub uses duration_months as its count, while a resub uses
                    // cumulative_months.
                    val months = json.optObject("sub")?.optInt("duration_months")
                    AlertEvent(
                        StreamAlert(
                            kind = StreamAlert.Kind.SUB,
                            userName = userName,
                            count = months,
                            message = message,
                            id = "notice-${json.optString("message_id")}",
                        ),
                    )
                }
                "resub" -> {
                    val months = json.optObject("resub")?.optInt("cumulative_months")
                    AlertEvent(
                        StreamAlert(
                            kind = StreamAlert.Kind.SUB,
                            userName = userName,
                            count = months,
                            message = message,
                            id = "notice-${json.optString("message_id")}",
                        ),
                    )
                }
                "community_sub_gift" -> {
                    // A community gift reports its total as the count and passes no message.
                    val total = json.optObject("community_sub_gift")?.optInt("total")
                    AlertEvent(
                        StreamAlert(
                            kind = StreamAlert.Kind.GIFT_SUB,
                            userName = userName,
                            count = total,
                            id = "notice-${json.optString("message_id")}",
                        ),
                    )
                }
                "sub_gift" -> {
                    // A gift that belongs to a community gift is skipped here.
                    val isCommunity = json.optObject("sub_gift")?.optString("community_gift_id") != null
                    // Any primitive community_gift_id, even an empty string, makes the gift
                    // ignored; otherwise it counts as a single gift.
                    if (isCommunity) IgnoredEvent
                    else AlertEvent(
                        StreamAlert(
                            kind = StreamAlert.Kind.GIFT_SUB,
                            userName = userName,
                            count = 1,
                            id = "notice-${json.optString("message_id")}",
                        ),
                    )
                }
                "raid" -> {
                    // A raid's count is viewer_count from the raid object, and like gifts it
                    // passes no message.
                    val viewers = json.optObject("raid")?.optInt("viewer_count")
                    AlertEvent(
                        StreamAlert(
                            kind = StreamAlert.Kind.RAID,
                            userName = userName,
                            count = viewers,
                            id = "notice-${json.optString("message_id")}",
                        ),
                    )
                }
                else -> IgnoredEvent
            }
        }

        else -> IgnoredEvent
    }

    // Builds a chat message event. Emote spans are taken from the message fragments; each span's
    // offset is the running text length of the fragments before it. When a fragment is not an
    // object or the fragment texts don't add up to the message text, no emotes are returned.
    private fun parseChatMessage(json: JsonObject): ChatEvent2 {
        val message = json.optObject("message")
        val text = message?.optString("text").orEmpty()
        // bits is null when there is no cheer object or it lacks bits.
        val cheerBits = json.optObject("cheer")?.optInt("bits")
        val emotes: List<ChatEmote> = run {
            val fragments = message?.optElement("fragments")
                ?.takeIf { it.isJsonArray }?.asJsonArray ?: return@run emptyList()
            val segments = ArrayList<ChatEmote>()
            // offset is where the current fragment starts within text.
            var offset = 0
            for (fragment in fragments) {
                if (!fragment.isJsonObject) return@run emptyList()
                val f = fragment.asJsonObject
                val fragmentText = f.optString("text").orEmpty()
                val id = f.optObject("emote")?.optString("id")
                // A fragment is an emote only when typed emote, with a non-blank id and non-empty
                // text, and other fragments still advance offset.
                if (f.optString("type") == "emote" && !id.isNullOrBlank() && fragmentText.isNotEmpty()) {
                    // For fragments "hi " then emote "Kappa", the emote spans 3 to 8.
                    segments += ChatEmote(offset, offset + fragmentText.length, ChatEmote.twitchUrl(id))
                }
                offset += fragmentText.length
            }
            if (offset != text.length) return@run emptyList()
            segments
        }
        // Missing id, user, name and colour fields become empty strings, and only bits may be
        // null.
        return ChatEvent(
            messageId = json.optString("message_id").orEmpty(),
            userId = json.optString("chatter_user_id").orEmpty(),
            userName = json.optString("chatter_user_name").orEmpty(),
            text = text,
            color = json.optString("color").orEmpty(),
            bits = cheerBits,
            emotes = emotes,
        )
    }

    /**
     * An absent key and an explicit JSON null both give null.
     */
    fun JsonObject.optElement(key: String): JsonElement? {
        val e = get(key) ?: return null
        return if (e.isJsonNull) null else e
    }

    /**
     * Objects and arrays give null, and a numeric primitive comes back as its text.
     */
    fun JsonObject.optString(key: String): String? =
        optElement(key)?.takeIf { it.isJsonPrimitive }?.asString

    /**
     * Only a missing, null or non-primitive value gives null, and any primitive is converted by
     * asInt.
     */
    fun JsonObject.optInt(key: String): Int? =
        optElement(key)?.takeIf { it.isJsonPrimitive }?.asInt

    /**
     * Anything but a JSON object, such as an array or string, reads as absent.
     */
    fun JsonObject.optObject(key: String): JsonObject? =
        optElement(key)?.takeIf { it.isJsonObject }?.asJsonObject
}
