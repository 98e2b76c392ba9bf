package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** The Twitch videos tab (fragment_twitch_video; app/live/ui/TwitchVideoBindingInflater builds it with named arguments). */
class FragmentTwitchBinding(
    val rootView: FrameLayout,
    val btnStatePrimary: TextView,
    val btnStateSecondary: TextView,
    val ivAccountAvatar: ShapeableImageView,
    val ivClearFilter: ImageView,
    val ivStateIcon: ImageView,
    val layoutClipFilter: LinearLayout,
    val layoutHeader: LinearLayout,
    val layoutState: NestedScrollView,
    val pbLoadMore: ProgressBar,
    val progressBar: ProgressBar,
    val rcvTwitch: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val tvAccountName: TextView,
    val tvClipFilter: TextView,
    val tvSegClips: TextView,
    val tvSegVods: TextView,
    val tvStateBody: TextView,
    val tvStateIcon: TextView,
    val tvStateSteps: TextView,
    val tvStateTitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
