package rtmp.preset

import app.ui.sheet.PresetSheetBinder

/**
 * A tap on a preset of the RTMP destinations sheet: a grid tile (mode 0) or a saved destination's row
 * (mode 1, "edit") both open that preset's setup.
 */
class FocusListener(
    private val binder: PresetSheetBinder,
    private val preset: RtmpPreset,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        binder.onSetup(preset)
    }
}
