package app.garvavex

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.scene.ChatEvent
import app.scene.ThemeKit
import com.dalnetix.lily.live.R
import databinding.ActivityGameLiveSetupBinding

/**
 * The waiting panel of the setup screen: its toggle, its wait-time chips and
 * the sub-line under Go.
 */
internal class BottomActionsController(
    private val binding: ActivityGameLiveSetupBinding,
    private val profile: LookStore,
    private val readLook: () -> GarvaVexLook,
    private val writeLook: (GarvaVexLook) -> Unit,
) {

    /** The waiting panel shows only when the kit has a `waiting` scene. */
    var waitingShown = false

    /** Wait-time chips, built on first use. */
    val speechLazy by lazy {
        ChipRow(binding.waitingChips) { key -> OptionChoice.findByKey(key)?.let(::setWaiting) }
    }

    /** The kit has a `waiting` scene → show the waiting panel. */
    fun applyState(kit: ThemeKit?) {
        // A null kit or a null scene map hides the panel, the same as a kit without a waiting
        // scene.
        waitingShown = kit?.scenes?.containsKey(ChatEvent.WAITING) == true
        binding.waitingCard.visibility = if (waitingShown) View.VISIBLE else View.GONE
        refreshHints()
    }

    /** The waiting enabled state + wait selection. */
    fun setWaiting(selection: OptionChoice) {
        // The new look is written before the toggle and chips are synced, so refreshHints below
        // reads the updated choice.
        readLook().copy(waiting = selection).also { next ->
            writeLook(next)
            // Only enabled choices are remembered, so turning waiting off keeps the last real wait
            // time for next time.
            if (selection.isEnabled()) profile.prefs.edit().putString("waiting_last", selection.value).apply()
            // The switch is set only when it differs, so a change that came from the switch is not
            // written back to it.
            if ((binding.waitingToggle.toggleView as SwitchCompat).isChecked != selection.isEnabled()) {
                (binding.waitingToggle.toggleView as SwitchCompat).isChecked = selection.isEnabled()
            }
            speechLazy.selectChip(selection.value)
            refreshHints()
        }
    }

    /** The waiting toggle: on restores the last enabled wait time (or the default), off turns waiting off. */
    fun setEnabled(on: Boolean) {
        val last = OptionChoice.findByKey(profile.prefs.getString("waiting_last", null))
        setWaiting(if (!on) OptionChoice.OFF else if (last != null && last.isAvailable()) last else OptionChoice.DEFAULT)
    }

    /** Refreshes the waiting chips, the waiting hint and the sub-line under Go. */
    fun refreshHints() {
        val waiting = readLook().waiting
        // The waiting panel counts only when the kit has a waiting scene.
        // Sub-line under Go: the plain text when waiting is off, else the
        // waiting state with its wait time.
        val ready = waiting.isEnabled() && waitingShown
        binding.waitingChipsScroll.visibility =
            if (waiting.isEnabled()) View.VISIBLE else View.GONE
        // Flip the copy with the toggle so the UI speaks to what's now on.
        binding.waitingHint.setText(
            if (waiting.isEnabled()) R.string.game_live_waiting_hint_on
            else R.string.game_live_waiting_hint_off
        )
        binding.goLiveSub.text = if (!ready) {
            context.getString(R.string.game_live_setup_go_sub)
        } else if (waiting == OptionChoice.UNTIL_TAP) {
            context.getString(R.string.game_live_setup_go_sub_waiting_tap)
        } else {
            // This branch is never taken, because UNTIL_TAP is handled just above.
            val phrase = if (waiting == OptionChoice.UNTIL_TAP) {
                context.getString(R.string.game_live_waiting_until_tap)
            } else {
                val sec = waiting.seconds
                // Under a minute shows seconds; otherwise whole minutes by integer division, so 90
                // s shows as 1 minute.
                if (sec in 1 until 60) context.getString(R.string.game_live_waiting_seconds, sec)
                else context.getString(R.string.game_live_waiting_minutes, sec / 60)
            }
            context.getString(R.string.game_live_setup_go_sub_waiting, phrase)
        }
    }

    private val context get() = binding.root.context
}
