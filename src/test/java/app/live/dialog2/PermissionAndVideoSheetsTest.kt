package app.live.dialog2

import android.Manifest
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionAndVideoSheetsTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun showPermissionSheet(activity: AppCompatActivity, denied: Boolean): RequestPermissionsDialogFragment {
        val sheet = RequestPermissionsDialogFragment().apply {
            arguments = bundleOf("PERMISSION_KEY" to Manifest.permission.CAMERA, "HAS_DENIED_KEY" to denied)
        }
        sheet.show(activity.supportFragmentManager, "RequestPermissionDialog")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun allowAsksForThePermissionFirstAndOpensTheAppSettingsAfterADenial() {
        val first = activity()
        val ask = showPermissionSheet(first, denied = false)
        assertEquals("Allow", ask.binding!!.allowButton.text.toString())
        ask.binding!!.allowButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(first).lastRequestedPermission
        assertNotNull(request)
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertFalse(ask.isAdded)

        val second = activity()
        val settings = showPermissionSheet(second, denied = true)
        assertEquals("Go To Setting", settings.binding!!.allowButton.text.toString())
        settings.binding!!.allowButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(second).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.action)
        assertEquals("package:" + second.packageName, opened.data.toString())
    }

    @Test
    fun videoSheetRowsPostTheirActionToTheActivityAndCloseTheSheet() {
        val activity = activity()
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("VIDEO_LOCAL_ACTION_REQUEST_KEY", activity) { _, b -> result = b }
        val sheet = FeatureVideoDialogFragment()
        sheet.show(activity.supportFragmentManager, "FeatureVideo")
        shadowOf(Looper.getMainLooper()).idle()
        // The rows ignore a tap within 600 ms of the last one (or of the clock's start).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        sheet.binding!!.renameButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("RENAME_VIDEO", result?.getString("ACTION_KEY"))
        assertFalse(sheet.isAdded)
    }

    @Test
    fun notificationSheetAllowAsksForNotificationsAndCloses() {
        val activity = activity()
        val sheet = NotificationPermissionDialog().apply { arguments = bundleOf("HAS_DENIED_KEY" to false) }
        sheet.show(activity.supportFragmentManager, "RequestNotificationPermissionDialog")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Allow", sheet.binding!!.allowButton.text.toString())
        sheet.binding!!.allowButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertFalse(sheet.isAdded)
    }
}
