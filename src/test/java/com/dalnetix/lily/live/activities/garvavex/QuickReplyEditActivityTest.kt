package com.dalnetix.lily.live.activities.garvavex

import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.services.YouTubeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickReplyEditActivityTest {
    private fun button(activity: QuickReplyEditActivity, index: Int): TextView {
        val layout = activity.inputs[0].parent as LinearLayout
        return (layout.getChildAt(layout.childCount - 1) as LinearLayout).getChildAt(index) as TextView
    }

    @Test
    fun showsTheDefaultsThenSavesWhatTheLiveChatsQuickRepliesRead() {
        val editor = Robolectric.buildActivity(QuickReplyEditActivity::class.java).setup().get()
        assertEquals(listOf("Thanks for watching!", "Welcome to the stream!", "Thanks for the follow!", "GG", "Be right back", "Let's go!"),
            editor.inputs.map { it.text.toString() })

        editor.inputs.forEach { it.setText("") }
        editor.inputs[0].setText("  Hi   all ")
        editor.inputs[2].setText("hi ALL")
        editor.inputs[3].setText("Brb")
        button(editor, 2).performClick()
        assertTrue(editor.isFinishing)

        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        assertEquals(listOf("Hi all", "Brb"), service.quickReplies())
        service.onDestroy()

        // Reopened, it shows the saved replies; Reset puts the defaults back in the inputs, Cancel leaves the store as it was.
        val again = Robolectric.buildActivity(QuickReplyEditActivity::class.java).setup().get()
        assertEquals(listOf("Hi all", "Brb", "", "", "", ""), again.inputs.map { it.text.toString() })
        button(again, 0).performClick()
        assertEquals("Thanks for watching!", again.inputs[0].text.toString())
        button(again, 1).performClick()
        assertTrue(again.isFinishing)
        assertEquals("Hi all\nBrb", again.getSharedPreferences("game_live_chat", 0).getString("quick_replies", null))
    }
}
