package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/**
 * The discover climb sheet (sheet_discover_climb): the rank ([titleLabel]), its scope ([dividerView]),
 * the next step ([iconLabel]), the channel's numbers ([thumbnailView]), the next count ([subtitleLabel]),
 * the rules ([rootContainer]) and the two buttons (go live [goButton], see the ranking [durationLabel]).
 */
class SheetDiscoverClimbBinding(
    val scrollRoot: View,
    val titleLabel: TextView,
    val dividerView: TextView,
    val iconLabel: TextView,
    val thumbnailView: TextView,
    val subtitleLabel: TextView,
    val rootContainer: LinearLayout,
    val goButton: TextView,
    val durationLabel: TextView,
) : ViewBinding {
    override fun getRoot(): View = scrollRoot

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SheetDiscoverClimbBinding {
            val root = inflater.inflate(R.layout.sheet_discover_climb, parent, false)
            if (attach) parent!!.addView(root)
            return SheetDiscoverClimbBinding(
                root, root.requireViewById(R.id.climbRank), root.requireViewById(R.id.climbScope),
                root.requireViewById(R.id.climbNext), root.requireViewById(R.id.climbStats),
                root.requireViewById(R.id.climbNextCount), root.requireViewById(R.id.climbRules),
                root.requireViewById(R.id.climbGoLive), root.requireViewById(R.id.climbSeeRanking),
            )
        }
    }
}
