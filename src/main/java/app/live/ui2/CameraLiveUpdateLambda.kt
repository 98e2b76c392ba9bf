/*
 * Handles two kinds of four-argument callback for the camera live screen, picked by kind. Kind 0
 * stores, logs and shows a chosen resolution. Any other kind applies four overlay values to the
 * overlay model and the alert sprite, then saves the overlay.
 */
package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import analytics.Analytics
import kotlin.collections.getOrNull

class CameraLiveUpdateLambda(private val activity: CameraLiveActivity, private val kind: Int) :
    Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                val pos = p3 as Int
                // A position outside the list falls back to 720p: with three resolutions, position
                // 5 stores 720p.
                val resolution = activity.resolutionList.getOrNull(pos) ?: "720p"
                activity.getSharedPreferencesImp().setResolution(resolution)
                Analytics.logEvent(activity, "resolution_selected", "value" to resolution)
                activity.audioReceiver?.updateChip()
            }

            else -> {
                // All four arguments must be Floats, or the casts throw; copy keeps the model's
                // other fields and leaves a null model null.
                val alpha = p1 as Float
                val relX = p2 as Float
                val relY = p3 as Float
                val rot = p4 as Float
                activity.overlayModel = activity.overlayModel?.copy(
                    alpha = alpha,
                    relX = relX,
                    relY = relY,
                    rotation = rot
                )
                activity.alertSprite?.let { sprite ->
                    sprite.setAlpha(alpha, -6)
                    sprite.setPosition(relX, relY)
                    // The sprite takes the negated angle rounded to a whole number, so 12.6
                    // becomes -13.
                    sprite.setRotation(Math.round(-rot))
                }
                // Persist the updated overlay
                activity.overlayModel?.let { activity.overlayViewModel.setImageOverlay(it) }
            }
        }
    }
}
