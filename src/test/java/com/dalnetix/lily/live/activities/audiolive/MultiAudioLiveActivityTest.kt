package com.dalnetix.lily.live.activities.audiolive

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.YouTubeEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import player.state.StreamStatus
import java.time.Duration

/** Audio multistream: opened for the ticked platforms, it streams to every destination that connected. */
@RunWith(RobolectricTestRunner::class)
class MultiAudioLiveActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun streamsToTheConnectedPlatformsAndTellsTheOneThatDidNot() {
        val tab = Robolectric.buildActivity(Activity::class.java).setup().get()
        MultiAudioLiveActivity.start(tab, true, true, true, false)
        val intent = shadowOf(tab).nextStartedActivity
        val screen = Robolectric.buildActivity(MultiAudioLiveActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, screen.binding.hostInfo.layoutViewerTwitch.visibility)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        screen.streamData = MultiStreamData(YouTubeEventData("b1", null, "rtmp://yt/live2", "k1"), null, "tw", null)
        screen.binding.btnGoLive.performClick()
        idle()
        assertTrue(ShadowToast.showedToast("Connect Facebook failed"))
        assertEquals(listOf("rtmp://yt/live2/k1", "rtmps://live.twitch.tv:443/app/tw"), screen.streamSession!!.config)
        assertEquals(View.VISIBLE, screen.binding.ivEndLive.visibility)

        // The stream's end drops its destinations: the next press asks the platforms again.
        screen.handleStreamEvent(StreamStatus(0, null))
        idle()
        assertNull(screen.streamData)
        assertTrue(screen.binding.btnGoLive.isEnabled)

        val none = Robolectric.buildActivity(MultiAudioLiveActivity::class.java, intent).setup().get()
        none.streamData = MultiStreamData(null, null, null, null)
        none.startStreaming()
        idle()
        assertNull(none.streamSession)
        assertTrue(none.binding.btnGoLive.isEnabled)
    }
}
