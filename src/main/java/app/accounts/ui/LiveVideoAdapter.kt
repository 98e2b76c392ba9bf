package app.accounts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.graphics.blend.ToastHelper
import app.live.ui.LiveListFragment
import app.livestream.youtube.formatIsoDuration
import app.livestream.youtube.formatViewerCount
import app.livestream.youtube.joinNonBlank
import app.livestream.youtube.privacyLabel
import app.livestream.youtube.privacyOf
import app.schedule.ScheduleFormatter
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveVideoModel

/**
 * The Past and Live rows of the videos tab's YouTube page; a tap opens the broadcast's actions on
 * [clickListener].
 */
class LiveVideoAdapter(val clickListener: LiveListFragment) :
    ListAdapter<LiveVideoModel, LiveVideoAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.requireViewById(R.id.ivLiveCover)
        val title: TextView = view.requireViewById(R.id.tvLiveTitle)
        val meta: TextView = view.requireViewById(R.id.tvLiveMeta)
    }

    /** Empties the list (a new filter starts from its first page). */
    fun reset() = submitList(emptyList())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_video, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.title.text = item.liveBroadcast.snippet?.title
        holder.meta.text = joinNonBlank(
            formatIsoDuration(item.video?.contentDetails?.duration),
            formatViewerCount(context, item.video?.statistics?.viewCount),
            privacyLabel(context, privacyOf(item)),
        )
        ToastHelper.loadImage(holder.cover, ScheduleFormatter.thumbnailUrl(item.liveBroadcast))
        ToastHelper.setOnClick(holder.itemView, LiveVideoAction(this, item, 1))
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<LiveVideoModel>() {
            override fun areItemsTheSame(oldItem: LiveVideoModel, newItem: LiveVideoModel) =
                oldItem.liveBroadcast.id == newItem.liveBroadcast.id

            override fun areContentsTheSame(oldItem: LiveVideoModel, newItem: LiveVideoModel) =
                oldItem.liveBroadcast == newItem.liveBroadcast && oldItem.video == newItem.video
        }
    }
}
