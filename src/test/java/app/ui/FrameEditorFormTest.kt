package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.drawing.FrameKind
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A frame that needs input opens its editor sheet first (DialogHost), whose form views are the merged
 * app.ads.bridge.AdBridge (kind 6): each field is a column 12dp below the last, its label row 6dp above the input.
 */
@RunWith(RobolectricTestRunner::class)
class FrameEditorFormTest {
    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aFrameThatNeedsInputOpensItsEditorWithLabelledFields() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        activity.frameOverlay.select(FrameKind.BREAKING)
        val end = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        val form = ShadowDialog.getLatestDialog().window!!.decorView
        val label = findText(form, activity.getString(R.string.lf_f_headline) + " *")
        assertNotNull(label)
        val row = label!!.parent as LinearLayout
        val column = row.parent as LinearLayout
        assertEquals(LinearLayout.HORIZONTAL, row.orientation)
        assertEquals(ViewStyles.dpToPx(6f, activity), row.paddingBottom)
        assertEquals(LinearLayout.VERTICAL, column.orientation)
        assertEquals(ViewStyles.dpToPx(12f, activity), column.paddingTop)
    }

    @Test
    fun resetEmptiesTheFormAndApplyClearsAnImagePickedBefore() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val spec = FrameSpec(FrameKind.MUSIC, R.string.lf_kind_music, listOf(Text("song", R.string.lf_f_song, 32), Image(label = R.string.lf_f_cover)))
        var applied: Map<String, Any?>? = null
        val host = DialogHost(activity, spec, mapOf("song" to "Old"), emptyMap(), emptyMap(), false, { null },
            { _, done -> done(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)) },
            { _, images -> applied = images }, emptyMap(), null)
        host.dialog = android.app.Dialog(activity).apply { setContentView(host.buildLayout()); show() }
        val form = { host.dialog!!.window!!.decorView }
        findText(form(), activity.getString(R.string.lf_image_pick))!!.performClick()
        findText(form(), activity.getString(R.string.lf_reset))!!.performClick()

        val song = (findText(form(), activity.getString(R.string.lf_f_song))!!.parent.parent as LinearLayout).getChildAt(1) as TextView
        assertEquals("", song.text.toString())
        findText(form(), activity.getString(R.string.lf_apply))!!.performClick()
        assertEquals(mapOf("image" to null), applied)
    }
}
