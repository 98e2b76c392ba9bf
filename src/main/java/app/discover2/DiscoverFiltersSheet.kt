/*
 * Lets the user edit a draft copy of the feed filters in a bottom sheet and commit it to the
 * feed's view model. Each chip tap replaces the draft with a modified copy, rebuilds that chip
 * group, and restarts one preview job that passes the draft to previewFilters, so only the newest
 * draft keeps a preview running. The draft is read from the view model's UI state when the view is
 * created, and Apply is what commits it. Reset commits empty filters at once. The binding exists
 * only between onCreateView and onDestroyView.
 */
package app.discover2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.SheetDiscoverFiltersBinding
import app.discover4.ResItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.discover.FeedFilters
import app.discover4.LanguageCodes
import app.discover4.Level
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// ── Bottom-Sheet ──
class DiscoverFiltersSheet : BottomSheetDialogFragment() {

    // The feed's view model: the sheet is the feed's child.
    val viewModel: DiscoverFeedViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private var _binding: SheetDiscoverFiltersBinding? = null
    /**
     * Replaced by copies, never changed in place; it must be set before any chip build reads it,
     * which onViewCreated does first.
     */
    internal lateinit var draft: FeedFilters
    /**
     * When true and the language search is empty, every language chip is listed instead of the
     * first ten.
     */
    var showAllLanguages = false
    var showAdult = false
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    internal val binding get() = _binding ?: throw IllegalArgumentException("Required value was null.")
    /**
     * Cancelled before each new launch, so a preview for an older draft stops.
     */
    private var filterJob: Job? = null

    /**
     * Needs a live view, since refreshChips reads the binding and viewLifecycleOwner.
     */
    fun setDraft(filters: FeedFilters) {
        draft = filters
        refreshChips()
    }

    /**
     * Inflated without attaching, then added by hand; isSelected carries the chip's chosen state.
     */
    private fun addPill(group: com.google.android.material.chip.ChipGroup, text: String, selected: Boolean, onClick: () -> Any?) {
        val tv = layoutInflater.inflate(R.layout.item_discover_pill, group, false) as TextView
        tv.text = text
        tv.isSelected = selected
        tv.setOnClickListener { onClick() }
        group.addView(tv)
    }

    fun refreshChips() {
        buildLanguageChips()
        buildCategoryChips()
        filterJob?.cancel()
        filterJob = viewLifecycleOwner.lifecycleScope.launch {
            refreshFilterResults()
        }
    }

    fun buildCategoryChips() {
        val group = binding.groupCategories
        // Cleared first so each rebuild does not stack duplicate chips.
        group.removeAllViews()

        // ── "All" chip ──
        addPill(group, getString(R.string.discover_any_category),
            draft.category == null && draft.game == null) {
            // Clearing the category also clears the game, since games are only offered under
            // "gaming".
            draft = draft.copy(category = null, game = null)
            buildCategoryChips()
            updateFilterJob()
        }

        // ── Search + filtered + "show more" ──
        val q = binding.etCategory.text?.toString().orEmpty()
        // Only the returned items become chips; hiddenCount counts those left out and feeds the
        // "+N" chip.
        val res = ResItem.search(q, draft.category, { getString(it) }, showAdult)
        for (item in res.items) {
            addPill(group,
                "${item.icon} ${getString(item.labelRes)}",
                draft.category == item.code
            ) {
                draft = draft.copy(category = item.code, game = null)
                buildCategoryChips()
                updateFilterJob()
            }
        }
        if (res.hiddenCount > 0) {
            addPill(group, "+ ${res.hiddenCount} \u203a", false, DraftSheetAction(this, 0))
        }

        // ── Gaming: game selection card below ──
        val isGaming = draft.category == "gaming"
        // The game row shows only while the draft category is "gaming".
        binding.labelGame.visibility = if (isGaming) View.VISIBLE else View.GONE
        binding.groupGames.visibility = if (isGaming) View.VISIBLE else View.GONE

        // Emptied even when hidden, so chips from an earlier gaming state do not linger.
        binding.groupGames.removeAllViews()
        if (isGaming) {
            addPill(binding.groupGames, getString(R.string.discover_any_game),
                draft.game == null) {
                draft = draft.copy(game = null)
                buildCategoryChips()
                updateFilterJob()
            }
            for (level in Level.entries) {
                addPill(binding.groupGames, if (level == Level.OTHER) getString(R.string.discover_game_other) else level.label,
                    draft.game == level.code) {
                    // Picking a game also forces the category to "gaming", keeping the two fields
                    // consistent.
                    draft = draft.copy(game = level.code, category = "gaming")
                    buildCategoryChips()
                    updateFilterJob()
                }
            }
        }
    }

