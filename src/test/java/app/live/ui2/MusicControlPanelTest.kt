package app.live.ui2

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicControlPanelTest {

    @Test
    fun playStartsTheTrackOnceThenPausesAndResumesAndStopStartsItAgain() {
        val panel = MusicControlPanel(RuntimeEnvironment.getApplication())
        val track = Track("a.mp3", "A", "calm", null)
        val started = ArrayList<Track>()
        val paused = ArrayList<Boolean>()
        panel.tracks = listOf(track)
        panel.onPlayTrack = { started.add(it) }
        panel.onPauseToggle = { paused.add(it) }

        panel.playPauseButton.performClick()
        panel.playPauseButton.performClick()
        assertEquals(listOf(track), started)
        assertEquals(listOf(false), paused)
        assertEquals("Play", panel.playPauseButton.text.toString())

        panel.stopButton.performClick()
        assertTrue(panel.isStopped)
        panel.playPauseButton.performClick()
        assertEquals(2, started.size)
        assertFalse(panel.isStopped)
    }

    @Test
    fun theVolumeBarsHandTheirValuesToTheirOwnCallbacks() {
        val panel = MusicControlPanel(RuntimeEnvironment.getApplication())
        val volumes = ArrayList<String>()
        panel.onMusicVolume = { volumes.add("music $it") }
        panel.onMicVolume = { volumes.add("mic $it") }
        val bars = (0 until panel.childCount).map { panel.getChildAt(it) }.filterIsInstance<android.widget.SeekBar>()
        bars[0].progress = 40
        bars[2].progress = 70
        assertEquals(listOf("music 40", "mic 70"), volumes)
        assertTrue(panel.leftIndicator != null && panel.rightIndicator != null && panel.leftIndicator !== panel.rightIndicator)
    }
}
