/*
 * Replaces the default add animation of a RecyclerView with a short fade and upward slide; the
 * fading layout is used only to read the screen density.
 */
package app.audio

import ads.animation.ChatPostRunnable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout

class FadingItemAnimator(val fadingLayout: RecyclerViewFadingLayout) : DefaultItemAnimator() {
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.animate().cancel()
        holder.itemView.alpha = 0f
        // Any running animation on the view is cancelled first so these start values stick; the
        // item starts invisible and 16dp low, which is 32px at density 2.
        holder.itemView.translationY = 16f * fadingLayout.resources.displayMetrics.density
        // ChatPostRunnable runs after the 200ms fade and slide.
        holder.itemView.animate().alpha(1f).translationY(0f).setDuration(200L).withEndAction(ChatPostRunnable(5, holder, this)).start()
        return false
    }
}
