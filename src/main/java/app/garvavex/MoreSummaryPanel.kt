package app.garvavex

import androidx.core.view.isVisible
import databinding.ActivityGameLiveSetupBinding
import com.dalnetix.lily.live.services.ReceiverFunction

/**
 * The summary panel's "more" disclosure: a collapsible body, and a one-line
 * summary of the picked item and the title that shows while the body is
 * collapsed.
 */
class MoreSummaryPanel(
    val binding: ActivityGameLiveSetupBinding,
    val platform: String,
    val facebookProfile: ReceiverFunction,
    val profile: LookStore,
) {
    var picker: ChipRow? = null

    /** Labels of the pickable items; [selectedIndex] points into it. */
    var items: List<String> = emptyList()

    /** The trimmed title input on YouTube and Facebook, null on other platforms. */
    fun getInputForPlatform(): String? {
        // Only YouTube and Facebook read the title here; a missing text gives an empty string, not
        // null.
        val twitchInput = if (platform == "YOUTUBE_SERVER" || platform == "FACEBOOK_SERVER") {
            binding.titleInput.text?.toString()?.trim() ?: ""
        } else null
        return twitchInput
    }

    /** Rebuilds the summary line; it shows only while the body is collapsed. */
    fun refreshSummary() {
        // An index outside the items, including any index on an empty list, gives no item part.
        val selectedItem = items.getOrNull(selectedIndex)
        val parts = ArrayList<String>(2)
        selectedItem?.let(parts::add)
        // A blank title is dropped so the summary never ends in a dangling separator.
        val title = binding.titleInput.text?.toString()?.trim()?.takeIf(String::isNotEmpty)
        title?.let(parts::add)
        binding.moreSummary.text = parts.joinToString(" · ")
        // The summary hides while the body is open, where the same values are already visible.
        binding.moreSummary.isVisible = parts.isNotEmpty()
            && !binding.moreBody.isVisible
    }

    fun setMoreExpanded(expanded: Boolean) {
        binding.moreBody.isVisible = expanded
        // The icon points one way when expanded and the opposite way when collapsed, a half turn
        // apart.
        binding.moreChevron.rotation = if (expanded) -90f else 90f
        refreshSummary()
    }

    var selectedIndex: Int = 0

    val hasItems: Boolean get() = items.isNotEmpty()
}
