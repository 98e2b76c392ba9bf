package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.CameraLiveBinding
import app.live.ui2.ChatController
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera live's scoreboard (ChatController): its button shows the board over the preview and the stream; a tap on
 * the board opens its editor, whose score buttons update the board; hide closes the editor, remove takes the board off.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveScoreboardTest {
    private fun tap(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(root)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBoardShowsUpdatesAndGoes() {
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().visible().get()
        val cameraView = screen.getBinding<CameraLiveBinding>().cameraView
        screen.getBinding<CameraLiveBinding>().root.requireViewById<View>(R.id.ivScoreboard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val board = screen.scoreboardRenderer as ChatController
        assertEquals(View.VISIBLE, board.scoreboardView.visibility)
        assertTrue(cameraView.sprites.contains(board.sprite))

        board.scoreboardView.performClick()
        assertEquals(View.VISIBLE, board.contentView.visibility)
        tap(board.contentView, "+")
        assertEquals(1, board.model!!.team1Score)
        assertEquals(1, board.scoreboardView.model!!.team1Score)
        assertEquals(View.VISIBLE, board.contentView.visibility)

        tap(board.contentView, screen.getString(R.string.scoreboard_hide))
        assertEquals(View.GONE, board.contentView.visibility)
        assertEquals(View.VISIBLE, board.logoView!!.visibility)

        board.scoreboardView.performClick()
        tap(board.contentView, screen.getString(R.string.scoreboard_remove))
        assertNull(board.model)
        assertEquals(View.GONE, board.scoreboardView.visibility)
        assertEquals(View.GONE, board.logoView!!.visibility)
        assertTrue(cameraView.sprites.none { it === board.sprite } && board.sprite == null)
        assertNotNull(screen.scoreboardRenderer)
    }
}
