package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** A channel's discover card (item_discover_channel_card), under the names the add-channel sheet and card.ChannelDetailRenderer read. */
class ChannelCardBinding(
    private val rootView: LinearLayout,
    val ivBanner: ImageView,
    val ivAvatar: ImageView,
    val tvName: TextView,
    val tvMeta: TextView,
    val ivPlatform: ImageView,
    val statusBadge: TextView,
    val previewBadge: TextView,
    val livePill: TextView,
    val tvDescription: TextView,
    val tvSchedule: TextView,
    val actionRow: LinearLayout,
    val tvPlatformLink: TextView,
    val btnFollow: Button,
    val btnNotify: ImageView,
    val shareButton: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /** The card's views under [root], the card layout's own root (an included card). */
        fun bind(root: View): ChannelCardBinding = ChannelCardBinding(
            root as LinearLayout,
            root.requireViewById(R.id.ivBanner),
            root.requireViewById(R.id.ivAvatar),
            root.requireViewById(R.id.tvName),
            root.requireViewById(R.id.tvMeta),
            root.requireViewById(R.id.ivPlatform),
            root.requireViewById(R.id.statusBadge),
            root.requireViewById(R.id.previewBadge),
            root.requireViewById(R.id.livePill),
            root.requireViewById(R.id.tvDescription),
            root.requireViewById(R.id.tvSchedule),
            root.requireViewById(R.id.actionRow),
            root.requireViewById(R.id.tvPlatformLink),
            root.requireViewById(R.id.btnFollow),
            root.requireViewById(R.id.btnNotify),
            root.requireViewById(R.id.shareButton),
        )
    }
}
