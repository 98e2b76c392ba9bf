package ads

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.background.searchAfterPause
import app.binding.ToggleRowBinding
import app.discover2.DiscoverFeedFragment
import app.live.ui2.CountLimitIndicator
import app.preferences.ui.DescriptionSheetFragment
import kotlinx.coroutines.launch

/**
 * The text watchers of several screens, told apart by [kind]:
 * 0 the discover feed's search box: each change cancels the pending search and starts a new one, passed on
 * after a pause (searchAfterPause); 2 the camera live's description editor: its counter follows the length;
 * 4 a video editor text field: each change goes to its callback; 14 the description sheet: its counter is redrawn.
 */
class ShortsTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {

    constructor(fragment: DiscoverFeedFragment) : this(fragment, 0)

    /** The editor's counter is written as the description box's [CountLimitIndicator] writes counts. */
    @Suppress("UNUSED_PARAMETER")
    constructor(binding: ToggleRowBinding, indicator: CountLimitIndicator) : this(binding, 2)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val fragment = target as DiscoverFeedFragment
                val text = s.toString()
                // The keyboard's search action searches the text typed so far.
                fragment.filterViewModel.typedQuery = text
                fragment.searchJob?.cancel()
                fragment.searchJob = fragment.viewLifecycleOwner.lifecycleScope.launch { searchAfterPause(fragment, text) }
            }
            2 -> {
                val length = s?.length ?: 0
                val counter = (target as ToggleRowBinding).labelView as TextView
                counter.text = CountLimitIndicator.formatCount(length)
                counter.setTextColor(CountLimitIndicator.colorForCount(length))
            }
            4 -> (target as (String) -> Unit)(s.toString())
            14 -> (target as DescriptionSheetFragment).updateCounter()
        }
    }
}
