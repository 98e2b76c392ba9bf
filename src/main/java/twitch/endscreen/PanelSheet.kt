package twitch.endscreen

import android.view.View
import app.binding.OverlayBinding
import com.dalnetix.lily.live.ui.view.SwipeDismissEndLayout

/**
 * Owns the panel sheet: sliding it out of view and closing it.
 */
class PanelSheet(private val binding: OverlayBinding) {

    /** The sliding card: the panel binding's first view (EndStreamBinding's layoutPanelSheet). */
    private val sheet: SwipeDismissEndLayout get() = binding.primaryView as SwipeDismissEndLayout

    init {
        binding.closeButton.setOnClickListener { hide() }
        // Dismissing the sheet closes it at once, without the slide-out animation.
        sheet.onDismiss = ::close
    }

    /** Fades the close button and slides the sheet off to the right, then [close]s. */
    fun hide() {
        // A sheet that is already hidden is not animated again.
        if (binding.root.visibility != View.VISIBLE) return
        val card = sheet
        binding.closeButton.animate().alpha(0f).setDuration(220L).start()
        // Slides by the card's own width so it ends fully off screen; close then resets the
        // offset.
        card.animate().translationX(card.width.toFloat()).setDuration(220L)
            .withEndAction { close() }.start()
    }

    /** Cancels the running animations and hides the sheet at once. */
    fun close() {
        sheet.animate().cancel()
        binding.closeButton.animate().cancel()
        binding.root.visibility = View.GONE
        // The offset and the button's alpha are reset so the next showing starts in place.
        sheet.translationX = 0f
        binding.closeButton.alpha = 1f
    }
}
