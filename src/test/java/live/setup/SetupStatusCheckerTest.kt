package live.setup

import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.http.LowLevelHttpResponse
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.services.youtube.YouTube
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The YouTube go-live check: the channel call, then the live probe, answered by a mock transport. */
@RunWith(RobolectricTestRunner::class)
class SetupStatusCheckerTest {
    private val channel = YtChannel("UC1", "Me")

    private fun channels(longUploads: String?) =
        200 to """{"items":[{"id":"UC1","snippet":{"title":"Me"},"status":{"longUploadsStatus":"$longUploads"}}]}"""

    private fun apiError(code: Int, reason: String) =
        code to """{"error":{"code":$code,"message":"m","errors":[{"reason":"$reason","message":"m","domain":"youtube"}]}}"""

    private fun check(channelAnswer: Pair<Int, String>, liveAnswer: Pair<Int, String>, cleared: Boolean = false): LiveStateHolder {
        val transport = object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): LowLevelHttpRequest = object : MockLowLevelHttpRequest(url) {
                override fun execute(): LowLevelHttpResponse {
                    val (code, body) = if (url.contains("/channels")) channelAnswer else liveAnswer
                    return MockLowLevelHttpResponse().setStatusCode(code).setContentType("application/json").setContent(body)
                }
            }
        }
        val youTube = YouTube.Builder(transport, GsonFactory.getDefaultInstance(), null).setApplicationName("test").build()
        if (cleared) {
            val context = RuntimeEnvironment.getApplication()
            LiveSetup.clearReadyState(context, "me@example.com")
            return runBlocking { LiveSetup.runSetupCheck(context, "me@example.com", false, YouTubeService2(youTube), Dispatchers.IO) }
        }
        return runBlocking { SetupStatusChecker.checkSetupStatus(YouTubeService2(youTube)) }
    }

    @Test
    fun aChannelThatAnswersTheLiveProbeIsReady() {
        assertEquals(SetupReady(channel), check(channels("allowed"), 200 to """{"items":[]}"""))
    }

    @Test
    fun aClearedReadyStateIsCheckedAgain() {
        assertEquals(SetupReady(channel), check(channels("allowed"), 200 to """{"items":[]}""", cleared = true))
    }

    @Test
    fun liveNotEnabledDependsOnLongUploadsAndKnownBlocksKeepTheirReason() {
        val notEnabled = apiError(403, "liveStreamingNotEnabled")
        assertEquals(SetupNotEnabled(channel, true), check(channels("allowed"), notEnabled))
        assertEquals(SetupNotEnabled(channel, false), check(channels("eligible"), notEnabled))
        assertEquals(SetupBlocked(channel, "longUploadsDisallowed"), check(channels("disallowed"), notEnabled))
        assertEquals(SetupBlocked(channel, "insufficientLivePermissions"), check(channels("allowed"), apiError(403, "insufficientLivePermissions")))
    }

    @Test
    fun noChannelAndOtherFailuresGiveTheirStates() {
        assertEquals(CreateChannelState, check(200 to """{"items":[]}""", 200 to "{}"))
        assertEquals(ErrorState("500 backendError"), check(channels("allowed"), apiError(500, "backendError")))
        assertEquals(ErrorState("401 authError"), check(apiError(401, "authError"), 200 to "{}"))
    }
}
