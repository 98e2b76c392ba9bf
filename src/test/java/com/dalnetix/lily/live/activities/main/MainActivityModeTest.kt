package com.dalnetix.lily.live.activities.main

import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older main screen's mode spinner (app.ads.bridge.AdBridge, kind 24). */
@RunWith(RobolectricTestRunner::class)
class MainActivityModeTest {

    @Test
    fun pickingAModeShowsItsIconAndKeepsIt() {
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The dropdown leaves out the selected mode (camera live), so its first row is screen live.
        activity.modeSpinner.listView.performItemClick(null, 0, 0L)

        assertEquals("SCREEN LIVE", activity.preferences.getString("LIVE_MODE", null))
        assertEquals(R.drawable.ic_cast, shadowOf(activity.iconView.drawable).createdFromResId)
    }
}
