package app.bubble.overlay

import android.content.Context
import app.garvavex.PrefsReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PresetStoreTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("game_live_chat", Context.MODE_PRIVATE)
    private val store = PresetStore(
        PrefsReader(prefs, 2),
        { prefs.edit().putString("quick_replies", it).commit() },
        { listOf("GG", "gg", "Nice  play", "a", "b", "c", "d", "e") },
    )

    @Test
    fun defaultsUntilSavedThenSavedRepliesEvenEmpty() {
        // The defaults pass the same squeeze, case-blind dedupe and six-reply cap as saved replies.
        assertEquals(listOf("GG", "Nice play", "a", "b", "c", "d"), store.getPresets())

        store.setPresets(listOf("  hello \n  world ", "", "HELLO WORLD", "x".repeat(90)))
        assertEquals("hello world\n" + "x".repeat(80), prefs.getString("quick_replies", null))
        assertEquals(listOf("hello world", "x".repeat(80)), store.getPresets())

        store.setPresets(emptyList())
        assertEquals(emptyList<String>(), store.getPresets())
    }

    @Test
    fun aReplyOfOnlySpacesIsNotKept() {
        store.setPresets(listOf(" \t ", "hi"))
        assertEquals("hi", prefs.getString("quick_replies", null))
        prefs.edit().putString("quick_replies", "a\n  \nb").commit()
        assertEquals(listOf("a", "b"), store.getPresets())
    }
}
