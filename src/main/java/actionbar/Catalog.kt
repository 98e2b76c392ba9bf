package actionbar

import android.text.format.DateUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ToggleRowBinding
import callback.CallbackAdapter
import com.dalnetix.lily.live.R
import twitch.endscreen.SyncResult
import twitch.endscreen.VodFound

/**
 * The Twitch end card's strip (the end screen's selmeRelStrip): a chip per clip marked during the live (its title once
 * Twitch lists the clip, else its moment, not yet playable) and one for the live's VOD once found; a chip plays it
 * through [actions]. The card shows while the strip has a chip; a failed request (null) hides it.
 */
internal class Catalog(private val binding: ToggleRowBinding, val actions: CallbackAdapter) {
    fun render(result: SyncResult?) {
        val chips = binding.toggleView as LinearLayout
        val context = chips.context
        chips.removeAllViews()
        if (result == null) {
            actions.controller.setVisible(false)
            return
        }
        for (mark in result.marks) {
            val clip = mark.clip
            chips.addView(TextView(context).apply {
                text = clip?.title?.takeIf { it.isNotBlank() } ?: DateUtils.formatElapsedTime(mark.offsetMs / 1000)
                isEnabled = clip != null
                if (clip != null) setOnClickListener { actions.openClip(clip) }
            })
        }
        val vod = (result.state as? VodFound)?.vod
        if (vod != null) {
            chips.addView(TextView(context).apply {
                setText(R.string.selmerel_watch_vod)
                setOnClickListener { actions.openVod(vod) }
            })
        }
        (binding.labelView as TextView).text = context.resources.getQuantityString(R.plurals.selmerel_clips, result.marks.size, result.marks.size)
        actions.controller.setVisible(chips.childCount > 0)
    }
}
