/*
 * Maps an action index, fixed at construction, to one step on a VideoActionsDialog when invoked.
 * Most indexes send a named action string through sendAction. Indexes 2 and 9 only dismiss, and 5
 * copies a watch link and then dismisses. Any index outside 0 to 9 falls through to the edit
 * action.
 */
package app.live.dialog2

import com.dalnetix.lily.live.R
import app.graphics.blend.ToastHelper

internal class DialogActionHandler(private val fragment: VideoActionsDialog, action: Int) : () -> Unit {

    private val action = action
    override fun invoke() {
        when (action) {
            0 -> {
                fragment.sendAction("sched_action_remind")
            }

            1 -> {
                fragment.sendAction("sched_action_postpone_30")
            }

            2 -> {
                fragment.dismissAllowingStateLoss()
            }

            3 -> {
                fragment.sendAction("yt_watch_video")
            }

            4 -> {
                fragment.sendAction("SHARE_VIDEO")
            }

            5 -> {
                val id = fragment.getArgumentsOrEmpty().getString("video_id")
                if (id != null) {
                    val context = fragment.requireContext()
                    ToastHelper.copyToClipboard(
                        context,
                        "https://www.youtube.com/watch?v=$id",
                        context.getString(R.string.share_link_copied)
                    )
                }
                fragment.dismissAllowingStateLoss()
            }

            6 -> {
                fragment.sendAction("END_STREAM_VIDEO")
            }

            7 -> {
                fragment.sendAction("OPEN_IN_STUDIO")
            }

            8 -> {
                fragment.sendAction("DELETE_VIDEO")
            }

            9 -> {
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                // Reached for every index not matched above, including negative ones.
                fragment.sendAction("sched_action_edit")
            }
        }
    }
}
