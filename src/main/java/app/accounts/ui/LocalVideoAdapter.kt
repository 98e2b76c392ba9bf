package app.accounts.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.graphics.blend.ToastHelper
import app.live.ui.LocalVideosFragment
import com.bumptech.glide.Glide
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.VideoFile
import kotlinx.coroutines.CoroutineScope

/**
 * The Saved page's rows: a saved video with its frame, name, date and size. A tap plays it; its
 * more button opens its actions (share, shorts, rename, delete).
 */
class LocalVideoAdapter(
    private val fragment: LocalVideosFragment,
    val scope: CoroutineScope,
) : RecyclerView.Adapter<LocalVideoAdapter.Holder>() {

    private val files = ArrayList<VideoFile>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById<ImageView>(R.id.ivVideoThumb)!!
        val name: TextView = view.findViewById<TextView>(R.id.tvVideoName)!!
        val info: TextView = view.findViewById<TextView>(R.id.tvVideoInfo)!!
        val more: View = view.findViewById<View>(R.id.btnVideoMore)!!
    }

    /**
     * Shows [newFiles]. With none, [tvEmpty] shows, and [btnAllow] too while the storage
     * permission the older systems need to read the videos is missing.
     */
    fun submitFiles(newFiles: ArrayList<VideoFile>, tvEmpty: View, btnAllow: View) {
        files.clear()
        files.addAll(newFiles)
        notifyDataSetChanged()
        tvEmpty.isVisible = files.isEmpty()
        val canRead = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
            fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
        ) == PackageManager.PERMISSION_GRANTED
        btnAllow.isVisible = files.isEmpty() && !canRead
    }

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_local_video, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = files[position]
        holder.name.text = video.name
        holder.info.text = listOfNotNull(video.date, video.size).joinToString(" · ")
        Glide.with(holder.thumb).load(video.contentUri ?: video.file).into(holder.thumb)
        ToastHelper.setOnClick(holder.itemView) { fragment.openVideoPlayer(video) }
        ToastHelper.setOnClick(holder.more) { fragment.showVideoActions(video) }
    }
}
