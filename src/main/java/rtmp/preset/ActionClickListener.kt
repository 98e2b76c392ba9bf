/*
 * Handles the setup screen's buttons, with one listener per button and the action code fixed at
 * construction choosing the behaviour. Code 0 deletes the edited preset's destination from the
 * DestinationStore preferences and closes the activity with result 2. Code 1 toggles key
 * visibility. Code 2 builds an RtmpDestination from the inputs, saves it as active, logs an event
 * and closes with result -1. Code 3 flips orientation, and any other code steps the resolution
 * through QUALITY_PRESETS. All state is read from and written to host and its activity.
 */
package rtmp.preset

import android.view.View
import analytics.Analytics
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.rtmppreset.RtmpPresetSetupActivity
import kotlin.NoWhenBranchMatchedException

class ActionClickListener(
    val host: RtmpPresetEditor,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = host.activity
                val presetId = host.preset.id
                // The cast expects the repository's store to be a DestinationStore; any other type
                // throws ClassCastException here.
                val store = activity.viewModel.rtmpRepository.destinationStore as DestinationStore
                val prefs = store.prefs
                // The id-set update, the per-field removals and the active-key removal share one
                // editor, so the single apply below writes them together.
                val editor = prefs.edit()
                    .putStringSet(DestinationStore.DESTINATION_IDS_KEY, store.destinationIds() - presetId)
                for (field in DestinationStore.destinationFields) {
                    editor.remove(DestinationStore.prefKey(presetId, field))
                }
                // The active pointer is cleared only when it names this preset, so a different
                // active destination is kept.
                if (prefs.getString(DestinationStore.ACTIVE_DESTINATION_KEY, null) == presetId) {
                    editor.remove(DestinationStore.ACTIVE_DESTINATION_KEY)
                }
                editor.apply()
                ToastHelper.showToast(
                    activity,
                    activity.getString(R.string.rtmp_removed)
                )
                // Result 2 differs from -1 (Activity.RESULT_OK) used after a save, so the caller
                // can tell a removal from a save.
                activity.setResult(2)
                activity.finish()
            }

            1 -> {
                host.setKeyVisible(!host.keyVisible)
            }

            2 -> {
                val existingSaved = host.state
                val binding = host.binding
                val form = host.parseInputs()
                // A destination is built only for an AdvertisingIdProviderPrimary server with a
                // BroadcastStore key; otherwise server is null, nothing is saved and the screen
                // stays open.
                val server = if (form.server is AdvertisingIdProviderPrimary && form.key is BroadcastStore) {
                    RtmpDestination(
                        presetId = host.preset.id,
                        serverUrl = binding.serverInput.text.toString(),
                        streamKey = binding.keyInput.text.toString(),
                        orientation = host.orientation,
                        resolution = host.resolution,
                        lastUsedAt = host.now,
                        createdAt = if (existingSaved != null && binding.keyInput.text.toString() == existingSaved.streamKey) {
                            existingSaved.createdAt
                        } else {
                            host.now
                        }
                    )
                } else {
                    null
                }
                if (server != null) {
                    val presetId = host.preset.id
                    val activity = host.activity
                    val store = activity.viewModel.rtmpRepository.destinationStore as DestinationStore
                    store.saveDestination(
                        server.copy(lastUsedAt = System.currentTimeMillis())
                    )
                    store.setActiveDestination(server.presetId)
                    Analytics.logEvent(
                        activity,
                        "rtmp_preset_saved",
                        "preset" to presetId
                    )
                    activity.setResult(-1)
                    activity.finish()
                }
            }

            3 -> {
                // Chosen by ordinal: ordinal 0 becomes LANDSCAPE, ordinal 1 becomes PORTRAIT, and
                // any other ordinal throws.
                host.orientation = when (host.orientation.ordinal) {
                    0 -> {
                        StreamOrientation.LANDSCAPE
                    }

                    1 -> {
                        StreamOrientation.PORTRAIT
                    }

                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                host.updateOptions()
            }

            else -> {
                val preset = RtmpPresetEditor.QUALITY_PRESETS
                // Steps cyclically: with 3 entries, index 2 wraps to 0, and a resolution not in
                // the list (indexOf -1) moves to index 0.
                host.resolution = preset[(preset.indexOf(host.resolution) + 1) % preset.size]
                host.updateOptions()
            }
        }
    }
}
