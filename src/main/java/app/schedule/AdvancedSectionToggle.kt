package app.schedule

import android.view.View
import app.binding.AdvancedPanelBinding

/** Opens or closes the schedule form's advanced settings, turning the chevron with them. */
class AdvancedSectionToggle(private val binding: AdvancedPanelBinding) {
    fun toggle() {
        val open = binding.layoutAdvanced.visibility != View.VISIBLE
        binding.layoutAdvanced.visibility = if (open) View.VISIBLE else View.GONE
        binding.ivAdvancedChevron.rotation = if (open) 180f else 0f
    }
}
