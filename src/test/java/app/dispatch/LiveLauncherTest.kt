package app.dispatch

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.activities.videofile.RTMPVideoLiveActivity
import com.dalnetix.lily.live.model.LiveModeModel
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class LiveLauncherTest {

    /** The go-live tab's audio and video-file modes open the destination's screen (the video-file mode has no local recording one; YouTube's through the home screen's launcher). */
    @Test
    fun theGoLiveTabOpensTheAudioLiveOfTheChosenModeAndDestination() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val goLive = home.currentFragment as GoLiveFragment

        goLive.liveModeViewModel.startLiveMode(LiveModeModel(4))
        goLive.onPlatformClick(PlatformModel("RECORD_LOCAL"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecorderAudioLiveActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        goLive.liveModeViewModel.startLiveMode(LiveModeModel(3))
        goLive.onPlatformClick(PlatformModel("RECORD_LOCAL"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(home).nextStartedActivity)
        LiveLauncher(3, goLive, PlatformModel("CUSTOM_RTMP_SERVER"), 2).invoke()
        assertEquals(RTMPVideoLiveActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // YouTube's audio live goes through the home screen's live launcher, which waits for its result.
        LiveLauncher(4, goLive, PlatformModel("YOUTUBE_SERVER"), 2).invoke()
        val youtube = shadowOf(home).nextStartedActivity
        assertEquals(YouTubeAudioLiveActivity::class.java.name, youtube.component!!.className)
        assertTrue(youtube.hasExtra("STREAM_GO_LIVE_KEY") && home.isStartingLive)
    }
}
