/*
 * Click handler for a speed option view: stores the speed on the editor, shows it on the label
 * (for example 1.5x), deselects every child of the container, selects the clicked view, then
 * rebuilds the player and effect chips.
 */
package app.callbacks2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

class SpeedSelectListener(
    val activity: VideoEditSimpleActivity,
    val speed: Float,
    val label: TextView,
    val container: LinearLayout
) : (Any?) -> Unit {

    override fun invoke(v: Any?) {
        val view = v as View
        with(activity) {
            playbackSpeed = speed
            label.text = "${speed}x"
            for (i in 0 until container.childCount) {
                container.getChildAt(i).isSelected = false
            }
            view.isSelected = true
            rebuildPlayer()
            refreshEffectChips()
        }
    }
}
