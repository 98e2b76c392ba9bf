package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** The Facebook videos tab (app/async/FacebookVideoBindingInflater builds it with named arguments). */
class FragmentFacebookVideoBinding(
    val frameLayout: FrameLayout,
    val ivAccountAvatar: ShapeableImageView,
    val layoutAccount: LinearLayout,
    val layoutHeader: LinearLayout,
    val summaryBinding: SummaryBinding,
    val pbLoadMore: ProgressBar,
    val progressBar: ProgressBar,
    val rcvFacebook: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val tvAccountName: TextView,
    val tvAccountTag: TextView,
    val tvSegLive: TextView,
    val tvSegVideo: TextView,
) : ViewBinding {
    override fun getRoot(): View = frameLayout
}
