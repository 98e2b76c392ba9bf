package app.live.stream

import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import app.ads.tasks.ChatPoller
import kotlinx.coroutines.runBlocking
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.YouTube
import com.dalnetix.lily.live.model.LiveChatModel
import com.google.api.services.youtube.model.LiveChatMembershipGiftingDetails
import com.google.api.services.youtube.model.LiveChatMessage
import com.google.api.services.youtube.model.LiveChatMessageAuthorDetails
import com.google.api.services.youtube.model.LiveChatMessageSnippet
import com.google.api.services.youtube.model.LiveChatSuperChatDetails
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YouTubeAuthRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("yt-test", 0)
    private val store = SettingsStore(prefs)
    private val repository = YouTubeAuthRepository(
        UserModelHolder(store), GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN),
        Identity.getSignInClient(context), BeginSignInRequest.builder().build(), store,
        AuthorizationService(context),
    )

    @Test
    fun theSavedSignInComesBackMarkedForRefreshAndABrokenOneIsNoSignIn() {
        assertNull(repository.loadAuthState())
        repository.saveAuthState(AuthState())
        assertTrue(repository.loadAuthState()!!.needsTokenRefresh)

        prefs.edit().putString("GOOGLE_AUTH_STATE", "{not json").commit()
        assertNull(repository.loadAuthState())
    }

    @Test
    fun syncingWithoutAStoredSignInAnswersAnError() = runBlocking {
        prefs.edit().clear().commit()
        val first = callbackFlow<DataResult<UserModel>> { syncAccount(repository) }.first()
        assertEquals(DataResult.Error(""), first)
    }

    private fun message(type: String, build: LiveChatMessageSnippet.() -> Unit) = LiveChatMessage().apply {
        id = "m1"
        authorDetails = LiveChatMessageAuthorDetails().setDisplayName("Ann").setChannelId("c1")
        snippet = LiveChatMessageSnippet().setType(type).setDisplayMessage("hi")
            .setPublishedAt(DateTime("2026-12-13T10:00:00Z")).apply(build)
    }

    @Test
    fun paidAndMembershipMessagesCarryTheirAlerts() {
        val superChat = YouTubeAuthRepository.toLiveChatModel(repository, message("superChatEvent") {
            superChatDetails = LiveChatSuperChatDetails().setAmountDisplayString("$5.00").setTier(3L).setUserComment("gg")
        })
        assertEquals(1797156000000L, superChat.time)
        val alert = superChat.streamAlert!!
        assertEquals(StreamAlert.Kind.SUPER_CHAT, alert.kind)
        assertEquals("$5.00", alert.amount)
        assertEquals(ActivityTracker.tierLevels[2], alert.accentColor)
        assertEquals("yt-m1", alert.id)

        val gift = YouTubeAuthRepository.toLiveChatModel(repository, message("membershipGiftingEvent") {
            membershipGiftingDetails = LiveChatMembershipGiftingDetails().setGiftMembershipsCount(5)
        })
        assertEquals(StreamAlert.Kind.GIFT_MEMBERSHIP, gift.streamAlert!!.kind)
        assertEquals(5, gift.streamAlert!!.count)

        assertNull(YouTubeAuthRepository.toLiveChatModel(repository, message("textMessageEvent") {}).streamAlert)
    }

    /** A refused broadcast list is answered as an Error rather than thrown at its collector (the multistream's viewer count). */
    @Test
    fun aRefusedBroadcastListIsAnsweredAsAnError() = runBlocking {
        val youTube = YouTube.Builder(object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): LowLevelHttpRequest =
                MockLowLevelHttpRequest(url).setResponse(MockLowLevelHttpResponse().setStatusCode(503).setContent("busy"))
        }, GsonFactory.getDefaultInstance(), null).build()
        assertTrue(repository.listBroadcasts(youTube).first() is DataResult.Error)
    }

    /** The chat's pages come back as chat rows, the shape ChatPoller's collector reads (a sent message: YouTubeGoLiveTest). */
    @Test
    fun theChatStreamAnswersChatRowsPageAfterPage() = runBlocking {
        fun row(id: String) = """{"id":"$id","snippet":{"type":"textMessageEvent","displayMessage":"hi",""" +
            """"publishedAt":"2026-12-13T10:00:00Z"},"authorDetails":{"displayName":"Ann","channelId":"c1"}}"""
        // Each answer is one page of one new message; like a live chat, every page gives a next token.
        val urls = mutableListOf<String>()
        val youTube = YouTube.Builder(object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): LowLevelHttpRequest {
                urls += url
                val body = """{"pollingIntervalMillis":0,"nextPageToken":"t${urls.size}","items":[${row("m${urls.size}")}]}"""
                return MockLowLevelHttpRequest(url).setResponse(MockLowLevelHttpResponse().setContentType("application/json").setContent(body))
            }
        }, GsonFactory.getDefaultInstance(), null).build()
        // The poller hands each page on; stopping it from its page handler ends the flow with the handler's error.
        val pages = mutableListOf<List<String>>()
        val poller = ChatPoller({ repository.streamChatMessages(youTube, it as String) }, { 1000L }, { true }, { page ->
            pages += (page as List<*>).map { (it as LiveChatModel).let { m -> "${m.messageId} ${m.userName}: ${m.message}" } }
            if (pages.size == 2) throw IllegalStateException("enough")
        })
        runCatching { poller.collectChat("chat1") }
        assertEquals(listOf(listOf("m1 Ann: hi"), listOf("m1 Ann: hi", "m2 Ann: hi")), pages)
        assertTrue(urls[0].contains("displayMessage") && urls[1].contains("pageToken=t1"))
    }
}
