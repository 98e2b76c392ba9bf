package app.discover2

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.live.ui2.ScoreboardOverlay

// Click handlers for the climb button and the scoreboard team-colour swatches;
// the last constructor argument picks which one runs.
class ClickHandler(
    private val variant: Boolean,
    private val target: Any,
    private val subject: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as DiscoverFeedFragment
                val item = subject as OwnCard
                if (variant) {
                    // The tag check stops a second sheet from opening on repeated taps; focusedItem
                    // is set before show so the sheet can read it.
                    if (fragment.childFragmentManager.findFragmentByTag("DiscoverClimbSheet") == null) {
                        fragment.filterViewModel.focusedItem = item
                        DiscoverClimbSheet().show(
                            fragment.childFragmentManager, "DiscoverClimbSheet")
                    }
                } else fragment.hideParentBar()
            }
            else -> {
                val overlay = target as ScoreboardOverlay
                val palette = overlay.teamColors
                val text = subject as TextView
                val old = overlay.scoreboard
                val current = if (variant) old.team1Color else old.team2Color
                // A colour missing from the palette restarts at index 0, so the first tap picks
                // the second entry; the modulo wraps past the end of the palette.
                val idx = palette.indexOf(current).takeIf { it >= 0 } ?: 0
                val next =
                    (palette[(idx + 1) % palette.size] as Number).toInt()
                (text.background as GradientDrawable).setColor(next)
                // The board is copied with only the tapped team's colour changed, then stored
                // before listeners are told.
                val scoreboard = old.copy(
                    team1Color = if (variant) next else old.team1Color,
                    team2Color = if (variant) old.team2Color else next
                )
                overlay.scoreboard = scoreboard
                overlay.onChange?.invoke(scoreboard)
            }
        }
    }
}
