/*
 * A single callable that picks its behaviour from an integer code and returns a different kind of
 * value for each code. Several codes build objects whose callbacks are further instances of this
 * class with other codes. Code 0 wires a GoLiveController to codes 7 and 8. Code 4 gives a
 * ChatPoller codes 1 and 2 as its interval and visibility suppliers. Code 3 has the tag editor's
 * summary open the panel through code 9.
 */
package app.live.ui2

import android.content.Intent
import android.os.SystemClock
import android.view.View
import app.ads.tasks.ChatPoller
import app.ads.tasks.getPollIntervalMs
import androidx.appcompat.content.res.AppCompatResources
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.services.YoutubeTagEditor
import live.setup.GoLiveController
import app.streaming.ContentType

/** Callbacks for [YouTubeCameraLiveActivity]; [action] selects which one runs. */
class YouTubeCameraLiveAction(val activity: YouTubeCameraLiveActivity, val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (action) {
            0 -> {
                val viewModel = activity.youTubeViewModel()
                GoLiveController(
                    activity, viewModel,
                    { YouTubeCameraLiveAction(activity, 7)() },
                    { YouTubeCameraLiveAction(activity, 8)() }
                )
            }
            // Poll interval depends on the viewer count and how long the live has run.
            1 -> getPollIntervalMs(activity.viewerCount, SystemClock.elapsedRealtime() - activity.liveStartedAt)
            // Lets the chat poller know whether the chat box is currently shown.
            2 -> activity.binding.chatBox.visibility == View.VISIBLE
            3 -> {
                val editor = YoutubeTagEditor(activity.binding.youtubeMeta, ContentType.CAMERA)
                editor.bindSummary(activity.binding.streamSummary) { YouTubeCameraLiveAction(activity, 9)() }
                // Registering with the activity as lifecycle owner removes this back callback
                // automatically when the activity is destroyed.
                activity.onBackPressedDispatcher.addCallback(
                    activity,
                    activity.youtubeTagEditorBackCallback
                )
                editor
            }
            4 -> {
                val chatRepo = activity.youTubeViewModel()
                ChatPoller(
                    chatRepo::streamChatMessages,
                    YouTubeCameraLiveAction(activity, 1),
                    YouTubeCameraLiveAction(activity, 2),
                    activity::onChatMessages
                )
            }
            // Throws IllegalStateException if the drawable cannot be loaded, instead of returning
            // null.
            5 -> AppCompatResources.getDrawable(activity, R.drawable.bg_edt_input_stream)
                ?: throw IllegalStateException("Required value was null.")
            6 -> {
                activity.goLiveController.value.onGoLiveClicked()
                Unit
            }
            7 -> activity.binding.btnGoLive
            // Runs after the stream starts: the activity updates its state first, then refreshes
            // its stream UI.
            8 -> {
                activity.onStreamStarted()
                activity.refreshStreamUi()
                Unit
            }
            9 -> {
                activity.setPanelVisible(true)
                Unit
            }
            else -> {
                val output = Intent()
                output.putExtra("IS_PAUSE_STREAM", true)
                activity.setResult(-1, output)
                activity.finish()
                Unit
            }
        }
    }
}
