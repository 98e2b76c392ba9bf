package appstate

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateStoreTest {

    @Test
    fun theActivityStateCountsTheAppsStartedScreens() {
        val before = AppStateStore.activityState.value
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(before + 2, AppStateStore.activityState.value)

        first.pause().stop()
        second.pause().stop()
        assertEquals(before, AppStateStore.activityState.value)
    }
}
