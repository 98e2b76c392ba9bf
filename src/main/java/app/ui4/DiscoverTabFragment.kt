package app.ui4

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import app.discover2.DiscoverFeedFragment
import com.dalnetix.lily.live.R

/**
 * The discover tab of the home screen: a bar over the discover feed, and the user's own channels
 * ("mine") shown in the feed's place on demand (app.discover3.DiscoverMineFragment, made by class name:
 * while it could not be made, its button would be hidden and the feed would stay).
 */
class DiscoverTabFragment : Fragment(R.layout.fragment_discover_tab) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Children survive a recreation in the child fragment manager, so the feed is added once.
        if (childFragmentManager.findFragmentByTag(FEED_TAG) == null) {
            childFragmentManager.commitNow { add(R.id.discoverContent, DiscoverFeedFragment(), FEED_TAG) }
        }
        ViewCompat.requireViewById<View>(view, R.id.discoverMineButton).apply {
            isVisible = newMineScreen() != null
            setOnClickListener { setMineVisible(true) }
        }
    }

    /** Shows or hides the bar above the feed. */
    fun setBarVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.discoverBar)?.isVisible = visible
    }

    /** Puts the user's own channels in the feed's place, or brings the feed back. */
    fun setMineVisible(visible: Boolean) {
        val feed = childFragmentManager.findFragmentByTag(FEED_TAG)
        val mine = childFragmentManager.findFragmentByTag(MINE_TAG)
        val newMine = if (visible && mine == null) newMineScreen() ?: return else null
        childFragmentManager.commitNow {
            if (visible) {
                feed?.let { hide(it) }
                if (mine == null) add(R.id.discoverContent, newMine!!, MINE_TAG) else show(mine)
            } else {
                mine?.let { hide(it) }
                feed?.let { show(it) }
            }
        }
        setBarVisible(!visible)
    }

    /** Reloads whichever child is on screen. */
    fun refresh() {
        // The own channels' screen reloads itself whenever it is shown again.
        val mine = childFragmentManager.findFragmentByTag(MINE_TAG)
        if (mine != null && mine.isVisible) {
            childFragmentManager.commitNow { hide(mine) }
            childFragmentManager.commitNow { show(mine) }
            return
        }
        (childFragmentManager.findFragmentByTag(FEED_TAG) as? DiscoverFeedFragment)
            ?.takeIf { it.isAdded }
            ?.filterViewModel?.reloadFresh()
    }

    /** A channel was published from "mine": back to the feed, which reloads to show it. */
    fun onPlatformResult() {
        setMineVisible(false)
        (childFragmentManager.findFragmentByTag(FEED_TAG) as? DiscoverFeedFragment)
            ?.takeIf { it.isAdded }
            ?.filterViewModel?.reloadFresh()
    }

    /** The own channels' screen, or null while it is not in the build. */
    private fun newMineScreen(): androidx.fragment.app.Fragment? =
        runCatching { childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, MINE_CLASS) }.getOrNull()

    companion object {
        const val MINE_CLASS = "app.discover3.DiscoverMineFragment"
        const val FEED_TAG = "discover_feed"
        const val MINE_TAG = "discover_mine"
    }
}
