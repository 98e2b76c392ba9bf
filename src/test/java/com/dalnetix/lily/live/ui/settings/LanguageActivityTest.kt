package com.dalnetix.lily.live.ui.settings

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.Insets
import androidx.core.os.LocaleListCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.ImageButtonListBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    @After
    fun resetLocales() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test
    fun pickingALanguageEnablesApplyWhichSetsTheAppLocaleAndCloses() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val binding = activity.binding as ImageButtonListBinding
        val list = binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Nothing picked yet: the system default is applied and Apply stays off.
        assertFalse(binding.backButton.isEnabled)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.backButton.isEnabled)

        binding.backButton.performClick()
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closingLeavesTheLanguageAsItWas() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val binding = activity.binding as ImageButtonListBinding
        binding.moreButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals("", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun theBarsPadTheScreenAndTheListEndsAboveTheNavigationBarEachTimeAlike() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val binding = activity.binding as ImageButtonListBinding
        val listBottom = binding.recyclerView.paddingBottom
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .build()
        repeat(2) { ViewCompat.dispatchApplyWindowInsets(binding.root, insets) }
        assertEquals(24, binding.root.paddingTop)
        assertEquals(listBottom + 48, binding.recyclerView.paddingBottom)
    }
}
