/*
 * Builds a FragmentTwitchBinding from the fragment_twitch_video layout by looking up each view by
 * ID. It fails on the first view that is absent. Inflation never attaches the view; the withAttach
 * flag decides whether the root is added to the container afterwards. The binding's rootView is
 * the inflated root cast to FrameLayout.
 */
package app.live.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.FragmentTwitchBinding
import com.dalnetix.lily.live.R

/**
 * Inflates the fragment_twitch_video layout and binds its views.
 */
internal object TwitchVideoBindingInflater {

    fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        withAttach: Boolean
    ): FragmentTwitchBinding {
        // Passing false makes inflate return the new layout root rather than the container, which
        // the cast and view lookups below rely on.
        val root = inflater.inflate(R.layout.fragment_twitch_video, container, false)
        // When withAttach is true, the container must be non-null, as the !! requires.
        if (withAttach) {
            container!!.addView(root)
        }
        // Every view is required; the first missing one aborts the binding.
        fun <T : View> requiredView(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Views are looked up in argument order, so the first absent ID in this list is the one
        // named in the exception.
        return FragmentTwitchBinding(
            rootView = root as FrameLayout,
            btnStatePrimary = requiredView(R.id.btnStatePrimary),
            btnStateSecondary = requiredView(R.id.btnStateSecondary),
            ivAccountAvatar = requiredView(R.id.ivAccountAvatar),
            ivClearFilter = requiredView(R.id.ivClearFilter),
            ivStateIcon = requiredView(R.id.ivStateIcon),
            layoutClipFilter = requiredView(R.id.layoutClipFilter),
            layoutHeader = requiredView(R.id.layoutHeader),
            layoutState = requiredView(R.id.layoutState),
            pbLoadMore = requiredView(R.id.pbLoadMore),
            progressBar = requiredView(R.id.progressBar),
            rcvTwitch = requiredView(R.id.rcvTwitch),
            swipeRefreshLayout = requiredView(R.id.swipeRefreshLayout),
            tvAccountName = requiredView(R.id.tvAccountName),
            tvClipFilter = requiredView(R.id.tvClipFilter),
            tvSegClips = requiredView(R.id.tvSegClips),
            tvSegVods = requiredView(R.id.tvSegVods),
            tvStateBody = requiredView(R.id.tvStateBody),
            tvStateIcon = requiredView(R.id.tvStateIcon),
            tvStateSteps = requiredView(R.id.tvStateSteps),
            tvStateTitle = requiredView(R.id.tvStateTitle)
        )
    }
}
