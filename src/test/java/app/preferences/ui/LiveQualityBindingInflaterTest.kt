package app.preferences.ui

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The live quality screen inflates with its four mode options, each bound as a pill. */
@RunWith(RobolectricTestRunner::class)
class LiveQualityBindingInflaterTest {

    @Test
    fun screenInflatesWithItsOptionsAndControls() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_Material3_Light_NoActionBar)
        val binding = LiveQualityBindingInflater(LayoutInflater.from(context))
        assertEquals(R.id.optionCustom, binding.pillItemBinding2.root.id)
        assertEquals(R.id.abrSwitch, binding.abrSwitch.id)
        assertEquals(R.id.rail, binding.rail.id)
    }
}
