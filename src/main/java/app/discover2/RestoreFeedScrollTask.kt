/*
 * A Runnable that, once it runs, restores or resets the feed list's scroll position; when fadeIn
 * is set it also redraws item decorations and fades the list in.
 */
package app.discover2

import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.FragmentDiscoverFeedBinding

class RestoreFeedScrollTask(
    val fragment: DiscoverFeedFragment,
    val savedState: Parcelable?,
    val layoutManager: LinearLayoutManager,
    val reset: Boolean,
    val fadeIn: Boolean,
    val forceTop: Boolean,
) : Runnable {
    override fun run() {
        // Does nothing once the fragment has no view, so the binding is not read then.
        if (fragment.view == null) return
        // A saved state wins over reset, fadeIn and forceTop; those flags only scroll to the top
        // when no state was given.
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState)
        } else if (reset || fadeIn || forceTop) {
            layoutManager.scrollToPosition(0)
        }
        if (!fadeIn) return
        val rv = fragment.binding!!.rvFeed
        // Redraws the cards' borders for the rows now on screen.
        rv.post(rv::invalidateItemDecorations)
        // The fade runs only while the list is still partly transparent.
        if (rv.alpha < 1f) rv.animate().alpha(1f).setDuration(140).start()
    }
}
