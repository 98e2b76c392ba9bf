/*
 * Handles slider changes in the video editor in one of two modes fixed by the constructor. Mode 0
 * sets playback volume and keeps the mute button in step. Mode 1 sets a blur region's strength,
 * which is applied even for changes the user did not make.
 */
package app.callbacks2

import android.widget.TextView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.google.android.material.slider.Slider
import ef.BlurRegion

class VolumeSliderListener : Slider.OnChangeListener {
    val mode: Int
    val activity: VideoEditSimpleActivity
    val label: TextView
    val target: Any?

    constructor(activity: VideoEditSimpleActivity, label: TextView, muteButton: TextView) {
        mode = 0
        this.activity = activity
        this.label = label
        target = muteButton
    }

    constructor(activity: VideoEditSimpleActivity, region: BlurRegion?, label: TextView) {
        mode = 1
        this.activity = activity
        target = region
        this.label = label
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (mode) {
            0 -> {
                val muteBtn = target as TextView
                if (fromUser) {
                    activity.volume = value
                    label.text = "${(value * 100).toInt()}%"
                    // Dragging to 0 mutes and any other value unmutes. The button changes only
                    // when this flips the state.
                    val shouldMute = value == 0f
                    if (shouldMute != activity.muted) {
                        activity.muted = shouldMute
                        muteBtn.isSelected = shouldMute
                        muteBtn.text = activity.getString(if (activity.muted) R.string.label_muted_check else R.string.label_mute)
                    }
                    // The preview gets 0 when muted, else the volume capped at 1, e.g. 1.5 plays
                    // at 1.
                    activity.previewPlayer?.volume = if (activity.muted) 0f else activity.volume.coerceAtMost(1f)
                    activity.rebuildIfPlaying()
                    activity.scheduleDebouncedSeek()
                    activity.refreshEffectChips()
                }
            }
            else -> {
                // A null region leaves only the change flag set.
                val region = target as BlurRegion?
                if (fromUser) activity.hasUserChanges = true
                if (region != null) {
                    region.strength = value
                    // Shows strength doubled as a percentage, e.g. 0.35 displays 70%.
                    label.text = String.format("%d%%", (value * 200).toInt())
                    activity.blurOverlayView?.invalidate()
                    activity.rebuildIfPlaying()
                    activity.scheduleDebouncedSeek()
                }
            }
        }
    }
}