    fun buildLanguageChips() {
        val q = binding.etLanguage.text?.toString().orEmpty().trim()
        val deviceLanguage = viewModel.languageCode
        // distinct keeps first occurrences, then "global" is dropped, so the device language
        // leads, then popular and supported codes; e.g. device "de" with popular ["en","de"] gives
        // ["de","en",…].
        val languages = (listOf("global", deviceLanguage) + LanguageCodes.POPULAR_LANGUAGES + LanguageCodes.SUPPORTED_LANGUAGES)
            .distinct()
            .filter { it != "global" }

        // Filter when searching
        val filtered = if (q.isNotEmpty()) {
            // Matches the display name anywhere, or the code as a prefix, both ignoring case.
            languages.filter {
                LanguageCodes.getDisplayName(requireContext(), it).contains(q, true) ||
                        it.startsWith(q, true)
            }
        } else if (showAllLanguages) {
            languages
        } else {
            // Collapsed view shows only the first ten, device language first.
            languages.take(10)
        }

        // Render into the language group
        val lgs = binding.groupLanguages
        lgs.removeAllViews()

        // Global chip
        addPill(lgs, getString(R.string.discover_any_language), draft.languages.isEmpty()) {
            // Selected exactly when the draft holds no languages; tapping it empties the list.
            draft = draft.copy(languages = emptyList())
            buildLanguageChips()
            updateFilterJob()
        }

        // Each language
        for (code in filtered) {
            addPill(lgs,
                LanguageCodes.getLabelWithIcon(requireContext(), code) +
                    if (code == viewModel.languageCode) "  \u00b7 " + getString(R.string.discover_device_tag) else "",
                draft.languages.contains(code)
            ) {
                // Toggles the code: removes it if present, appends it otherwise.
                draft = draft.copy(languages = if (code in draft.languages) draft.languages - code else draft.languages + code)
                buildLanguageChips()
                updateFilterJob()
            }
        }

        // "+N more" chip
        if (q.isEmpty() && !showAllLanguages) {
            // Shown only when collapsed and not searching; the count is what take(10) left out,
            // e.g. 25 languages give "+ 15".
            addPill(lgs, "+ ${languages.size - 10} \u203a", false, DraftSheetAction(this, 4))
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_discover_filters, container, false)
        _binding = SheetDiscoverFiltersBinding.bind(view)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so callbacks must not touch views.
        this._binding = null
    }

    override fun onStart() {
        super.onStart()
        // Opens fully, so the whole sheet shows at once.
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The draft is loaded before listeners and chips, because both read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Restore state from ViewModel
        draft = viewModel.uiStateFlow.value.filters

        // Wire search field
        binding.etLanguage.addTextChangedListener(ChangeWatcher(this, 0))
        binding.etCategory.addTextChangedListener(ChangeWatcher(this, 1))

        // Initial chip build
        refreshChips()

        // ── Action listeners ──
        binding.btnApply.setOnClickListener {
            // Commits the draft, then closes the sheet; chip taps alone only preview.
            viewModel.onFiltersChanged(draft)
            dismiss()
        }
        binding.btnReset.setOnClickListener {
            // Unlike chip taps, reset is committed to the view model immediately.
            draft = FeedFilters()
            refreshChips()
            viewModel.onFiltersChanged(FeedFilters())
        }

        // ── Deep-link auto-scroll ──
        val section = arguments?.getString("section")
        // The "section" argument set to "category" scrolls the sheet to the category chips.
        if (section == "category") {
            // Posted so layout has run and the group's top offset is measured.
            binding.scroll.post {
                val target = binding.groupCategories
                val top = target.top
                binding.scroll.scrollTo(0, top)
            }
        }
    }

    private suspend fun refreshFilterResults() {
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewModel.previewFilters(draft)
    }


    /**
     * Same restart as refreshChips without rebuilding chips; chip handlers rebuild only their own
     * group first.
     */
    private fun updateFilterJob() {
        filterJob?.cancel()
        filterJob = viewLifecycleOwner.lifecycleScope.launch {
            refreshFilterResults()
        }
    }

    companion object {
        /**
         * Tag string for showing or finding this sheet.
         */
        const val TAG = "DiscoverFilters"
    }
}
