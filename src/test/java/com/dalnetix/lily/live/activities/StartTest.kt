package com.dalnetix.lily.live.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.preference.PreferenceManager
import app.streaming.AccountRepository
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : Activity> open(cls: Class<T>): T {
        val activity = Robolectric.buildActivity(cls, Intent(app, cls)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun next(): String? = shadowOf(app).nextStartedActivity?.let { it.component?.className ?: it.action }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @Test
    fun firstStartAcceptsTermsPassesPermissionsAndEndsOnHomeFirstTab() {
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        assertEquals(SplashScreenActivity::class.java.name, launcher.single().activityInfo.name)

        open(SplashScreenActivity::class.java)
        assertEquals(TermAndConditionActivity::class.java.name, next())

        open(TermAndConditionActivity::class.java).findViewById<View>(R.id.btnAgree)!!.performClick()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("SETUP_USER", false))
        assertEquals(BroadcastPermissionActivity::class.java.name, next())

        val permissions = open(BroadcastPermissionActivity::class.java)
        permissions.findViewById<View>(R.id.btnAllow)!!.performClick()
        val request = shadowOf(permissions).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
        grant()
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        assertEquals(HomeActivity::class.java.name, next())

        val tabs = open(HomeActivity::class.java).findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(5, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun laterStartsSkipTheTermsAndThePermissionsOnceGiven() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SETUP_USER", true).commit()
        open(SplashScreenActivity::class.java)
        assertEquals(BroadcastPermissionActivity::class.java.name, next())

        grant()
        open(SplashScreenActivity::class.java)
        assertEquals(HomeActivity::class.java.name, next())
    }

    /** An ad-free user's splash shows no interstitial: it leaves once the account sync ended (at most 2.5 s). */
    @Test
    fun adFreeStartLeavesAfterTheAccountSync() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEY_REMOVE_ADS", true).commit()
        val splash = open(SplashScreenActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(splash.syncSignal.isCompleted && splash.initCompleted.isCompleted)
        assertTrue(splash.requireBinding().orbitView.animating) // the brand's animations ran meanwhile
        assertEquals(TermAndConditionActivity::class.java.name, next())
    }

    /** The start asks for the network monitor; its job, on which the go-live refresh waits, follows the default network. */
    @Test
    fun theStartFollowsTheDefaultNetwork() {
        open(SplashScreenActivity::class.java)
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        assertTrue(callbacks.isNotEmpty())
        val network = ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        assertTrue(AccountRepository.refreshJob?.isActive != true)
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(AccountRepository.refreshJob!!.isActive)
    }

    @Test
    fun refusedPermissionKeepsTheScreenThenSendsToTheAppSettings() {
        val screen = open(BroadcastPermissionActivity::class.java)
        screen.findViewById<View>(R.id.btnAllow)!!.performClick()
        val request = shadowOf(screen).lastRequestedPermission
        next() // the system's permission dialog
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { -1 })
        assertNull(next())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvBlockedHint)!!.visibility)

        screen.findViewById<View>(R.id.btnAllow)!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next())
    }
}
