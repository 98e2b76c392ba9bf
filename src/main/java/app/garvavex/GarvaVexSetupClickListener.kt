/*
 * Handles taps on the live set-up screen. Each control gets its own listener instance, and the
 * case index fixed at construction picks the action. Most cases hand straight to the activity:
 * they start live when ready, open app settings or finish the screen. Case 2 removes pro choices
 * from the current look, refreshes every view that shows it and then retries the start. Case 3
 * opens the layout editor with the current look, and case 7 opens a quality menu. Any index
 * outside 0 to 8 shows a toast saying game audio is unsupported.
 */
package app.garvavex

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import shorts.library.MenuItemClickListener

class GarvaVexSetupClickListener(
    val activity: GarvaVexSetupActivity,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> activity.startLiveIfReady()
            // The set-up's capture request runs in its start, after the title, Pro and permission checks.
            1 -> activity.startLiveIfReady()
            2 ->             {
                val cur = activity.look

                // This callback is invoked as a function of a kit id, and its result is cast to
                // Boolean, so it must return a Boolean or the cast throws.
                val kitIsPro = LiveSetupCallback(activity, 2)

                // First scene that is not a pro one replaces a pro kit.
                val nextKit = activity.scenes.firstOrNull { !it.pro }?.id
                val frameIsPro = { id: String -> FrameCatalog.findFrame(id)?.isPro == true }
                // A null kit stays null, a kit that is not pro is kept, and a pro kit becomes the
                // first free scene's id, or null when every scene is pro. For example, a pro kit
                // with scenes [A pro, B free] gives B's id.
                val freeKit = if (cur.kitId != null) {
                    if (kitIsPro.invoke(cur.kitId) as Boolean) nextKit else cur.kitId
                } else null
                // A pro frame is dropped rather than replaced, and an id that FrameCatalog does
                // not find counts as not pro and is kept.
                val freeFrame = if (cur.frameId != null) {
                    if (frameIsPro.invoke(cur.frameId)) null else cur.frameId
                } else null
                // The look is written before the refresh calls so each of them reads the new kit
                // and frame, and the start retry runs last, after the views match it.
                activity.look = cur.copy(kitId = freeKit, frameId = freeFrame)
                activity.refreshLookList()
                activity.frameController.value.refreshRows()
                activity.waitingPanel.value.applyState(activity.selectedScene)
                activity.refreshScenePreview()
                activity.scheduleResolutionUpdate()
                Toast.makeText(activity, R.string.game_live_pro_went_free, Toast.LENGTH_SHORT).show()
                activity.startLiveIfReady()
            }
            3 ->             {
                // Without a selected scene the tap does nothing.
                val scene = activity.selectedScene ?: return
                // The editor receives the selected scene id as its kit, along with the look's
                // frame, orientation and fill value, the broadcast title and the platform's
                // component key.
                val intent = Intent(activity, GameLayoutEditorActivity::class.java)
                    .putExtra("game_layout_kit", scene.id)
                    .putExtra("game_layout_frame", activity.look.frameId)
                    .putExtra("game_layout_landscape", activity.look.landscape)
                    .putExtra("game_layout_fill", activity.look.fill.value)
                    .putExtra("game_layout_account", activity.broadcastTitle.value)
                    .putExtra("game_layout_platform", activity.platformInfo().componentKey)
                activity.drawOverlayLauncher.launch(intent)
            }
            4 -> activity.openAppSettings()
            5 -> activity.openAppSettings()
            6 -> activity.finish()
            7 ->             {
                val qualities = activity.resources.getStringArray(R.array.resolution_array)
                val popupMenu = PopupMenu(activity, view)
                // Item ids and order equal the array index. With three qualities, the ids are 0 to
                // 2 and the extra "more" item takes id 3, one past the last quality.
                for (i in qualities.indices) {
                    popupMenu.menu.add(0, i, i, qualities[i])
                }
                popupMenu.menu.add(
                    0,
                    qualities.size,
                    qualities.size,
                    R.string.game_live_setup_quality_more,
                )
                popupMenu.setOnMenuItemClickListener(
                    MenuItemClickListener(
                        1, qualities, activity
                        ))
                popupMenu.show()
            }
            8 -> activity.finish()
            else -> {
                Toast.makeText(
                    activity,
                    R.string.game_live_setup_game_audio_unsupported,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

}
