package app.async

import android.net.Uri
import android.os.Looper
import app.live.ui.PlatformType
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platforms.FacebookPlatform

@RunWith(RobolectricTestRunner::class)
class FacebookFeedTest {

    private fun live(id: String, status: String, length: Double = 60.0) =
        """{"id":"$id","status":"$status","creation_time":"2026-12-01T10:00:00+0000","video":{"id":"v$id","length":$length}}"""

    @Test
    fun aLivePageKeepsKnownStatusesAndANextPageAppendsWithoutRepeats() {
        val first = FacebookParser.liveVideos(JSONObject(
            """{"data":[${live("1", "LIVE")},${live("2", "VOD", 30000.0)},${live("3", "SCHEDULED")}],
               "paging":{"next":"https://graph","cursors":{"after":"c1"}}}"""))
        assertEquals(listOf("1", "2"), first.items.map { it.id })
        assertEquals(listOf(true, false), first.items.map { it.isLiveNow })
        // A VOD of eight hours or more gets no duration; a running live none either.
        assertEquals(listOf(null, null), first.items.map { it.durationSec })
        assertEquals("c1", first.nextCursor)

        val loaded = PageReducer(DataResult.Success(first), null)(Listing(status = LoadStatus.LOADING))
        assertEquals(LoadStatus.LOADED, loaded.status)
        // The last page (no paging.next) ends the cursor.
        val next = FacebookParser.liveVideos(JSONObject("""{"data":[${live("2", "VOD")},${live("4", "VOD")}],"paging":{"cursors":{"after":"c2"}}}"""))
        val appended = PageReducer(DataResult.Success(next), "c1")(loaded.copy(loadingMore = true))
        assertEquals(listOf("1", "2", "4"), appended.items.map { it.id })
        assertEquals(null, appended.cursor)
        // A failed next page keeps what is listed; a failed first page shows the error.
        assertEquals(appended.copy(loadingMore = false), PageReducer(DataResult.Error("x"), "c2")(appended.copy(loadingMore = true)))
        assertEquals(LoadStatus.ERROR, PageReducer(DataResult.Error("x"), null)(appended).status)
    }

    /** Back from the background, the Facebook page keeps the feed it loaded: only another account reloads it. */
    @Test
    fun thePageKeepsItsLoadedFeedWhenTheAppComesBack() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val graph = FacebookPlatform.pointApp(null)
        val consent = URL("$graph/v16.0/dialog/oauth?client_id=${FacebookSdk.getApplicationId()}&redirect_uri=fbconnect://success" +
            "&response_type=token,signed_request,graph_domain&state=s1&consent=allow").openConnection() as HttpURLConnection
        consent.instanceFollowRedirects = false
        val token = Uri.parse("http://x/?" + Uri.parse(consent.getHeaderField("Location")).encodedFragment).getQueryParameter("access_token")!!
        val user = FacebookPlatform.user(token)!!
        AccessToken.setCurrentAccessToken(AccessToken(token, FacebookSdk.getApplicationId(), user.id, null, null, null, null, null, null, null))
        (RuntimeEnvironment.getApplication() as Application).component.sessionStore.get().moderatorUser =
            UserModel("FACEBOOK_SERVER", user.name, null, null, true, user.id)
        try {
            val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
            controller.get().selectTab(1)
            shadowOf(Looper.getMainLooper()).idle()
            val tabs = controller.get().contentTabsFragment!!
            tabs.selectTab(PlatformType.FACEBOOK)
            val deadline = System.currentTimeMillis() + 10_000
            var page: FacebookTabFragment? = null
            while ((page?.viewModel()?.state?.value?.lives?.status != LoadStatus.LOADED) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                page = tabs.childFragmentManager.findFragmentByTag("f${PlatformType.FACEBOOK.ordinal}") as FacebookTabFragment?
            }
            val feed = page!!.viewModel()
            assertEquals(LoadStatus.LOADED, feed.state.value.lives.status)
            val load = feed.jobs[FacebookSection.LIVE]
            controller.pause().stop()
            controller.restart().resume()
            shadowOf(Looper.getMainLooper()).idle()
            assertSame(load, feed.jobs[FacebookSection.LIVE])
        } finally {
            AccessToken.setCurrentAccessToken(null)
            FacebookSdk.setFacebookDomain("facebook.com")
        }
    }
}
