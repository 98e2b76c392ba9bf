/*
 * Handles window insets, the fullscreen toggle and the activity result for the Twitch player
 * screen. The listener keeps no state of its own and reads isFullscreen and the views from the
 * host activity each time.
 */
package app.ui6

import android.content.pm.ActivityInfo
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import kotlinx.coroutines.launch
import player.ViewListener

class TwitchPlayerListener(
    val host: TwitchPlayerActivity
) : ViewListener, OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {

    /**
     * In fullscreen the header and content get no system-bar padding. Otherwise the header grows
     * by the top inset, and the content is padded by the bottom inset.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())

        val isFullscreen = host.isFullscreen

        val header = host.binding.header
        val topPadding = if (isFullscreen) 0 else insets.top

        header.setPadding(
            header.paddingLeft,
            topPadding,
            header.paddingRight,
            header.paddingBottom
        )


        val lp = host.binding.header.layoutParams
        // The 56 dp base is converted to pixels before the inset is added. At density 2.75 with a
        // 66 px status bar, the height is 154 + 66 = 220 px, or 154 px in fullscreen.
        val newHeight =
            (56 * host.resources.displayMetrics.density).toInt() +
                    if (isFullscreen) 0 else insets.top
        lp.height = newHeight
        host.binding.header.layoutParams = lp

        val content = host.binding.content

        val bottomPadding = if (isFullscreen) 0 else insets.bottom

        content.setPadding(
            content.paddingLeft,
            content.paddingTop,
            content.paddingRight,
            bottomPadding
        )
        // Returning the insets unconsumed lets child views still receive them.
        return compat
    }

    /**
     * Fullscreen locks the screen to either landscape direction using the sensor. Leaving
     * fullscreen hands the orientation back to the system.
     */
    override fun onFullscreenButtonClick(isFullscreen: Boolean) {
        val orientation = if (isFullscreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        host.requestedOrientation = orientation
    }

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // -1 is Activity.RESULT_OK. Canceled results, and results with no data Intent, are
        // ignored.
        if (result.resultCode == -1 && data != null) {
            // lifecycleScope cancels the coroutine when the activity is destroyed.
            host.lifecycleScope.launch(block = LiveStreamCoroutine(host, data, null, 1))
        }
    }
}
