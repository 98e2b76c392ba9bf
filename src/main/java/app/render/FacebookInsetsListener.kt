/*
 * Keeps the player screen's header and content clear of the status and navigation bars, and turns
 * the player's fullscreen button into an orientation request. Insets go onto the activity's
 * binding views unless the activity reports it is fullscreen. The button handler changes only the
 * requested orientation. The inset logic reads isFullscreen from the activity, not from the
 * button's state.
 */
package app.render

import android.content.pm.ActivityInfo
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.ui.PlayerView
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity

class FacebookInsetsListener(
    val activity: FacebookPlayerActivity,
) : OnApplyWindowInsetsListener, PlayerView.FullscreenButtonClickListener {

    /**
     * The top inset is added both to the header's top padding and to its height, so the 56dp bar
     * keeps its full area below the status bar; e.g. density 3.0 and a 72px inset give 168 + 72 =
     * 240px. In fullscreen both inset terms drop to 0.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val inLandscapeFullscreen = activity.isFullscreen
        activity.binding.header.setPadding(
            activity.binding.header.paddingLeft,
            if (inLandscapeFullscreen) 0 else systemBars.top,
            activity.binding.header.paddingRight,
            activity.binding.header.paddingBottom,
        )
        activity.binding.header.layoutParams = activity.binding.header.layoutParams.apply {
            height = (56 * activity.resources.displayMetrics.density).toInt() +
                if (inLandscapeFullscreen) 0 else systemBars.top
        }
        activity.binding.content.setPadding(
            activity.binding.content.paddingLeft,
            activity.binding.content.paddingTop,
            activity.binding.content.paddingRight,
            if (inLandscapeFullscreen) 0 else systemBars.bottom,
        )
        // The insets are not consumed here, so they stay available to the rest of the dispatch.
        return insets
    }

    /**
     * SENSOR_LANDSCAPE lets either landscape direction follow the sensor; leaving fullscreen
     * returns the choice to the system with UNSPECIFIED rather than forcing portrait.
     */
    override fun onFullscreenButtonClick(isFullscreen: Boolean) {
        val requestedOrientation = if (isFullscreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        activity.requestedOrientation = requestedOrientation
    }
}
