package app.streaming

import app.di.AppComponent2
import com.dalnetix.lily.live.model.CustomRtmpStream
import com.dalnetix.lily.live.model.PageFbAccount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.ComponentProvider2

@RunWith(RobolectricTestRunner::class)
class BroadcastRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = ComponentProvider2.get(app) as AppComponent2
    private val prefs = component.getSharedPreferences()
    private val repository = component.getAuthService()

    private fun page(id: String) = PageFbAccount().apply { this.id = id; name = "page $id" }

    @Test
    fun addAccountsKeepsTheFirstPageOfEachId() {
        repository.addAccounts(listOf(page("1"), page("2"), page("1")))
        repository.addAccounts(listOf(page("2"), page("3")))
        assertEquals(listOf("1", "2", "3"), repository.pageAccounts.map { it.id })
    }

    @Test
    fun twitchTokenAndCustomRtmpComeFromTheStoredSettings() {
        prefs.edit().putString("TWITCH_ACCESS_TOKEN", "old").putString("CUSTOM_RTMP_URL", "rtmp://host/app")
            .putString("CUSTOM_RTMP_STREAMKEY", "key").commit()
        assertEquals("old", repository.getTwitchAccessToken())
        prefs.edit().putString("KEY_TWITCH_ACCESS_TOKEN", "new").commit()
        assertEquals("new", repository.getTwitchAccessToken())
        val stream = TwitchStreamTask(repository, 2).call() as CustomRtmpStream
        assertEquals("rtmp://host/app" to "key", stream.hostUrl to stream.streamKey)
    }
}
