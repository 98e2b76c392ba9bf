/*
 * Builds the chip lists for the frame, orientation and fill rows from the current look and renders
 * each row with its current pick selected. Taps go to a SetupRowCallback, which writes the new
 * look back through set. An orientation change also calls refreshRows, because the frame list is
 * rebuilt for the new orientation. The rows stay empty until refreshRows is first called.
 */
package app.garvavex

import android.content.Context
import android.widget.LinearLayout
import app.blur2.FillMode
import app.ui.LowerThirdPresets
import com.dalnetix.lily.live.R

/**
 * Wires the three setup rows (frame, orientation, fill). Each row is a
 * single-select [ChipRow] bound to the editing look through [get]/[set].
 * Frame chips are marked pro for non-premium users; the orientation and fill
 * rows have no gates.
 */
class SetupRowsBinder(
    val context: Context,
    frameRow: LinearLayout,
    orientationRow: LinearLayout,
    fillRow: LinearLayout,
    val isPremium: () -> Boolean,
    val get: () -> GarvaVexLook,
    val set: (GarvaVexLook, LookChange) -> Unit,
) {
    /**
     * Each callback keeps this binder as its owner and reaches get, set and the pickers through it
     * only when a chip is tapped.
     */
    val framePicker =
        ChipRow(frameRow, SetupRowCallback(owner = this, kind = 0))
    val orientationPicker =
        ChipRow(orientationRow, SetupRowCallback(owner = this, kind = 1))
    val fillPicker =
        ChipRow(fillRow, SetupRowCallback(owner = this, kind = 2))

    /** Re-render the rows from the current look: the frame list depends on the
     * orientation. */
    fun refreshRows() {
        val look = get()
        // The none chip has a null id and is never pro; it heads the frame list, so the row has at
        // least one chip even when no frames fit.
        val none =
            Chip(id = null, name = context.getString(R.string.game_live_setup_look_none), pro = false)
        val frames = FrameCatalog.framesFor(look.landscape)
        val frameChips = frames.map { frame ->
            Chip(
                id = frame.key,
                name = context.getString((LowerThirdPresets.presetFor(frame).title)),
                pro = frame.isPro,
            )
        }
        val framePhase = listOf(none) + frameChips
        // Premium is read on every refresh, so a change in status shows on the next re-render.
        val locked = !isPremium()
        framePicker.renderChips(look.frameId, framePhase, locked)

        val orientationChips = listOf(
            Chip(
                id = "landscape",
                name = context.getString(R.string.game_live_setup_landscape),
                pro = false,
            ),
            Chip(
                id = "portrait",
                name = context.getString(R.string.game_live_setup_portrait),
                pro = false,
            ),
        )
        // The selected id comes from the boolean: landscape true gives "landscape", the same
        // string the callback compares against.
        orientationPicker.renderChips(
            if (look.landscape) "landscape" else "portrait",
            orientationChips,
            false,
        )

        val modes = mutableListOf<Chip>()
        for (mode in FillMode.all) {
            // This when has no else branch, so it must cover every FillMode; a new mode will not
            // compile until it has a label here.
            val res = when (mode) {
                FillMode.BLACK -> R.string.game_live_setup_fill_black
                FillMode.BLUR -> R.string.game_live_setup_fill_blur
                FillMode.ZOOM -> R.string.game_live_setup_fill_zoom
            }
            val label = context.getString(res)
            modes.add(
                Chip(
                    id = mode.id,
                    name = label,
                    pro = false,
                ),
            )
        }
        fillPicker.renderChips(look.fill.id, modes, false)
    }

}
