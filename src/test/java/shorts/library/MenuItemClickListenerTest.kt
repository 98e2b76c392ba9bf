package shorts.library

import android.content.Intent
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The game live set-up's quality menu (MenuItemClickListener's quality role). */
@RunWith(RobolectricTestRunner::class)
class MenuItemClickListenerTest {
    @Test
    fun aPickedQualityIsStoredAndShownAndTheExtraEntryOpensTheQualitySettings() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            GarvaVexSetupActivity::class.java,
            Intent(app, GarvaVexSetupActivity::class.java).putExtra("game_live_setup_platform", "RECORD_LOCAL"),
        ).setup().get()
        val qualities = arrayOf("1080p", "720p", "480p")
        val listener = MenuItemClickListener(1, qualities, activity)

        listener.onMenuItemClick(RoboMenuItem(0))
        assertEquals("1080p", activity.sharedPreferencesImp.resolution)
        assertEquals("\u2699 1080p", activity.binding.qualityValue.text.toString())

        listener.onMenuItemClick(RoboMenuItem(qualities.size))
        assertEquals("1080p", activity.sharedPreferencesImp.resolution)
        assertEquals(LiveQualityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
