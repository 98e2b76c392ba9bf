package app.live.stream

import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import app.ads.tasks.ChatPoller
import kotlinx.coroutines.runBlocking
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.testing.http.MockHttpTransport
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

    /** The chat's pages and a sent message come back as chat rows, the shape ChatPoller's collector and the senders read. */
    @Test
    fun theChatStreamAndASentMessageAnswerChatRows() = runBlocking {
        val page = """{"pollingIntervalMillis":0,"items":[{"id":"m1","snippet":{"type":"textMessageEvent",""" +
            """"displayMessage":"hi","publishedAt":"2026-12-13T10:00:00Z"},"authorDetails":{"displayName":"Ann","channelId":"c1"}}]}"""
        val youTube = YouTube.Builder(MockHttpTransport.Builder().setLowLevelHttpResponse(
            MockLowLevelHttpResponse().setContentType("application/json").setContent(page.removePrefix("{\"pollingIntervalMillis\":0,\"items\":[").removeSuffix("]}"))
        ).build(), GsonFactory.getDefaultInstance(), null).build()
        val sent = repository.sendChatMessage(youTube, "chat1", "hi").toList().single() as DataResult.Success<*>
        assertEquals("m1", (sent.value as LiveChatModel).messageId)
        assertTrue((sent.value as LiveChatModel).isChatOwner)

        val paged = YouTube.Builder(MockHttpTransport.Builder().setLowLevelHttpResponse(
            MockLowLevelHttpResponse().setContentType("application/json").setContent(page)
        ).build(), GsonFactory.getDefaultInstance(), null).build()
        // The poller hands each page on; stopping it from its page handler ends the flow with the handler's error.
        var rows: List<*>? = null
        val poller = ChatPoller({ repository.streamChatMessages(paged, it as String) }, { 1000L }, { true },
            { rows = it as List<*>; throw IllegalStateException("enough") })
        runCatching { poller.collectChat("chat1") }
        assertEquals(listOf("Ann: hi"), rows!!.map { (it as LiveChatModel).let { m -> "${m.userName}: ${m.message}" } })
    }
}
