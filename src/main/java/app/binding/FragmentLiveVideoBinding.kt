package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalnetix.lily.live.ui.view.LoadMoreRecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/** The videos tab's YouTube page (fragment_live_video; app.live.ui.LiveListFragment). */
class FragmentLiveVideoBinding(
    private val rootView: FrameLayout,
    val segmentFilter: LinearLayout,
    val segPast: TextView,
    val segUpcoming: TextView,
    val segLive: TextView,
    val schedNudge: SchedNudgeBinding,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val rcvLiveVideo: LoadMoreRecyclerView,
    val layoutRequireSignIn: StatusRowBinding,
    val layoutEmpty: StatusRowBinding,
    val progressBar: ProgressBar,
    val loadingOverlay: View?,
    val pbLoadMore: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentLiveVideoBinding {
            val root = inflater.inflate(R.layout.fragment_live_video, parent, false)
            if (attach) parent!!.addView(root)
            return FragmentLiveVideoBinding(
                root as FrameLayout,
                root.requireViewById(R.id.segmentFilter),
                root.requireViewById(R.id.segPast),
                root.requireViewById(R.id.segUpcoming),
                root.requireViewById(R.id.segLive),
                SchedNudgeBinding.bind(root.requireViewById(R.id.schedNudge)),
                root.requireViewById(R.id.swipeRefreshLayout),
                root.requireViewById(R.id.rcvLiveVideo),
                StatusRowBinding.bindStateCard(root.requireViewById(R.id.layoutRequireSignIn)),
                StatusRowBinding.bindStateCard(root.requireViewById(R.id.layoutEmpty)),
                root.requireViewById(R.id.progressBar),
                root.findViewById(R.id.loadingOverlay),
                root.requireViewById(R.id.pbLoadMore),
            )
        }
    }
}
