package app.live.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R

/** The Saved page's first row: picking a video from the gallery to edit it. */
class PickVideoHeaderAdapter(private val onPick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_local_video_picker, parent, false),
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ToastHelper.setOnClick(holder.itemView, onPick)
    }
}
