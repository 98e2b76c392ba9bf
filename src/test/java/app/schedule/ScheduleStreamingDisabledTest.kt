package app.schedule

import android.os.Looper
import androidx.core.os.bundleOf
import app.live.ui.ContentTabsFragment
import app.live.ui.LiveListFragment
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveVideoModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.api.client.googleapis.json.GoogleJsonError
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpHeaders
import com.google.api.client.http.HttpResponseException
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScheduleStreamingDisabledTest {

    /** A schedule refused because the channel has no live streaming opens the YouTube set-up sheet (EventCollector kind 9's branch). */
    @Test
    fun aChannelWithoutLiveStreamingGetsTheSetUpSheet() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = ContentTabsFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val youTubePage = tabs.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        val broadcast = LiveBroadcast().setId("abc").setSnippet(
            LiveBroadcastSnippet().setTitle("Show").setScheduledStartTime(DateTime(System.currentTimeMillis() + 86_400_000L))
        )
        youTubePage.showVideoActionsDialog(LiveVideoModel(broadcast, null, null))
        home.supportFragmentManager.setFragmentResult("VIDEO_LIVE_ACTION_REQUEST_KEY", bundleOf("ACTION_KEY" to "sched_action_edit"))
        shadowOf(Looper.getMainLooper()).idle()
        val form = home.supportFragmentManager.findFragmentByTag("ScheduleLiveDialog") as ScheduleFormFragment

        val details = GoogleJsonError().apply { errors = listOf(GoogleJsonError.ErrorInfo().apply { reason = "liveStreamingNotEnabled" }) }
        val refused = GoogleJsonResponseException(HttpResponseException.Builder(403, "Forbidden", HttpHeaders()), details)
        form.getScheduleViewModel().mutableState.value = Failed(DataResult.Error("refused", refused))
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(home.supportFragmentManager.findFragmentByTag("YtSetupSheet"))
    }
}
