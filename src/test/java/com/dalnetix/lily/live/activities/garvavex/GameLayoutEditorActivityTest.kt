package com.dalnetix.lily.live.activities.garvavex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.garvavex.LayoutPrefs
import app.garvavex.Override
import app.garvavex.OverrideChangeHandler
import app.layout.ComponentPlacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameLayoutEditorActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The editor as the set-up screen's Edit layout button opens it for its kit. */
    private fun openFromSetUp(): GameLayoutEditorActivity {
        val setUp = Robolectric.buildActivity(
            GarvaVexSetupActivity::class.java,
            Intent(app, GarvaVexSetupActivity::class.java).putExtra("game_live_setup_platform", "TWITCH_SERVER")
        ).setup().get()
        setUp.binding.kitChips.getChildAt(1).performClick()
        setUp.binding.editLayout.performClick()
        val intent = shadowOf(setUp).nextStartedActivityForResult.intent
        assertEquals(GameLayoutEditorActivity::class.java.name, intent.component?.className)
        val editor = Robolectric.buildActivity(GameLayoutEditorActivity::class.java, intent).setup().get()
        // The kit, its saved layout and the preview load off the main thread.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (editor.editView.preview != null) return editor
            Thread.sleep(50)
        }
        return editor
    }

    @Test
    fun opensForTheSetUpsKitShowsItsPreviewAndSavesTheEditedLayout() {
        val editor = openFromSetUp()
        assertFalse(editor.isFinishing)
        assertEquals("minimal", editor.currentLayoutId())
        assertNotNull(editor.capturedBitmap)
        assertNotNull(editor.editView.preview)
        // The kit's live scene: the placeholder nameplate, showing the account.
        assertEquals(listOf("np.basic#1"), editor.entries.map { it.first.uid })

        OverrideChangeHandler(editor, 0).invoke("np.basic#1", ComponentPlacement(0.1f, 0.2f, 1.2f))
        OverrideChangeHandler(editor, 1).invoke("np.basic#1", false)
        editor.binding.saveButton.performClick()
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = LayoutPrefs(app).overridesFor("minimal", editor.isLandscape())
        assertEquals(Override(ComponentPlacement(0.1f, 0.2f, 1.2f), hidden = true), saved["np.basic#1"])
    }
}
