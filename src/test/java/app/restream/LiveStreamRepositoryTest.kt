package app.restream

import app.live.stream.RestreamProfileFlow
import app.live.stream.resolveRtmpUrl
import app.network.okhttp.HttpRequestExecutor
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.RestreamIngests
import com.dalnetix.lily.live.model.SelectedIngest
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationService
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveStreamRepositoryTest {
    private val original = HttpRequestExecutor.client
    private val context = RuntimeEnvironment.getApplication()
    private val holder = UserModelHolder(SettingsStore(context.getSharedPreferences("restream-test", 0)))
    private val repository = LiveStreamRepository(holder, AuthorizationService(context), holder.sharedPreferencesImp)

    private fun answer(code: Int, body: String) {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
    }

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    @Test
    fun theProfileBecomesTheRestreamUserAndARefusalIsAnError() = runBlocking {
        answer(200, """{"id":"r7","username":"lily","email":null}""")
        val user = (RestreamProfileFlow(repository)().toList().single() as DataResult.Success).value as UserModel
        assertEquals("r7", user.id)
        assertEquals("", user.email)
        assertEquals(user, holder.viewerUser)

        holder.viewerUser = null
        answer(401, """{"error":"invalid_token"}""")
        val refused = RestreamProfileFlow(repository)().toList().single() as DataResult.Error
        assertEquals("""{"error":"invalid_token"}""", refused.message)
        assertNull(holder.viewerUser)
    }

    @Test
    fun theRtmpUrlIsTheSelectedIngestsThenAutodetectsThenRestreamsOwn() {
        repository.ingests = listOf(
            RestreamIngests(1, "Autodetect", "rtmp://auto.example/live"),
            RestreamIngests(2, "EU", "rtmp://eu.example/live"),
        )
        val key = DataResult.Success("k1")
        assertEquals(DataResult.Success("rtmp://eu.example/live/k1"), resolveRtmpUrl(DataResult.Success(SelectedIngest(2)), key, repository))
        assertEquals(DataResult.Success("rtmp://auto.example/live/k1"), resolveRtmpUrl(DataResult.Success(SelectedIngest(9)), key, repository))
        repository.ingests = null
        assertEquals(DataResult.Success("rtmp://live.restream.io/live/k1"), resolveRtmpUrl(DataResult.Success(SelectedIngest(2)), key, repository))
        assertEquals(DataResult.Error("no data"), resolveRtmpUrl(DataResult.Error("x"), key, repository))
    }
}
