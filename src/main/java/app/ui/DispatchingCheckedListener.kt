/*
 * Routes a compound-button check change to a handler picked by the integer kind, casting the two
 * constructor arguments to the types that kind expects. Kinds 0 and 1 pass the new state straight
 * to a panel, and kind 2 hands it to a static helper. Any other kind treats the toggle as a
 * request on a slot. It reverts the button, works out an effect from the slot's current state, and
 * then acts on that effect.
 */
package app.ui

import android.widget.CompoundButton
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.DispatchingFunction0
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ads.ActionTask
import app.ads.tasks.ActionClickListener
import app.garvavex.LayoutEditorPanel
import app.discover3.DiscoverMineFragment
import app.discover3.SlotUi
import app.discover4.SharedItem
import app.discover4.HiddenByUser
import app.discover4.HiddenReports
import app.discover4.SlotBlocked
import app.discover4.SlotDisconnected
import app.discover4.SlotUnlinked
import app.discover4.SwitchToggleEffect
import yads.aa0
import yads.g63
import schedule.ScheduleStore

/** Dispatching `OnCheckedChangeListener` that runs one of several toggle handlers chosen by [kind]. */
class DispatchingCheckedListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {
            // DialogHost toggle: store the key's state and apply it.
            0 -> {
                // If the kind does not match the argument types, the cast throws
                // ClassCastException. The state is stored as "1" or "0", and applyStates must run
                // after the write so that it reads the new value.
                val (panel, toggle) = first as DialogHost to second as Toggle
                panel.onStates[toggle.key] = if (checked) "1" else "0"
                panel.applyStates()
            }
            // LayoutEditorPanel visible switch → onVisible(key, checked).
            1 -> {
                // The key and the new checked state go straight to the onVisible callback. Nothing
                // is stored here.
                val (panel, key) = first as LayoutEditorPanel to second as String
                panel.onVisible.invoke(key, checked)
            }
            2 -> g63.a(first as g63, second as aa0, button, checked)

            else -> {
                val (fragment, shlst) = first as DiscoverMineFragment to second as SlotUi
                // Undo the user's toggle first; the handlers below decide the outcome.
                button.isChecked = !checked
                val ctx = fragment.requireContext()
                val before = shlst.state
                // For example, a SlotUnlinked or SlotDisconnected slot switched on gives
                // ADD_CHANNEL, and switched off gives NONE. A SharedItem unchecked while it shows
                // in the feed gives CONFIRM_HIDE.
                val effect = when {
                    before == SlotBlocked -> SwitchToggleEffect.BLOCKED
                    before == SlotUnlinked || before == SlotDisconnected ->
                        if (checked) SwitchToggleEffect.ADD_CHANNEL else SwitchToggleEffect.NONE
                    before is SharedItem -> when {
                        // This check comes before the direction checks, so a HiddenReports chip
                        // stays BLOCKED whether the switch was turned on or off.
                        before.chip == HiddenReports ->
                            SwitchToggleEffect.BLOCKED
                        checked && before.chip == HiddenByUser ->
                            SwitchToggleEffect.CONSENT_SHOW_AGAIN
                        !checked && before.showsInFeed() ->
                            SwitchToggleEffect.CONFIRM_HIDE
                        else -> SwitchToggleEffect.NONE
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                when (effect) {
                    SwitchToggleEffect.ADD_CHANNEL -> fragment.addChannel(shlst.platform)
                    // CONSENT_SHOW_AGAIN only comes from the SharedItem branch, so this cast
                    // always succeeds and just narrows the type.
                    SwitchToggleEffect.CONSENT_SHOW_AGAIN -> (before as? SharedItem)?.let { s ->
                        com.bumptech.glide.c_2.k(
                            ScheduleStore.forPlatform(ctx, shlst.platform),
                            ctx,
                            DispatchingFunction0(ctx, shlst, fragment, s, 6),
                        )
                    }
                    // onHide runs only from the positive button. The negative button has no
                    // listener and just closes the dialog.
                    SwitchToggleEffect.CONFIRM_HIDE -> (before as? SharedItem)?.let { s ->
                        val onHide = ActionTask(ctx, 22, fragment, s)
                        MaterialAlertDialogBuilder(ctx)
                            .setTitle(R.string.discover_hide_title)
                            .setMessage(R.string.discover_hide_body)
                            .setNegativeButton(R.string.discover_keep, null)
                            .setPositiveButton(
                                R.string.discover_hide,
                                ActionClickListener(onHide, 11),
                            )
                            .show()
                    }
                    // These effects do nothing, so the switch stays at the position restored
                    // above.
                    SwitchToggleEffect.BLOCKED, SwitchToggleEffect.NONE -> Unit
                }
            }
        }
    }
}
