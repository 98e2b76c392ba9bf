/*
 * Flags the activity as seeking while the trim slider is dragged, pausing preview and player at
 * touch start; release only clears the flag without resuming playback.
 */
package app.callbacks2

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.google.android.material.slider.Slider

class TrimSliderTouchListener(val activity: VideoEditSimpleActivity) :
    Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) {
        activity.isSeeking = true
        if (activity.isPreviewPlaying()) {
            activity.setPreviewPlaying(false)
        }
        activity.player?.playWhenReady = false
    }

    override fun onStopTrackingTouch(slider: Slider) {
        activity.isSeeking = false
    }
}
