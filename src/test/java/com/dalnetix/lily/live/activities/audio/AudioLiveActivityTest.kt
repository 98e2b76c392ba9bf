package com.dalnetix.lily.live.activities.audio

import android.os.Looper
import android.view.View
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older audio-only live screen: start hands its player to the broadcaster, whose RUNNING status shows stop. */
@RunWith(RobolectricTestRunner::class)
class AudioLiveActivityTest {
    @Test
    fun startShowsStopOnceTheBroadcasterRunsAndStopWaitsForTheNextStatus() {
        val activity = Robolectric.buildActivity(AudioLiveActivity::class.java).setup().get()
        val start = activity.findViewById<View>(R.id.btnStart)!!
        val stop = activity.findViewById<View>(R.id.btnStop)!!
        val progress = activity.findViewById<View>(R.id.progressBar)!!

        start.performClick()
        assertEquals(View.GONE, start.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, stop.visibility)
        assertEquals(View.INVISIBLE, progress.visibility)

        stop.performClick()
        assertEquals(View.GONE, stop.visibility)
        assertEquals(View.VISIBLE, progress.visibility)
    }
}
