package app.ui6

import android.Manifest
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import com.dalnetix.lily.live.activities.ScreenStreamActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older screen-record screen's record switch while storage and the microphone are missing. */
@RunWith(RobolectricTestRunner::class)
class PermissionClickListenerTest {
    private val asked = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

    private fun screen(): ScreenStreamActivity {
        val screen = Robolectric.buildActivity(ScreenStreamActivity::class.java).setup().get()
        screen.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        screen.recordToggle = CheckBox(screen).apply { isChecked = true }
        return screen
    }

    @Test
    fun withoutARationaleTheSystemIsAskedAtOnce() {
        val screen = screen()
        PermissionClickListener(screen, 0).onClick(screen.recordToggle)
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(10, request.requestCode)
        assertArrayEquals(asked, request.requestedPermissions)
    }

    @Test
    fun withARationaleTheSwitchGoesOffAndTheSnackbarsEnableAsks() {
        val screen = screen()
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        PermissionClickListener(screen, 0).onClick(screen.recordToggle)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.recordToggle.isChecked)
        assertEquals(null, shadowOf(screen).lastRequestedPermission)

        // The snackbar's ENABLE is app.ui.adapters.ActionClickListener kind 9.
        screen.window.decorView.findViewById<Button>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(10, request.requestCode)
        assertArrayEquals(asked, request.requestedPermissions)
    }
}
