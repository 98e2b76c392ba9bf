package com.dalnetix.lily.live.activities.audio

import android.os.Looper
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.RtmpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The older audio-only live screen: start hands its player to the broadcaster, which has nowhere to publish (the screen
 * gives it no address), so it never runs: the start button comes back and stop never shows.
 */
@RunWith(RobolectricTestRunner::class)
class AudioLiveActivityTest {
    @Test
    fun startWithNoAddressNeverRunsAndGivesTheStartButtonBack() {
        val activity = Robolectric.buildActivity(AudioLiveActivity::class.java).setup().get()
        val start = activity.findViewById<View>(R.id.btnStart)!!
        val stop = activity.findViewById<View>(R.id.btnStop)!!
        val progress = activity.findViewById<View>(R.id.progressBar)!!

        start.performClick()
        assertEquals(View.GONE, start.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(View.GONE, stop.visibility)
        assertEquals(View.GONE, progress.visibility)
    }

    /** Given an address, the broadcast runs; stop ends it and gives the start button back. */
    @Test
    fun stopEndsTheRunningBroadcast() {
        val activity = Robolectric.buildActivity(AudioLiveActivity::class.java).setup().get()
        val key = RtmpServer.key("audio")
        activity.audioPlayer.url = "${RtmpServer.url}/$key"
        val start = activity.findViewById<View>(R.id.btnStart)!!
        val stop = activity.findViewById<View>(R.id.btnStop)!!

        start.performClick()
        assertTrue(RtmpServer.awaitCondition { stop.visibility == View.VISIBLE })
        stop.performClick()
        assertTrue(RtmpServer.awaitCondition(5_000) { start.visibility == View.VISIBLE })
        assertTrue(RtmpServer.awaitCondition(5_000) { !RtmpServer.publishing(key) })
    }

    /** Leaving the screen ends its running broadcast. */
    @Test
    fun leavingTheScreenEndsItsBroadcast() {
        val screen = Robolectric.buildActivity(AudioLiveActivity::class.java).setup()
        val key = RtmpServer.key("audio")
        screen.get().audioPlayer.url = "${RtmpServer.url}/$key"
        screen.get().findViewById<View>(R.id.btnStart)!!.performClick()
        assertTrue(RtmpServer.awaitCondition { RtmpServer.publishing(key) })

        screen.pause().stop().destroy()
        assertTrue(RtmpServer.awaitCondition(5_000) { !RtmpServer.publishing(key) })
    }
}
