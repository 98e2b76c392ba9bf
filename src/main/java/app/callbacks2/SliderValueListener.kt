/*
 * Handles slider changes by an integer mode that decides how the untyped target is cast and used:
 * as a label prefix, as a float callback, as the video editor activity whose blur radius is set,
 * or as a VideoEditClickHandler. The second constructor always picks mode 2.
 */
package app.callbacks2

import android.widget.TextView
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.google.android.material.slider.Slider

class SliderValueListener : Slider.OnChangeListener {
    val mode: Int
    val label: TextView
    val target: Any

    constructor(label: TextView, target: Any, mode: Int) {
        this.mode = mode
        this.label = label
        this.target = target
    }

    constructor(activity: VideoEditSimpleActivity, label: TextView) {
        mode = 2
        target = activity
        this.label = label
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (mode) {
            0 -> {
                val str = target as String
                // Mode 0 updates the label only for user drags and shows a percentage, e.g. 0.456
                // becomes 45%.
                if (fromUser) label.text = "${str} ${(value * 100).toInt()}%"
            }
            1 -> {
                val onApply = target as (Float) -> Unit
                // Truncates to two decimals before display and callback, e.g. 0.678 gives 67, then
                // 0.67.
                val v = (value * 100).toInt() / 100f
                label.text = String.format("%.2f", v)
                onApply(v)
            }
            2 -> {
                val activity = target as VideoEditSimpleActivity
                if (fromUser) activity.hasUserChanges = true
                // Truncates to one decimal, e.g. 3.47 becomes 3.4, so the stored radius and label
                // agree.
                activity.blurRadius = (value * 10).toInt() / 10f
                label.text = String.format("%.1f", activity.blurRadius)
                activity.rebuildIfPlaying()
                activity.scheduleDebouncedSeek()
                activity.refreshEffectChips()
            }
            else -> {
                val func = target as VideoEditClickHandler
                label.text = "${(value * 100).toInt()}%"
                func.invoke(value)
            }
        }
    }
}
