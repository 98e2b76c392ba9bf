/*
 * Reacts to audio-route broadcasts for a live screen. A becoming-noisy broadcast switches off the
 * screen's audio engine or meter and marks the monitor unavailable. Any other broadcast makes the
 * monitor available only while a headset or external output is present.
 */
package app.live.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.appcompat.app.AppCompatActivity
import app.live.ui2.MusicControlPanel
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

class BecomingNoisyReceiver(
    private val activity: AppCompatActivity,
    private val monitor: MusicControlPanel,
    private val liveType: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        when (liveType) {
            0 -> {
                // liveType 0 requires an AudioLiveActivity and every other value a
                // CameraLiveActivity; a mismatched activity throws ClassCastException here.
                val audioAct = activity as AudioLiveActivity
                if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                    audioAct.audioEngine?.setEnabled(false)
                    monitor.setMonitorAvailable(false)
                } else {
                    // Any other action, or a null intent, re-checks the current route, so the
                    // monitor switch follows what is plugged in now.
                    monitor.setMonitorAvailable(audioAct.isHeadsetConnected())
                }
            }

            else -> {
                val cameraAct = activity as CameraLiveActivity

                if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                    cameraAct.audioMeterController?.setEnabled(false)
                    monitor.setMonitorAvailable(false)
                } else {
                    monitor.setMonitorAvailable(cameraAct.hasExternalAudioOutput())
                }
            }
        }
    }
}
