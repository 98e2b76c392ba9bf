package app.bubble.overlay

import com.dalnetix.lily.live.services.TestWorkManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.os.PowerManager
import com.dalnetix.lily.live.services.YouTubeService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameLiveHealthPeekTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    @Test
    fun aHotDeviceIsToldOnceInTenMinutesAndOnlyAfterItCooledDown() {
        val app = RuntimeEnvironment.getApplication()
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(app, YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        Robolectric.buildService(YouTubeService::class.java, intent).create().startCommand(0, 1).get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(500))
        val power = shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager)
        fun heat(status: Int) {
            power.setCurrentThermalStatus(status)
            looper.idle()
        }
        fun hotPeeks() = ShadowToast.shownToastCount()

        // Severe heat (3) is told while live.
        heat(3)
        assertEquals(1, hotPeeks())
        assertEquals("Your device is getting hot", ShadowToast.getTextOfLatestToast())

        // Moderate heat (2) keeps the warning on without telling it again; cooling to 1 clears it,
        // and heating up again within ten minutes is not told.
        heat(2)
        heat(1)
        heat(3)
        assertEquals(1, hotPeeks())

        // Ten minutes after it was told, a new bout of heat is told again.
        heat(1)
        looper.idleFor(Duration.ofMinutes(10))
        heat(3)
        assertEquals(2, hotPeeks())
    }
}
