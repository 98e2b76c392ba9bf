package com.dalnetix.lily.live.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.camera.CameraController

/**
 * Mode 0 reacts to audio becoming noisy; any other mode opens the voice changer panel
 * when its feature is requested.
 */
class VoiceChangeReceiver(val owner: VoiceChangerPanel, val mode: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if(mode==0){
            // Audio going to the speaker stops recording and turns monitoring off; any other
            // intent re-enables monitoring only while a headset is connected.
            if (intent?.action == "android.media.AUDIO_BECOMING_NOISY") {
                owner.audioFx.invoke()?.setRecording(false)
                owner.controlsView?.setMonitorAvailable(false)
            } else {
                owner.controlsView?.setMonitorAvailable(owner.isHeadsetConnected())
            }
        }else{
            // Other features are ignored; the panel is shown at once and VoicePanelTask is posted
            // to run on a later main-thread pass.
            if (intent?.getStringExtra("EXTRA_FEATURE_ID") == "voice_changer") {
                owner.showVoicePanel()
                owner.mainHandler.post(BackgroundMusicTask(owner, 1))
            }
        }
    }
}
