package app.live.ui

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.KickRepository
import app.accountlink.LiveAccountViewModel
import app.accountlink.YouTubeViewModel
import app.kick.HttpClient
import app.kick.HttpResponse
import app.kick.TokenManager
import app.kick.TokenStore
import app.live.stream.FacebookLiveApi
import app.live.stream.TwitchAuthManager
import app.live.stream.YouTubeAuthRepository
import app.restream.LiveStreamRepository
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.UserModel
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import ih.AccountSyncRepository
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rtmp.RtmpRepository
import rtmp.preset.DestinationStore
import shorts.library.ShortsLibraryFragment

@RunWith(RobolectricTestRunner::class)
class ContentTabsFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    private val prefs = app.getSharedPreferences("content_tabs_test", Context.MODE_PRIVATE)
    private val store = SettingsStore(prefs)
    private val users = UserModelHolder(store)

    private val auth = AuthorizationService(app)
    private val youTube = YouTubeAuthRepository(
        users, GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN),
        Identity.getSignInClient(app), BeginSignInRequest.builder().build(), store, auth,
    )

    private fun accounts(): LiveAccountViewModel {
        val http = object : HttpClient {
            override fun send(request: app.kick.KickHttpRequest) = HttpResponse(500, "", LinkedHashMap())
        }
        return LiveAccountViewModel(
            app,
            youTube,
            FacebookLiveApi(users, store),
            TwitchAuthManager(users, auth),
            store,
            RtmpRepository(app, DestinationStore(prefs, true)),
            LiveStreamRepository(users, auth, store),
            AccountSyncRepository(emptyMap()),
            KickRepository(users, auth, TokenManager(TokenStore(prefs)), http),
        )
    }

    private fun titles(fragment: ContentTabsFragment): List<String> {
        val tabs = fragment.binding!!.tabs
        return (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(android.R.id.text1)!!.text.toString()
        }
    }

    /** The videos tab lists the linked platforms first, and re-orders when a sign-in result arrives. */
    @Test
    fun linkedPlatformsComeFirstAndASignInReordersTheTabs() {
        users.botUser = UserModel("TWITCH_SERVER", "streamer")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val viewModel = accounts()
        val youTubeViewModel = YouTubeViewModel(app, youTube)
        val provider = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (if (modelClass == YouTubeViewModel::class.java) youTubeViewModel else viewModel) as T
        })
        provider[LiveAccountViewModel::class.java]
        provider[YouTubeViewModel::class.java]

        val fragment = ContentTabsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("YouTube", "Twitch", "Saved", "Shorts", "Facebook"), titles(fragment))
        // The YouTube page lists the account's lives; signed out, it asks to sign in.
        val youTubePage = fragment.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        assertTrue(youTubePage.binding.layoutRequireSignIn.root.isShown)

        // A Facebook sign-in: the account is stored, then its result comes in.
        users.moderatorUser = UserModel("FACEBOOK_SERVER", "page")
        runBlocking { viewModel.facebookResultChannel.emit(Result.success(users.moderatorUser)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("YouTube", "Twitch", "Facebook", "Saved", "Shorts"), titles(fragment))

        // The Shorts page is the shorts library.
        fragment.selectTab(PlatformType.SHORTS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.fragments.any { it is ShortsLibraryFragment && it.isResumed })
    }
}
