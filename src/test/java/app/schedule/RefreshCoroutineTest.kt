package app.schedule

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import app.live.stream.TwitchAuthManager
import app.network.okhttp.HttpRequestExecutor
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The schedule form's Twitch section checks the channel: Twitch answers here through an interceptor (no network). */
@RunWith(RobolectricTestRunner::class)
class RefreshCoroutineTest {
    private val original = HttpRequestExecutor.client
    private val asked = ArrayList<String>()

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    private fun twitch(broadcasterType: String) {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            val url = chain.request().url.toString()
            asked += url
            val body = if ("helix/users" in url) """{"data":[{"broadcaster_type":"$broadcasterType"}]}""" else """{"scopes":["chat:read"]}"""
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
    }

    /** An affiliate lacking a scope the app asks is sent to log in again; a channel that may not schedule is only redrawn. */
    @Test
    fun anEligibleChannelWithoutItsScopesLogsInAgain() {
        val app = RuntimeEnvironment.getApplication() as Application
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_LilyLive))
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var redrawn = 0
        var loginAgain = 0
        val holder = RepositoryHolder(
            ScheduleLiveBindingInflater(inflater, null, false), owner,
            TwitchAuthManager(app.component.sessionStore.get(), app.component.adSession.get()),
            { redrawn++ }, { loginAgain++ },
        )

        twitch("affiliate")
        runBlocking { RefreshCoroutine(holder)() }
        assertEquals(true, holder.eligible)
        assertEquals(1, loginAgain)

        asked.clear()
        twitch("")
        runBlocking { RefreshCoroutine(holder)() }
        assertEquals(false, holder.eligible)
        assertEquals(2, redrawn)
        assertEquals(1, loginAgain)
        assertEquals(1, asked.size)
    }
}
