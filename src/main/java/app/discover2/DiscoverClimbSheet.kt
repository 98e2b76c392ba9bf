/*
 * Shows the rank and climb rules for the feed's focused item in a bottom sheet, reading that item
 * from the view model it shares with its parent fragment. onViewCreated fills the title, scope,
 * rank text, stats and an optional next-count time from the item's nudge and doc. It then builds
 * one row per rule in code and wires two buttons to DialogClickListener with indices 0 and 1. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.discover2

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.core.view.isVisible
import analytics.Analytics
import app.binding.SheetDiscoverClimbBinding
import colors.ColorResolver
import format.ScheduleStore
import app.discover.RankConstants
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date
import kotlin.math.max

/** Bottom sheet explaining a promotion's rank and the climb rules. */
class DiscoverClimbSheet : BottomSheetDialogFragment() {
    /**
     * Scoped to the parent fragment, so focusedItem is whatever the feed set; the sheet must be
     * shown as a child fragment or requireParentFragment throws.
     */
    private val viewModel: DiscoverFeedViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var bindingContainer: SheetDiscoverClimbBinding? = null

    /**
     * Reading this before onCreateView or after onDestroyView throws.
     */
    private val binding get() =
        bindingContainer ?: throw IllegalArgumentException("Required value was null.")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val binding = SheetDiscoverClimbBinding.inflate(inflater, container, false)
        bindingContainer = binding

        return binding.scrollRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, since the fragment instance can outlive
        // its view.
        bindingContainer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no focused item there is nothing to show, so the sheet dismisses itself and returns
        // before touching any view.
        val sheetItem = viewModel.focusedItem ?: run { dismiss(); return }
        val nudge = sheetItem.nudge
        val doc = sheetItem.doc
        val ctx = requireContext()
        val rc = RankConstants.DEFAULT

        // Only the two ranked nudge states carry a rank, and a rank of zero or less becomes null:
        // rank 4 gives "#4", rank 0 gives "—".
        val rankNumber: Int? = when (nudge) {
            is ToTop10State -> nudge.rank
            is InTop10State -> nudge.rank
            else -> null
        }?.takeIf { it > 0 }

        binding.titleLabel.text = rankNumber?.let { "#".plus(it) } ?: "—"
        binding.dividerView.text = getString(
            R.string.discover_climb_scope,
            ScheduleStore.platformName(ctx, doc.platform)
        )

        val rankText = when (val current = nudge) {
            null -> getString(R.string.discover_climb_rank_unknown)
            is InTop10State -> {
                // Rank 1 or better reads as top; for rank 4 with livesToPass 0, lives is clamped
                // to 1 and above is 3, and lives picks the plural form.
                if (current.rank <= 1) getString(R.string.discover_rank_top)
                else {
                    val above = current.rank - 1
                    val lives = max(1, current.livesToPass)
                    resources.getQuantityString(
                        R.plurals.discover_rank_to_pass, lives, lives, above
                    )
                }
            }
            is ToTop10State -> {
                // Clamped to at least 1, so the plural never says zero lives.
                val lives = max(1, current.lives)
                resources.getQuantityString(R.plurals.discover_rank_to_top10, lives, lives)
            }
            else -> getString(R.string.discover_rank_unranked)
        }
        binding.iconLabel.text = rankText

        // livesTotal is narrowed to Int, both to pick the plural form and to fill it in.
        val livesPhrase = resources.getQuantityString(
            R.plurals.discover_climb_lives, doc.livesTotal.toInt(), doc.livesTotal.toInt()
        )
        // The duration is added only when minutesTotal is positive; otherwise the lives-only
        // string is used.
        binding.thumbnailView.text = if (doc.minutesTotal > 0L) {
            getString(
                R.string.discover_climb_stats, livesPhrase,
                ScheduleStore.durationLabel(ctx, doc.minutesTotal)
            )
        } else getString(R.string.discover_climb_stats_lives_only, livesPhrase)

        // Next count is lastCountedAt plus countGapMs, kept only if it is more than countMinMs
        // past now; a null lastCountedAt, or a time too close or already passed, hides the line.
        val nextCountAt = doc.lastCountedAt
            ?.plus(rc.countGapMs)
            ?.takeIf { it > System.currentTimeMillis() + rc.countMinMs }

        binding.subtitleLabel.isVisible = nextCountAt != null

        if (nextCountAt != null) {
            // Uses the device's 12/24-hour setting.
            val time = DateFormat.getTimeFormat(ctx).format(Date(nextCountAt))

            binding.subtitleLabel.text = getString(R.string.discover_climb_next, time)
        }

        // Millisecond constants become whole minutes (divide by 60,000) or days (divide by
        // 86,400,000) by integer division, so any remainder is dropped.
        listOf(
            Rule("🔴", R.string.discover_climb_rule_count, listOf(rc.countMinMs / 60_000L)),
            Rule("⏱", R.string.discover_climb_rule_gap, listOf(rc.countGapMs / 60_000L)),
            Rule("⚖️", R.string.discover_climb_rule_minutes, listOf(12L)),
            Rule("🏁", R.string.discover_climb_rule_joined),
            Rule("📺", R.string.discover_climb_rule_only_lily),
            Rule("🖼️", R.string.discover_climb_rule_banner),
            Rule("📅", R.string.discover_climb_rule_stay, listOf(rc.expireMs / 86_400_000L))
        ).forEach { rule ->
            val row = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                // 5dp of vertical padding, converted to pixels with the screen density and
                // truncated.
                val pad = (5f * resources.displayMetrics.density).toInt()
                setPadding(0, pad, 0, pad)
            }
            // The icon column has a fixed 30dp width, so the rule texts line up across rows.
            row.addView(
                TextView(ctx).apply {
                    text = rule.icon
                    textSize = 15f
                    // The emoji is decorative, so screen readers skip it and read only the rule
                    // text.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                },
                LinearLayout.LayoutParams((30 * resources.displayMetrics.density).toInt(), WRAP_CONTENT)
            )
            // Zero width with weight 1 makes the text take the rest of the row and wrap inside it.
            row.addView(
                TextView(ctx).apply {
                    // Each rule's args are spread into getString's varargs; rules without args use
                    // the plain string.
                    text = getString(rule.text, *rule.args.toTypedArray())
                    setTextColor(ColorResolver.getColor(ctx, R.color.discover_text))
                    textSize = 13.5f
                    setLineSpacing(0f, 1.15f)
                }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)
            )
            binding.rootContainer.addView(row)
        }

        // Null when the parent doesn't implement FragmentHost; it is passed on as is.
        val host = parentFragment as? FragmentHost

        binding.goButton.setOnClickListener(DialogClickListener(this, host, 0))
        binding.durationLabel.setOnClickListener(DialogClickListener(this, host, 1))

        Analytics.logEvent(ctx, "discover_climb_open", "platform" to doc.platform)
    }
}
