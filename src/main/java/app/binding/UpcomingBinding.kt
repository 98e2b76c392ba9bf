package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** A card of the videos tab's Upcoming list (item_upcoming_broadcast; app.schedule.UpcomingAdapter). */
class UpcomingBinding(
    private val rootView: LinearLayout,
    val tvGroupHeader: TextView,
    val cardRoot: LinearLayout,
    val ivCover: ImageView,
    val tvStreamTitle: TextView,
    val ivPrivacy: ImageView,
    val tvWhen: TextView,
    val tvMode: TextView,
    val tvReminderTag: TextView,
    val ivMore: ImageView,
    val btnGoLive: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(root: View): UpcomingBinding = UpcomingBinding(
            root as LinearLayout,
            root.requireViewById(R.id.tvGroupHeader),
            root.requireViewById(R.id.cardRoot),
            root.requireViewById(R.id.ivCover),
            root.requireViewById(R.id.tvStreamTitle),
            root.requireViewById(R.id.ivPrivacy),
            root.requireViewById(R.id.tvWhen),
            root.requireViewById(R.id.tvMode),
            root.requireViewById(R.id.tvReminderTag),
            root.requireViewById(R.id.ivMore),
            root.requireViewById(R.id.btnGoLive),
        )
    }
}
