/*
 * Turns a click on one of the card's toggles into a setReplayMode call on its VideoFileCardBinder,
 * using a kind code fixed at construction.
 */
package app.background

import android.view.View

class ControlClickListener(
    private val owner: VideoFileCardBinder,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            ControlClickListener.KIND_ENDING -> {
                owner.setReplayMode(false)
            }

            ControlClickListener.KIND_REPLAY -> {
                owner.setReplayMode(true)
            }

            else -> {
                // Any other kind, KIND_GIFT included, turns replay on and also hides the gift
                // panel.
                owner.setReplayMode(true)
                val binding = owner.binding

                binding.giftPanel.visibility = View.GONE
            }
        }
    }

    companion object {
        const val KIND_ENDING = 0
        const val KIND_REPLAY = 1
        const val KIND_GIFT = 2
    }
}
