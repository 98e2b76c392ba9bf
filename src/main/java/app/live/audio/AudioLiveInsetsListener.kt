/*
 * Shifts the audio live screen's controls away from the system bars and the display cutout. The
 * bottom panel and go-live button rise by the bar bottom inset. The close button, host info header
 * and privacy spinner drop by the top inset. Each margin is its constructor base plus the current
 * inset, so repeated inset dispatches recompute the margins rather than accumulate them.
 */
package app.live.audio

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity

// Moves the controls clear of the system bars and the display cutout.
class AudioLiveInsetsListener(
    val activity: AudioLiveActivity,
    val panelBottomMargin: Int,
    val buttonBottomMargin: Int,
    val closeTopMargin: Int,
    val rootTopMargin: Int,
    val privacyTopMargin: Int
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val barsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        // The larger top inset wins, so the controls clear a cutout deeper than the status bar;
        // e.g. a bar top of 24 and a cutout top of 80 gives 80.
        val topInset = maxOf(barsInsets.top, cutoutInsets.top)

        activity.binding.layoutBottomPanel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // For example, a base of 16 plus a bar bottom inset of 48 gives a margin of 64.
            bottomMargin = panelBottomMargin + barsInsets.bottom
        }
        activity.binding.btnGoLive.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = buttonBottomMargin + barsInsets.bottom
        }
        activity.binding.ivClose.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = closeTopMargin + topInset
        }
        activity.binding.hostInfo.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = rootTopMargin + topInset
        }
        activity.binding.spPrivacy.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = privacyTopMargin + topInset
        }
        // The insets are returned unchanged rather than consumed.
        return insets
    }
}
