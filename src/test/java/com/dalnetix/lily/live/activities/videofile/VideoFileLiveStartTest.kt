package com.dalnetix.lily.live.activities.videofile

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveModeModel
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import rtmp.preset.DestinationStore
import rtmp.preset.PresetSheetFragment
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation
import java.time.Duration

/** From the launcher's home tab: in video-file mode the custom RTMP row's saved destination goes live on the video-file screen. */
@RunWith(RobolectricTestRunner::class)
class VideoFileLiveStartTest {
    @Test
    fun theVideoFileModesRtmpRowOpensTheVideoFileScreenForTheSavedDestination() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val goLive = home.currentFragment as GoLiveFragment
        goLive.liveModeViewModel.startLiveMode(LiveModeModel(3))
        (goLive.liveModeViewModel.rtmpRepository.destinationStore as DestinationStore).saveDestination(
            RtmpDestination("custom", "rtmp://live.example.com/app", "abc123", StreamOrientation.LANDSCAPE, "720p", 1L, 1L))

        goLive.onPlatformClick(PlatformModel("CUSTOM_RTMP_SERVER"))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("RtmpDestinationSheet") as PresetSheetFragment
        // The sheet's buttons ignore taps within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (sheet.binding!!.footerContainer.getChildAt(0) as LinearLayout).findViewById<Button>(R.id.rtmpSavedLive)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RTMPVideoLiveActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
