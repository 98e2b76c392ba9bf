package app.audio

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ui6.SplashScreenBindingInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashAnimatorTest {

    /** The splash's animations start once: chips and halo, one animator per chat row, the orbit; the halo takes the live label's size. */
    @Test
    fun startsTheSplashAnimationsOnceAndSizesTheHaloToTheLiveLabel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val binding = SplashScreenBindingInflater(activity.layoutInflater)
        activity.setContentView(binding.root)
        val animator = SplashAnimator(binding)

        animator.startAnimations()
        animator.startAnimations()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, animator.animators.size)
        assertEquals(binding.chatFeedView.rows.size, binding.chatFeedView.animators.size)
        assertTrue(binding.orbitView.animating)
        binding.root.measure(1080, 1920)
        binding.root.layout(0, 0, 1080, 1920)
        assertEquals(binding.tvLive.width, binding.liveHalo.layoutParams.width)
        assertEquals(binding.tvLive.height, binding.liveHalo.layoutParams.height)
    }
}
