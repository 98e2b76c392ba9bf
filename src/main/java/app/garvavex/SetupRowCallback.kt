package app.garvavex

import app.blur2.FillMode

/**
 * Chip tap handler of the three setup rows ([kind] 0 frame, 1 orientation,
 * 2 fill). Writes the pick into the look through the owner's get/set pair.
 * Switching orientation also swaps the frame to one fitting the new
 * orientation and re-renders the rows.
 */
class SetupRowCallback(
    val owner: SetupRowsBinder,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val id = p1 as String?
                val found = FrameCatalog.findFrame(id)
                // An unknown id finds no frame and clears it to null, matching the none chip.
                owner.set(owner.get().copy(frameId = found?.key), LookChange.FRAME)
                owner.framePicker.selectChip(found?.key)
            }

            1 -> {
                // Any value other than "landscape", null included, means portrait.
                val wantsLandscape = p1 as String? == "landscape"
                val old = owner.get()
                // Tapping the orientation already in use changes nothing and skips a re-render.
                if (old.landscape != wantsLandscape) {
                    val swapped = old.copy(landscape = wantsLandscape)
                    val frame =
                        FrameCatalog.typeFor(swapped.frameId, owner.isPremium(), wantsLandscape)
                    owner.set(swapped.copy(frameId = frame), LookChange.ORIENTATION)
                    // The rows are redrawn because the frame list depends on the orientation.
                    owner.refreshRows()
                }
            }

            else -> {
                val id = p1 as String?
                val mode = FillMode.findFill(id)
                owner.set(owner.get().copy(fill = mode), LookChange.FILL)
                owner.fillPicker.selectChip(mode.id)
            }
        }
    }
}
