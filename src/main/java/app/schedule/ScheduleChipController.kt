package app.schedule

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.ReceiverFunction
import app.binding.AdvancedPanelBinding
import java.util.TimeZone

/**
 * The schedule chip row: one quick-pick chip per start time plus a trailing custom-time chip.
 */
class ScheduleChipController(
    val binding: AdvancedPanelBinding,
    val inflater: LayoutInflater,
    val pickerHost: ScheduleDialogAction2,
    val zone: TimeZone,
    val onStartChanged: ReceiverFunction,
) {
    /**
     * Compared with each quick pick's start and with the custom time to decide which chip shows as
     * selected; zero matches no chip.
     */
    var selectedStartMs: Long = 0L
    /**
     * The custom time the user picked, or null if none; kept apart from selectedStartMs so the
     * custom chip keeps its label after a quick pick is chosen.
     */
    var pendingStartMs: Long? = null
    var items: List<QuickPick> = emptyList()
    val chips = ArrayList<TextView>()
    var customChip: TextView? = null

    val ctx: Context get() = binding.root.context

    fun addChip(label: String, onClick: Function0<*>): TextView {
        // Inflated with attachToRoot false so the chip can be added explicitly below.
        val chip = inflater.inflate(R.layout.item_sched_chip, binding.rowWhen, false) as TextView
        chip.text = label
        chip.setOnClickListener { onClick() }
        binding.rowWhen.addView(chip)
        return chip
    }

    /** A quick pick becomes the start. */
    fun pickQuickStart(pick: QuickPick) {
        selectedStartMs = pick.startMs
        refreshChips()
        onStartChanged.invoke()
    }

    /** The custom chip: a date then a time picker, from the current custom time or the start. */
    fun pickCustomTime() {
        val manager = pickerHost() as FragmentManager
        // The picked time becomes the custom time and the start (app.live.stream.DispatchingFunction kind 16).
        val onPicked = app.live.stream.DispatchingFunction(1, this, ScheduleChipController::class.java, "onCustomPicked", "onCustomPicked(J)V", 0, 16)
        ScheduleDatePicker.showDatePicker(manager, ctx, zone, pendingStartMs ?: selectedStartMs, pendingStartMs) { onPicked(it) }
    }

    fun refreshChips() {
        // Chips and items are matched by index; getOrNull skips items with no chip yet.
        items.forEachIndexed { i, pick -> chips.getOrNull(i)?.isSelected = pick.startMs == selectedStartMs }
        pendingStartMs.let { pending ->
            customChip?.run {
                // The custom chip is selected only while its picked time is also the current
                // start.
                isSelected = pending != null && pending == selectedStartMs
                // a picked custom time shows its date and time instead of the generic label
                text = when (pending) {
                    null -> context.getString(R.string.sched_chip_custom)
                    else -> DateUtils.formatDateTime(
                        ctx,
                        pending,
                        DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME,
                    ) ?: context.getString(R.string.sched_chip_custom)
                }
            }
        }
    }

}
