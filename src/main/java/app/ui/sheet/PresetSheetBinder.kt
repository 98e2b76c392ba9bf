package app.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import app.binding.GridScreenBinding
import rtmp.preset.RtmpDestination
import rtmp.preset.RtmpPreset

/**
 * What the RTMP destinations sheet (rtmp.preset.PresetSheetFragment) binds its rows with: the sheet's
 * context and inflater, the time it opened (for "used today / yesterday / n days ago"), and its two
 * answers: go live on a saved destination, or set a preset up.
 */
class PresetSheetBinder(
    val binding: GridScreenBinding,
    val now: Long,
    val onLive: (RtmpDestination) -> Unit,
    val onSetup: (RtmpPreset) -> Unit,
) {
    val context: Context = binding.root.context
    val inflater: LayoutInflater = LayoutInflater.from(context)
}
