/*
 * Runs one audio live screen action per integer kind, with each branch reading and writing the
 * activity's fields directly. The branches cover picking a cover image, stopping music, getting
 * the audio service, ending or closing the stream, mute, picture-in-picture, chat visibility and
 * the chat popup. Only kind 2 returns early. Every other path falls through to the shared Unit
 * return.
 */
package app.live.audio

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.view.View
import app.live.dialog2.ChatInputDialog
import androidx.core.content.ContextCompat
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import java.lang.ref.WeakReference

/**
 * Runs one of the audio live screen's actions, selected by [kind].
 * Returns the [AudioManager] for kind 2 and [Unit] otherwise.
 */
class AudioLiveActionHandler(
    private val activity: AudioLiveActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val pick = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "*/*"
                    putExtra(
                        Intent.EXTRA_MIME_TYPES,
                        arrayOf("image/jpeg", "image/png", "image/webp"),
                    )
                }
                activity.pickCoverImage.launch(
                    Intent.createChooser(pick, activity.getString(R.string.audio_pick_cover)),
                )
            }

            // Clears musicActive and stops both the preview helper and the engine music. Dropping
            // pendingMusicPath forgets the track set by the settings handler.
            1 -> {
                activity.musicActive = false
                activity.audioRouteHelper?.release()
                activity.audioEngine?.stopBackgroundMusic()
                activity.pendingMusicPath = null
                activity.musicPlayerView?.setPlaying(false)
            }

            2 -> {
                // Callers must cast the Any? result to AudioManager.
                return activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            }

            3 -> {
                val session = activity.streamSession
                // With no session, or a finished one, there is nothing to end, so the screen just
                // closes.
                if (session != null && !session.status.isFinished) {
                    activity.requestEndStream()
                } else {
                    activity.finish()
                }
            }

            // Unlike kind 3, this asks to end the stream without checking the session.
            4 -> activity.requestEndStream()

            5 -> {
                val engine = activity.audioEngine
                if (engine != null) {
                    // The icon reads muted after the toggle, so it shows the engine's new state.
                    // With no engine, nothing changes.
                    engine.setMuted(!engine.muted)
                    activity.binding.ivMic.setImageResource(
                        if (engine.muted) R.drawable.ic_mic_off else R.drawable.ic_mic,
                    )
                }
            }

            6 -> {
                // Turning PiP off needs no permission. Turning it on needs CAMERA; without it,
                // only the permission request is launched here.
                if (activity.pipEnabled) {
                    activity.setPipEnabled(false)
                } else {
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        activity.setPipEnabled(true)
                    } else {
                        activity.requestCameraPermission.launch(android.Manifest.permission.CAMERA)
                    }
                }
            }

            7 -> {
                // Chat is shown only when both chat boxes are gone. If either is visible, the call
                // hides chat.
                val showChat = activity.binding.chatBox.visibility == View.GONE &&
                        activity.binding.webChatBox.visibility == View.GONE
                activity.setChatVisible(showChat)
            }

            else -> {
                // With no chatListener, no popup opens.
                activity.chatListener?.let {
                    ChatInputDialog.showChatPopup(it, WeakReference(activity))
                }
            }
        }
        return Unit
    }
}
