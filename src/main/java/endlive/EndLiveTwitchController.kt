package endlive

import android.app.Dialog
import android.content.Context

/**
 * The Twitch end-of-live panel (ads.EventCollector kind 10; no first-commit file builds it): its sheet, its two
 * sides and its clip catalog bind the panel's state; [visibleOnce] once it was shown.
 */
class EndLiveTwitchController(val context: Context, val source: String) {
    var panelSheet: Dialog? = null
    var sideA: Side? = null
    var sideB: Side? = null
    var catalog: Catalog? = null
    var visibleOnce = false
    var shown = false

    fun setVisible(visible: Boolean) {
        shown = visible
    }

    fun interface Side {
        fun bind(state: ScheduleStateHolder, disabled: Boolean)
    }

    fun interface Catalog {
        fun render(state: ScheduleStateHolder, columns: Int)
    }
}
