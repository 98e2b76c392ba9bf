/*
 * Builds the fragment's view binding by inflating its layout and resolving every required view by
 * ID, throwing a NullPointerException that names any missing resource. The root is inflated
 * detached and attached only on request. Header, account, list and progress views are then looked
 * up from the root. The state views are looked up only inside layoutState and wrapped in a
 * SummaryBinding first, because that object is passed into the FragmentFacebookVideoBinding built
 * last.
 */
package app.async

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.FragmentFacebookVideoBinding
import app.binding.SummaryBinding
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * Implements the three-argument function type, so the object itself can be passed wherever a
 * (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
object FacebookVideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFacebookVideoBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFacebookVideoBinding {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which the casts and lookups below rely on; a non-null parent still supplies layout
        // params.
        val root = inflater.inflate(R.layout.fragment_facebook_video, parent, false)
        // When attachToParent is true the parent must not be null, or the !! throws before any
        // view is looked up.
        if (attachToParent) parent!!.addView(root)
        // Every lookup below follows this pattern: a null result throws with the resource name, so
        // a layout lacking any ID fails here and not at first use.
        val ivAccountAvatar: ShapeableImageView = root.findViewById<ShapeableImageView?>(R.id.ivAccountAvatar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ivAccountAvatar)}")

        val layoutAccount: LinearLayout = root.findViewById<LinearLayout?>(R.id.layoutAccount)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.layoutAccount)}")

        val layoutHeader: LinearLayout = root.findViewById<LinearLayout?>(R.id.layoutHeader)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.layoutHeader)}")

        // Kept as a plain View for the nested lookups; it is cast to NestedScrollView only when
        // the SummaryBinding is built.
        val layoutState: View = root.findViewById<View?>(R.id.layoutState)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.layoutState)}")

        // Views of the included state layout are looked up inside it
        val btnStatePrimary: TextView = layoutState.findViewById<TextView?>(R.id.btnStatePrimary)
            ?: throw NullPointerException("Missing required view with ID: ${layoutState.resources.getResourceName(R.id.btnStatePrimary)}")

        val btnStateSecondary: TextView = layoutState.findViewById<TextView?>(R.id.btnStateSecondary)
            ?: throw NullPointerException("Missing required view with ID: ${layoutState.resources.getResourceName(R.id.btnStateSecondary)}")

        val ivStateIcon: ImageView = layoutState.findViewById<ImageView?>(R.id.ivStateIcon)
            ?: throw NullPointerException("Missing required view with ID: ${layoutState.resources.getResourceName(R.id.ivStateIcon)}")

        val tvStateBody: TextView = layoutState.findViewById<TextView?>(R.id.tvStateBody)
            ?: throw NullPointerException("Missing required view with ID: ${layoutState.resources.getResourceName(R.id.tvStateBody)}")

        val tvStateIcon: TextView = layoutState.findViewById<TextView?>(R.id.tvStateIcon)
            ?: throw NullPointerException("Missing required view with ID: ${layoutState.resources.getResourceName(R.id.tvStateIcon)}")

        val tvStateTitle: TextView = layoutState.findViewById<TextView?>(R.id.tvStateTitle)
            ?: throw NullPointerException("Missing required view with ID: ${layoutState.resources.getResourceName(R.id.tvStateTitle)}")

        val tvStateWhy: TextView = layoutState.findViewById<TextView?>(R.id.tvStateWhy)
            ?: throw NullPointerException("Missing required view with ID: ${layoutState.resources.getResourceName(R.id.tvStateWhy)}")

        // The cast throws ClassCastException if the state layout's root is not a NestedScrollView,
        // and these positional arguments must follow the SummaryBinding constructor's order.
        val summaryBinding = SummaryBinding(
            layoutState as NestedScrollView,
            btnStatePrimary,
            btnStateSecondary,
            ivStateIcon,
            tvStateBody,
            tvStateIcon,
            tvStateTitle,
            tvStateWhy,
        )

        // pbLoadMore and progressBar are separate IDs, so the layout must contain both progress
        // views.
        val pbLoadMore: ProgressBar = root.findViewById<ProgressBar?>(R.id.pbLoadMore)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pbLoadMore)}")

        val progressBar: ProgressBar = root.findViewById<ProgressBar?>(R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.progressBar)}")

        val rcvFacebook: RecyclerView = root.findViewById<RecyclerView?>(R.id.rcvFacebook)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rcvFacebook)}")

        val swipeRefreshLayout: SwipeRefreshLayout = root.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.swipeRefreshLayout)}")

        val tvAccountName: TextView = root.findViewById<TextView?>(R.id.tvAccountName)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvAccountName)}")

        val tvAccountTag: TextView = root.findViewById<TextView?>(R.id.tvAccountTag)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvAccountTag)}")

        val tvSegLive: TextView = root.findViewById<TextView?>(R.id.tvSegLive)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvSegLive)}")

        val tvSegVideo: TextView = root.findViewById<TextView?>(R.id.tvSegVideo)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvSegVideo)}")

        // The root must be a FrameLayout or this cast throws; named arguments tie each view to its
        // field whatever the constructor's order.
        return FragmentFacebookVideoBinding(
            frameLayout = root as FrameLayout,
            ivAccountAvatar = ivAccountAvatar,
            layoutAccount = layoutAccount,
            layoutHeader = layoutHeader,
            summaryBinding = summaryBinding,
            pbLoadMore = pbLoadMore,
            progressBar = progressBar,
            rcvFacebook = rcvFacebook,
            swipeRefreshLayout = swipeRefreshLayout,
            tvAccountName = tvAccountName,
            tvAccountTag = tvAccountTag,
            tvSegLive = tvSegLive,
            tvSegVideo = tvSegVideo,
        )
    }
}
