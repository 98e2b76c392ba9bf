package app.async

import android.view.View
import android.widget.TextView
import app.binding.SummaryBinding
import app.graphics.blend.ToastHelper

/**
 * The Facebook videos tab's state slot (login, empty and error panels of fragment_facebook_video's
 * layoutState): its [binding] and what its buttons ask the tab for ([onAction]).
 */
class FacebookTabStates(val binding: SummaryBinding, val onAction: (FacebookTabAction) -> Unit) {

    /**
     * Fills the panel. A non-null [icon] is shown as text and hides the image icon; a null one
     * shows the image. [showWhy] shows the panel's explanation line; a button without an action
     * pair is hidden.
     */
    fun showState(
        icon: String?,
        titleRes: Int,
        bodyRes: Int,
        showWhy: Boolean = false,
        primaryAction: Pair<Int, FacebookTabAction>? = null,
        secondaryAction: Pair<Int, FacebookTabAction>? = null,
    ) {
        val iconText = binding.firstSlot as TextView
        binding.root.visibility = View.VISIBLE
        iconText.visibility = if (icon != null) View.VISIBLE else View.GONE
        iconText.text = icon
        binding.image.visibility = if (icon == null) View.VISIBLE else View.GONE
        (binding.secondSlot as TextView).setText(titleRes)
        binding.thirdText.setText(bodyRes)
        binding.thirdSlot.visibility = if (showWhy) View.VISIBLE else View.GONE
        bindButton(binding.firstText, primaryAction)
        bindButton(binding.secondText, secondaryAction)
    }

    private fun bindButton(button: TextView, action: Pair<Int, FacebookTabAction>?) {
        if (action == null) {
            button.visibility = View.GONE
            return
        }
        button.visibility = View.VISIBLE
        button.setText(action.first)
        ToastHelper.setOnClick(button) { onAction(action.second) }
    }
}
