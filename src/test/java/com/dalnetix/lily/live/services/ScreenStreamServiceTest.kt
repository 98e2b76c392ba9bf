package com.dalnetix.lily.live.services

import android.content.Intent
import android.graphics.Rect
import android.preference.PreferenceManager
import com.dalnetix.lily.live.R
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenStreamServiceTest {

    @Test
    fun startGoesForegroundForTheChosenServerAndBindingHandsOnTheService() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenStreamService::class.java)
            .putExtra("SERVER", "RECORD_LOCAL")
        val controller = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        assertEquals("RECORD_LOCAL", service.serverType)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertSame(service, (service.onBind(intent) as ScreenStreamBinder).service)
    }

    @Test
    fun theTabBarMenuStyleStartsForegroundWithItsOrientationAndTheCutoutInsets() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TabBarService::class.java)
            .putExtra("SERVER", "TWITCH_SERVER")
            .putExtra("TAB_BAR_IS_VERTICAL", true)
            .putExtra("cutout_safe_area", Rect(0, 80, 0, 0))
        val service = Robolectric.buildService(TabBarService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals("TWITCH_SERVER", service.serverType)
        assertEquals(true, service.isVertical)
        assertEquals(80, service.safeArea.top)
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun aPlatformLivesSetUpPanelSavesThePickedStreamTypeAndSwapsItsIcon() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenStreamService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
        val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
        val spinner = service.settingsPanel.findViewById<MaterialSpinner>(R.id.screen_stream_type_spinner)!!
        spinner.listView.performItemClick(null, 0, 0L) // the list hides the selected "Stream Now": row 0 is "Event"
        assertEquals("Event", PreferenceManager.getDefaultSharedPreferences(service).getString("YOUTUBE_TYPE", null))
        assertEquals(R.drawable.ic_event, shadowOf(service.streamTypeIcon.drawable).createdFromResId)
    }
}
