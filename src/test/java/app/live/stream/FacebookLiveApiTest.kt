package app.live.stream

import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.model.UserModel
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.ParseException

/** Facebook live: the Graph comments a live chat shows, and the page/profile the streams go to. */
@RunWith(RobolectricTestRunner::class)
class FacebookLiveApiTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("facebook-test", 0)
    private val holder = UserModelHolder(SettingsStore(prefs))
    private val api = FacebookLiveApi(holder, SettingsStore(prefs))

    @Test
    fun commentsBecomeChatMessagesSortedByTheirCreatedTime() {
        val comments = JSONArray(
            """[{"id":"c1","from":{"name":"Ann","id":"1"},"message":"hi","created_time":"2024-05-01T10:00:00+0000"},
               {"id":"c2","from":{"name":"Bo","id":"2"},"message":"yo","created_time":"2024-05-01T10:00:05+0000"}]"""
        )
        val messages = FacebookLiveApi.parseChatMessages(api, comments)

        assertEquals(listOf("c1", "c2"), messages.map { it.messageId })
        assertEquals(listOf("Ann", "Bo"), messages.map { it.userName })
        assertEquals("FACEBOOK_SERVER", messages[0].server)
        assertEquals(1714557600000L, messages[0].time)
        assertEquals(5000L, messages[1].time - messages[0].time)
    }

    @Test(expected = ParseException::class)
    fun anUnreadableCreatedTimeFailsTheBatch() {
        FacebookLiveApi.parseChatMessages(
            api, JSONArray("""[{"id":"c1","from":{"name":"Ann"},"message":"hi","created_time":"yesterday"}]""")
        )
    }

    @Test
    fun theChosenAccountIsKeptAndANullOneKeepsTheStoredId() {
        val page = UserModel("FACEBOOK_SERVER", "My Page", IS_PERSONAL = false, CLIENT_ID = "42", ACCESS_TOKEN = "page-token")
        api.setFacebookUser(page)
        assertSame(page, holder.moderatorUser)
        assertEquals("42", prefs.getString("FACEBOOK_USER_ID", null))

        api.setFacebookUser(null)
        assertNull(holder.moderatorUser)
        assertEquals("42", prefs.getString("FACEBOOK_USER_ID", null))
    }
}
