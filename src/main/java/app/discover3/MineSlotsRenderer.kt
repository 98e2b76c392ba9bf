package app.discover3

import android.view.View
import binding.OwnBarBinding
import com.dalnetix.lily.live.R
import format.ScheduleStore
import kotlinx.coroutines.flow.FlowCollector
import slot.OwnedSlot

/**
 * The own channels' screen's state renderer (the role RenderCollector's kind 4 held): one row per platform slot. An
 * empty slot opens the add-channel sheet; a listed channel asks before it is removed; a channel hidden by reports or
 * a ban offers the appeal mail.
 */
class MineSlotsRenderer(private val fragment: DiscoverMineFragment) : FlowCollector<MineUiState> {
    override suspend fun emit(value: MineUiState) {
        val binding = fragment.binding ?: return
        binding.swipeRefresh.isRefreshing = value.loading && value.slots.isNotEmpty()
        binding.slots.removeAllViews()
        for (slot in value.slots) {
            val row = OwnBarBinding.inflate(fragment.layoutInflater, binding.slots, true)
            row.title.text = ScheduleStore.platformLabel(slot.platform)
            row.avatar.setImageResource(ScheduleStore.platformIconRes(slot.platform))
            // A channel the user removed (hidden_user) leaves the slot free to add again; one hidden by
            // reports or a ban can only be appealed.
            val doc = (slot.status as? OwnedSlot)?.doc?.takeIf { it.state != "hidden_user" }
            row.subtitle.text = when {
                doc == null -> fragment.getString(R.string.discover_slot_empty)
                doc.state != "visible" -> fragment.getString(R.string.discover_slot_hidden, doc.name)
                else -> doc.name
            }
            row.bar.isEnabled = !value.busy
            row.bar.setOnClickListener(
                when {
                    doc == null -> View.OnClickListener { fragment.showAddChannelDialog(slot.platform) }
                    doc.state != "visible" -> View.OnClickListener { PromotionActionHandler(fragment, doc, 1).invoke() }
                    else -> View.OnClickListener { PromotionActionHandler(fragment, doc, 2).invoke() }
                }
            )
        }
        if (value.error) {
            binding.slots.addView(android.widget.TextView(fragment.requireContext()).apply {
                setText(R.string.discover_slots_failed)
            })
        }
    }
}
