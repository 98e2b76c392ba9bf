/*
 * Returns one of six editor results for VideoEditSimpleActivity, picked by mode: modes 0, 4 and
 * the default build a new recorder, controller or holder on each call, 1 marks the editor ready
 * and pauses the preview, 2 closes the editor, and 3 reads the save-as-short extra, which is false
 * when absent.
 */
package app.callbacks2

import ads.VoiceRecorder
import android.content.Intent
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import java.io.File

/**
 * Function0 callbacks for [VideoEditSimpleActivity]; [mode] selects which one runs.
 */
class EditorFactoryCallback(
    val activity: VideoEditSimpleActivity,
    val mode: Int,
) : Function0<Any?> {

    override fun invoke(): Any? = when (mode) {
        0 -> VoiceRecorder(activity, File(activity.cacheDir, "edit_voice"))
        1 -> {
            activity.videoEditReady = true
            activity.previewPlayer?.setPlayWhenReady(false)
            Unit
        }

        2 -> {
            // When the editor was opened from retention, HomeActivity is started first with
            // CLEAR_TOP and SINGLE_TOP, so a running instance is reused and the screens above it
            // are cleared; the editor finishes either way.
            if (activity.fromRetention) {
                val home = Intent(activity, HomeActivity::class.java)
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(home)
            }
            activity.finish()
        }

        3 -> activity.getIntent().getBooleanExtra("extra_save_as_short", false)
        4 -> MusicPlayerController(activity, activity.timelineHelper)
        else -> MainHandlerHolder(activity, activity.mBinding.textOverlayContainer, activity.insetsListener)
    }
}
