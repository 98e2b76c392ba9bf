package app.live.ui2

import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dalnetix.lily.live.model.ScoreboardModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoreboardOverlayTest {
    private val context = RuntimeEnvironment.getApplication()
    private val overlay = ScoreboardOverlay(TextView(context))
    private val reported = mutableListOf<ScoreboardModel>()

    init {
        overlay.onChange = { reported += it }
    }

    @Test
    fun timerButtonStartsPausesAndResets() {
        TimerControlAction(overlay, 0).invoke()
        assertTrue(overlay.scoreboard.timerRunning)
        assertEquals("⏸ Pause", overlay.timerBtn.text.toString())
        TimerControlAction(overlay, 0).invoke()
        assertFalse(overlay.scoreboard.timerRunning)
        assertEquals("▶ Start", overlay.timerBtn.text.toString())
        TimerControlAction(overlay, 1).invoke()
        assertEquals(0L, overlay.scoreboard.timerElapsedMs)
        assertEquals(3, reported.size)
        var hidden = false
        overlay.onHide = { hidden = true }
        TimerControlAction(overlay, 9).invoke()
        assertTrue(hidden)
    }

    @Test
    fun scoreButtonsChangeOneSideAndNameCommitsOnFocusLoss() {
        ActionCallback(overlay, true, 1).invoke()
        ActionCallback(overlay, true, 1).invoke()
        ActionCallback(overlay, false, 0).invoke()
        assertEquals(2, overlay.scoreboard.team1Score)
        assertEquals(0, overlay.scoreboard.team2Score)
        val name = EditText(context)
        name.setText("Lions")
        val listener = ScoreboardFocusListener(overlay, false, name)
        listener.onFocusChange(name, true)
        assertEquals("AWAY", overlay.scoreboard.team2Name)
        listener.onFocusChange(name, false)
        assertEquals("Lions", overlay.scoreboard.team2Name)
        assertEquals("Lions", reported.last().team2Name)
    }
}
