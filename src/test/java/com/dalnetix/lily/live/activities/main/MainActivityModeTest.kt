package com.dalnetix.lily.live.activities.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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

    /** The server grid's Facebook cell (services.ClickActionListener kind 1), signed in with the live permissions and online,
     *  starts the picked mode's Facebook live (camera live by default). */
    @Test
    fun theFacebookCellStartsThePickedModesFacebookLive() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        AccessToken.setCurrentAccessToken(AccessToken("token", FacebookSdk.getApplicationId(), "42",
            listOf("publish_video", "pages_show_list", "pages_read_engagement", "pages_manage_posts"), null, null, null, null, null, null))
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.adapter.getView(2, null, activity.gridView).findViewById<View>(R.id.images)!!.performClick()
            assertEquals(FacebookCameraActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        } finally {
            AccessToken.setCurrentAccessToken(null)
        }
    }
}
