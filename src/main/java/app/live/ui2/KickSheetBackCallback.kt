package app.live.ui2

import androidx.activity.OnBackPressedCallback
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity

/**
 * Back on the Kick camera screen while its category sheet is open (ads.BackPressCallback's kind 6): the sheet
 * closes. It starts disabled; the screen enables it only while the sheet is open.
 */
class KickSheetBackCallback(private val activity: KickCameraLiveActivity) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        activity.setSheetVisible(false)
    }
}
