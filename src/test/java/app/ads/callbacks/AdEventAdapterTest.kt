package app.ads.callbacks

import com.dalnetix.lily.live.activities.screens.WowzaScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.StreamSession
import stream.StreamStatus

@RunWith(RobolectricTestRunner::class)
class AdEventAdapterTest {

    private class RecordingSession : StreamSession(RuntimeEnvironment.getApplication()) {
        val bitrates = ArrayList<Int>()

        override fun setBitrate(bitrate: Int) {
            bitrates.add(bitrate)
        }
    }

    @Test
    fun theWowzaScreenLiveTakesASuggestedBitrateOfAtLeastHalfItsOwn() {
        val activity = Robolectric.buildActivity(WowzaScreenActivity::class.java).create().get()
        val session = RecordingSession()
        activity.streamSession = session
        activity.wowzaConfig.videoBitrate = 2000

        // Running: the screen's bitrate monitor calls back this adapter's kind 25.
        activity.onStreamStatus(StreamStatus(3))
        val adapter = activity.durationTimer.callback as AdEventAdapter
        assertEquals(25, adapter.kind)

        adapter.onBitrateChanged(999_999)
        adapter.onBitrateChanged(1_000_000)
        assertEquals(listOf(1_000_000), session.bitrates)
    }
}
