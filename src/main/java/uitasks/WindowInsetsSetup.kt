package uitasks

import android.app.Activity
import android.view.View
import androidx.core.view.WindowCompat

/** Lets a screen draw behind the system bars; its own insets listener pads [root]. */
object WindowInsetsSetup {
    @JvmStatic
    fun apply(activity: Activity, root: View) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        root.requestApplyInsets()
    }
}
