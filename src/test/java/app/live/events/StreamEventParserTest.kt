package app.live.events

import com.dalnetix.lily.live.model.ChatEmote
import com.dalnetix.lily.live.model.StreamAlert
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StreamEventParserTest {

    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    @Test
    fun chatMessageEmoteSpansFollowTheFragmentOffsetsAndAreDroppedWhenTheTextsDisagree() {
        val event = StreamEventParser.parseEvent(json("""{"message_id":"m1","chatter_user_id":"u","chatter_user_name":"Ann",
            "message":{"text":"hi Kappa","fragments":[{"type":"text","text":"hi "},{"type":"emote","text":"Kappa","emote":{"id":"25"}}]},
            "cheer":{"bits":100}}"""), "channel.chat.message") as ChatEvent
        assertEquals("m1", event.messageId)
        assertEquals(100, event.bits)
        assertEquals(listOf(ChatEmote(3, 8, ChatEmote.twitchUrl("25"))), event.emotes)

        val mismatched = StreamEventParser.parseEvent(json("""{"message":{"text":"hello Kappa",
            "fragments":[{"type":"emote","text":"Kappa","emote":{"id":"25"}}]}}"""), "channel.chat.message") as ChatEvent
        assertEquals(emptyList<ChatEmote>(), mismatched.emotes)
    }

    @Test
    fun noticesBecomeAlertsAndCommunityGiftsOrUnknownTypesAreIgnored() {
        val sub = StreamEventParser.parseEvent(json("""{"notice_type":"resub","chatter_is_anonymous":true,"message_id":"n1",
            "message":{"text":"  "},"resub":{"cumulative_months":7}}"""), "channel.chat.notification") as AlertEvent
        assertEquals(StreamAlert(kind = StreamAlert.Kind.SUB, userName = "Anonymous", count = 7, message = null, id = "notice-n1"), sub.alert)

        assertSame(IgnoredEvent, StreamEventParser.parseEvent(json("""{"notice_type":"sub_gift","sub_gift":{"community_gift_id":""}}"""), "channel.chat.notification"))
        assertSame(IgnoredEvent, StreamEventParser.parseEvent(json("{}"), "channel.ban"))
        val follow = StreamEventParser.parseEvent(json("""{"user_name":"Bo","user_id":"9"}"""), "channel.follow") as AlertEvent
        assertEquals("follow-9", follow.alert.id)
    }
}
