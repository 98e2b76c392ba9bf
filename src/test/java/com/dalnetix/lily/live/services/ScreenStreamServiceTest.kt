package com.dalnetix.lily.live.services

import android.content.Intent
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
}
