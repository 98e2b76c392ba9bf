package com.dalnetix.lily.live.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ConfigActivityTest {

    private fun select(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuStyleIsStoredAndInternalAudioWaitsForTheWarning() {
        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        select(activity.findViewById<Spinner>(R.id.spinnerMenuStyle)!!, 2)
        assertEquals(2, activity.prefs.getInt("SETTING_MENU_STYLE", 0))
        assertEquals(View.VISIBLE, activity.customMenuView.visibility)
        assertEquals(View.GONE, activity.defaultMenuView.visibility)

        // Internal audio is kept only once its warning is confirmed; cancelling puts the mic back.
        select(activity.audioSpinner, 1)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.audioSpinner.selectedItemPosition)
        assertEquals(0, activity.prefs.getInt("AUDIO_SOURCE", 0))

        select(activity.audioSpinner, 2)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.prefs.getInt("AUDIO_SOURCE", 0))

        select(activity.textSizeSpinner, 7)
        assertEquals(90, activity.prefs.getInt("KEY_SETTING_CAMERA_TEXT_SIZE", 60))
    }

    @Test
    fun colourRowsStoreTheTextAndBackgroundColoursPicked() {
        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        // The colour picks go to MultiTypeCallback kind 15 (text) and TaggedDispatcher kind 15 (background).
        fun pick(row: Int, index: Int) {
            activity.findViewById<View>(row)!!.performClick()
            val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
            shadowOf(dialog.listView).performItemClick(index)
            shadowOf(Looper.getMainLooper()).idle()
        }

        pick(R.id.rowTextColor, 2)
        assertEquals(0xFFF44336.toInt(), activity.prefs.getInt("KEY_SETTING_TEXT_OVERLAY_COLOR", 0))
        assertEquals(0xFFF44336.toInt(), activity.textOverlayColor)
        pick(R.id.rowBackgroundColor, 1)
        assertEquals(0xFF000000.toInt(), activity.prefs.getInt("KEY_SETTING_TEXT_OVERLAY_BACKGROUND_COLOR", 0))
        assertEquals(0xFF000000.toInt(), activity.textOverlayBackgroundColor)
    }

    @Test
    fun textSizeRowKeepsOnlySizesFrom7To65() {
        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        fun enter(size: String) {
            activity.findViewById<View>(R.id.rowTextOverlaySize)!!.performClick()
            val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
            (shadowOf(dialog).view as EditText).setText(size)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        enter("66")
        assertEquals(false, activity.prefs.contains("KEY_SETTING_TEXT_OVERLAY_SIZE"))
        enter("25")
        assertEquals(25, activity.prefs.getInt("KEY_SETTING_TEXT_OVERLAY_SIZE", 0))
        assertEquals("25", activity.textSizeLabel.text.toString())
    }

    @Test
    fun rateRowOpensTheStorePageOnOk() {
        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        val now = SystemClock.uptimeMillis()
        activity.findViewById<View>(R.id.txtRateApp)!!.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val dialog = androidx.appcompat.app.AlertDialog::class.java.cast(org.robolectric.shadows.ShadowDialog.getLatestDialog())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun signOutsYesClearsTheGoogleAccountAndGoesHome() {
        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        activity.accountManager.account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.createDefault()
        activity.findViewById<View>(R.id.rowSignOut)!!.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val deadline = System.currentTimeMillis() + 10000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(null, activity.accountManager.account)
        assertEquals(com.dalnetix.lily.live.ui.home.HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
