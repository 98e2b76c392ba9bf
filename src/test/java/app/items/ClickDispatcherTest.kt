package app.items

import android.view.View
import app.live.ui2.MusicControlPanel
import app.live.ui2.Track
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A music track row's tap (kind 3): the track is picked and plays, and its credit shows when it has one. */
@RunWith(RobolectricTestRunner::class)
class ClickDispatcherTest {
    @Test
    fun trackTapPlaysTheTrackAndShowsItsCredit() {
        val panel = MusicControlPanel(RuntimeEnvironment.getApplication())
        val played = mutableListOf<Track>()
        panel.onPlayTrack = { played += it }
        val track = Track("bgmusic/calm.mp3", "Calm", "chill", "Artist A")
        ClickDispatcher(panel, 2, track, 3).onClick(View(panel.context))
        assertEquals(2, panel.currentIndex)
        assertEquals(listOf(track), played)
        assertTrue(panel.isPlaying)
        assertEquals(View.VISIBLE, panel.creditLabel.visibility)
        assertEquals("Calm by Artist A", panel.creditLabel.text.toString())
    }

    @Test
    fun trackWithoutAttributionShowsNoCredit() {
        val panel = MusicControlPanel(RuntimeEnvironment.getApplication())
        ClickDispatcher(panel, 0, Track("bgmusic/a.mp3", "A", "chill", null), 3).onClick(View(panel.context))
        assertEquals(View.GONE, panel.creditLabel.visibility)
    }
}
