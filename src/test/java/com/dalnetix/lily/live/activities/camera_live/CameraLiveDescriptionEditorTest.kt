package com.dalnetix.lily.live.activities.camera_live

import android.app.Dialog
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The camera live's description editor (CameraControlClickListener kind 2 on the description box). */
@RunWith(RobolectricTestRunner::class)
class CameraLiveDescriptionEditorTest {

    @Test
    fun aTapOnTheDescriptionOpensItsEditorWhichCountsAndDoneStoresTheText() {
        Locale.setDefault(Locale.US)
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val description = screen.getBinding<CameraLiveBinding>().edtDescription
        description.setText("Hi")

        description.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(dialog.isShowing)
        val editor = dialog.findViewById<EditText>(R.id.edtDescEditor)!!
        val counter = dialog.findViewById<TextView>(R.id.tvDescEditorCounter)!!
        assertEquals("Hi", editor.text.toString())
        assertEquals("2 / 5,000", counter.text.toString())

        editor.setText("Hello there")
        assertEquals("11 / 5,000", counter.text.toString())
        // A second tap while the editor is open opens no other one.
        description.performClick()
        assertSame(dialog, ShadowDialog.getLatestDialog())

        dialog.findViewById<TextView>(R.id.btnDescDone)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals("Hello there", description.text.toString())
    }
}
