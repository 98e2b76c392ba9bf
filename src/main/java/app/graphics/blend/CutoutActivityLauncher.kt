/*
 * Waits half a second, checks that the window may draw into the display cutout, builds an Intent
 * for the target class carrying the cutout's safe insets as a Rect extra, hands it to a callback,
 * then starts it as a service.
 */
package app.graphics.blend

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager
import kotlinx.coroutines.delay

class CutoutActivityLauncher(
    private val activity: Activity,
    private val targetClass: Class<*>,
    private val onIntentReady: (Intent) -> Unit
) {
    suspend fun launch() {
        // Suspends for 500 ms before any window state is read; if the coroutine is cancelled here,
        // nothing is checked or started.
        delay(500)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val cutoutAttr = activity.window.attributes.layoutInDisplayCutoutMode
            if (cutoutAttr == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                // Thrown to the caller before any Intent is built or started.
                throw RuntimeException("'windowLayoutInDisplayCutoutMode' do not be set to 'never'")
            }
        }
        val intent = Intent(activity, targetClass)
        // Stays all zero below API 28 or when there are no insets or no cutout, so the extra is
        // always present.
        val cutoutRect = Rect()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.decorView.rootWindowInsets?.displayCutout?.let { cutout ->
                cutoutRect.set(
                    cutout.safeInsetLeft,
                    cutout.safeInsetTop,
                    cutout.safeInsetRight,
                    cutout.safeInsetBottom
                )
            }
        }
        // onIntentReady runs before the service starts and still sees the same Intent.
        val finalIntent = intent.putExtra("cutout_safe_area", cutoutRect).also { onIntentReady(it) }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.application.startForegroundService(finalIntent)
            } else {
                activity.application.startService(finalIntent)
            }
        } catch (e: Throwable) {
            ToastHelper.showError(e)
            return
        }
        AppContext.logger.logInfoToAll()
    }
}
