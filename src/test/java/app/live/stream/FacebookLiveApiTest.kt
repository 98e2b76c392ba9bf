package app.live.stream

import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FacebookLiveApiTest {
    private val prefs = SettingsStore(RuntimeEnvironment.getApplication().getSharedPreferences("fb-test", 0))
    private val api = FacebookLiveApi(UserModelHolder(prefs), prefs)

    @Test
    fun liveCommentsBecomeChatMessagesTimedFromTheirCreationTime() {
        val comments = JSONArray("""[{"id":"c1","from":{"name":"Ann"},"message":"hi","created_time":"2026-12-14T03:00:00+0000"}]""")
        val message = FacebookLiveApi.parseChatMessages(api, comments).single()
        assertEquals("c1", message.messageId)
        assertEquals("Ann", message.userName)
        assertEquals("hi", message.message)
        assertEquals("FACEBOOK_SERVER", message.server)
        assertEquals(1797217200000L, message.time)
    }

    @Test(expected = java.text.ParseException::class)
    fun anUnreadableCreationTimeFailsTheWholeBatch() {
        FacebookLiveApi.parseChatMessages(api, JSONArray("""[{"id":"c1","from":{"name":"Ann"},"message":"hi","created_time":"yesterday"}]"""))
    }
}
