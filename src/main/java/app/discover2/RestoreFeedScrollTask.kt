package app.discover2

import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.FragmentDiscoverFeedBinding
import app.common.PaidEventTask

/**
 * Posted to restore or reset the feed scroll once layout is ready, then optionally fade the list
 * in.
 */
class RestoreFeedScrollTask(
    val fragment: DiscoverFeedFragment,
    val savedState: Parcelable?,
    val layoutManager: LinearLayoutManager,
    val reset: Boolean,
    val fadeIn: Boolean,
    val forceTop: Boolean,
) : Runnable {
    override fun run() {
        // The fragment's view may be gone by the time this runs; then nothing is touched.
        if (fragment.view == null) return
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState)
        } else if (reset || fadeIn || forceTop) {
            layoutManager.scrollToPosition(0)
        }
        if (!fadeIn) return
        val rv = fragment.binding!!.rvFeed
        rv.post(PaidEventTask(22, fragment, rv))
        if (rv.alpha < 1f) rv.animate().alpha(1f).setDuration(140).start()
    }
}
