package app.segmentation

import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrawableBitmapsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun smallDrawablesKeepTheirSizeAndMissingOnesGiveABlankPortraitFrame() {
        val logo = DrawableBitmaps.createDrawableBitmap(context, R.drawable.ic_circle_youtube, 1080)
        assertEquals(24 to 24, logo.width to logo.height)
        val missing = DrawableBitmaps.createDrawableBitmap(context, 0x7f0fffff, 1080)
        assertEquals(720 to 1280, missing.width to missing.height)
    }
}
