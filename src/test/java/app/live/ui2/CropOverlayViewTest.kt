package app.live.ui2

import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The crop editor's Delete/Done bar keeps clear of the system bars and the display cutout (its insets listener,
 * app.adapters2.TaggedCallback kind 26): each side takes the larger of the two insets plus its margin.
 */
@RunWith(RobolectricTestRunner::class)
class CropOverlayViewTest {
    @Test
    fun theBottomBarTakesTheLargerInsetPlusItsMargin() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val crop = CropOverlayView(activity)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(5, 0, 7, 40))
            .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(30, 0, 0, 10))
            .build()
        ViewCompat.dispatchApplyWindowInsets(crop, insets)

        val lp = crop.getChildAt(1).layoutParams as FrameLayout.LayoutParams
        val d = crop.density
        assertEquals(40 + (28 * d).toInt(), lp.bottomMargin)
        assertEquals(30 + (12 * d).toInt(), lp.leftMargin)
        assertEquals(7 + (12 * d).toInt(), lp.rightMargin)
    }
}
