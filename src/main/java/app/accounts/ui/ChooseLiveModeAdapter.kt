package app.accounts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveModeModel

/**
 * The live-mode sheet's rows (app.live.dialog2.LiveModeDialog): camera, game (screen) and video file. The row of
 * [selectedId] is marked; a tap hands the row's mode to [onModeClick].
 */
class ChooseLiveModeAdapter(
    private val selectedId: Int,
    private val onModeClick: (LiveModeModel) -> Unit
) : ListAdapter<LiveModeModel, ChooseLiveModeAdapter.ModeViewHolder>(ModeDiff) {

    class ModeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivMode: ImageView = view.findViewById<ImageView>(R.id.ivLiveMode)!!
        val tvMode: TextView = view.findViewById<TextView>(R.id.tvLiveMode)!!
        val ivSelected: ImageView = view.findViewById<ImageView>(R.id.ivLiveModeSelected)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder =
        ModeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_mode, parent, false))

    override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
        val mode = getItem(position)
        holder.ivMode.setImageResource(iconOf(mode.id))
        holder.tvMode.setText(titleOf(mode.id))
        holder.ivSelected.visibility = if (mode.id == selectedId) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { onModeClick(mode) }
    }

    companion object {
        /** 1 camera, 2 game (screen), 4 audio only (not offered by the sheet), any other the video file. */
        fun titleOf(modeId: Int): Int = when (modeId) {
            1 -> R.string.p3_live_mode_camera
            2 -> R.string.p3_live_mode_game
            4 -> R.string.p3_live_mode_audio
            else -> R.string.p3_live_mode_video
        }

        fun iconOf(modeId: Int): Int = when (modeId) {
            1 -> R.drawable.ic_upcoming_camera
            2 -> R.drawable.ic_upcoming_game
            4 -> R.drawable.ic_mic
            else -> R.drawable.ic_video_library
        }
    }

    object ModeDiff : DiffUtil.ItemCallback<LiveModeModel>() {
        override fun areItemsTheSame(oldItem: LiveModeModel, newItem: LiveModeModel): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: LiveModeModel, newItem: LiveModeModel): Boolean = oldItem == newItem
    }
}
