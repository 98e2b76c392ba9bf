package app.preferences.ui

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DescriptionSheetFragmentTest {

    @Test
    fun savesTheTrimmedTextAsTheSheetResultAndCountsCharacters() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_LilyLive)
        val activity = controller.setup().get()
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("description_sheet", activity) { _, b -> result = b }

        val sheet = DescriptionSheetFragment()
        sheet.arguments = bundleOf("text" to "Hello")
        sheet.show(activity.supportFragmentManager, "DescriptionSheet")
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.requireView()
        assertEquals("5/5000", root.findViewById<TextView>(R.id.counter)!!.text.toString())

        root.findViewById<EditText>(R.id.input)!!.setText("  My stream  ")
        assertEquals("13/5000", root.findViewById<TextView>(R.id.counter)!!.text.toString())
        root.findViewById<TextView>(R.id.save)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("My stream", result!!.getString("text"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("DescriptionSheet"))
    }
}
