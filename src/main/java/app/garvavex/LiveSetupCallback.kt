/*
 * Implements each setup-screen callback as one function object and picks the action by type. Most
 * types replace activity.look with a copy that changes one field and return Unit. Type 2 instead
 * answers whether a kit id belongs to a pro scene. The argument must match the cast each case
 * makes.
 */
package app.garvavex

import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity

/** 设置页各回调的统一实现。 */
class LiveSetupCallback(
    val activity: GarvaVexSetupActivity,
    val type: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> { // onCoverChosen
                val path = p1 as String?
                activity.look = activity.look.copy(coverPath = path)

                return Unit
            }
            1 -> { // onKitChosen
                // Choosing a kit also updates the chip selection, the waiting panel, the preview
                // and the resolution.
                val id = p1 as String?
                activity.look = activity.look.copy(kitId = id)
                activity. waitingAdapter.value.selectChip(id)
                activity. waitingPanel.value.applyState(activity.selectedScene)
                activity. refreshScenePreview()
                activity.scheduleResolutionUpdate()

                return Unit
            }
            2 -> { // isProKit
                val id = p1 as String
                // Returns false when no scene has that id or the match is not pro, and on
                // duplicate ids the first match wins.
                return activity.scenes.firstOrNull { it.id == id }?.pro == true
            }
            3 -> { // onMicChanged
                val checked = p1 as Boolean
                activity.look = activity. look.copy(mic = checked)

                return Unit
            }
            4 -> { // onGameAudioChanged
                val checked = p1 as Boolean
                activity.look = activity. look.copy(gameAudio = checked)

                return Unit
            }
            5 -> { // onCameraChanged
                val checked = p1 as Boolean
                activity.look = activity. look.copy(camera = checked)

                return Unit
            }
            else -> { // onLookChanged
                // Any type outside 0 to 5 replaces look with the whole object passed in.
                val look = p1 as GarvaVexLook
                activity. look = look

                return Unit
            }
        }
    }
}
