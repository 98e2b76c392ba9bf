package app.effects

import app.layout.ComponentEnv
import app.layout.ComponentField
import app.layout.FieldKind
import org.junit.Assert.assertEquals
import org.junit.Test

class PlaceholderResolverTest {

    private fun field(default: String) =
        ComponentField("title", FieldKind.entries.first(), "Title", default, null, null, false, emptyList<Any>())

    @Test
    fun placeholdersTakeTheAccountValuesAndLiteralsStay() {
        val env = ComponentEnv(account = "lily", channelUrl = "https://twitch.tv/lily", platform = "kick")
        assertEquals("lily", PlaceholderResolver.resolveValue(field("@account"), env))
        assertEquals("kick", PlaceholderResolver.resolveValue(field("@platform"), env))
        assertEquals("https://twitch.tv/lily", PlaceholderResolver.resolveValue(field("@channel_url"), env))
        assertEquals("", PlaceholderResolver.resolveValue(field("@avatar"), env))
        assertEquals("Live now", PlaceholderResolver.resolveValue(field("Live now"), env))
    }
}
