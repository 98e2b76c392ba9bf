package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The saved (local) videos tab (fragment_local_video): storage use, the info banner, the list and its empty state. */
class FragmentLocalVideoBinding(
    val rootView: FrameLayout,
    val progressStorage: ProgressBar,
    val tvStorage: TextView,
    val layoutSavedVideosInfo: LinearLayout,
    val ivDismissInfo: ImageView,
    val swipeRefresh: SwipeRefreshLayout,
    val rvVideos: RecyclerView,
    val tvEmpty: TextView,
    val btnAllow: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentLocalVideoBinding {
            val root = inflater.inflate(R.layout.fragment_local_video, parent, false)
            if (attach) parent!!.addView(root)
            return FragmentLocalVideoBinding(
                root as FrameLayout,
                root.requireViewById(R.id.progressStorage),
                root.requireViewById(R.id.tvStorage),
                root.requireViewById(R.id.layoutSavedVideosInfo),
                root.requireViewById(R.id.ivDismissInfo),
                root.requireViewById(R.id.swipeRefresh),
                root.requireViewById(R.id.rvVideos),
                root.requireViewById(R.id.tvEmpty),
                root.requireViewById(R.id.btnAllow),
            )
        }
    }
}
