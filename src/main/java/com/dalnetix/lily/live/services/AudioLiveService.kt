package com.dalnetix.lily.live.services

import android.content.Intent
import android.content.pm.ServiceInfo

/**
 * Keeps an audio-only live (or the audio recording) going in the foreground while the app is in
 * the background; the audio live screens stop it once their stream has stopped.
 */
class AudioLiveService : BaseServiceWrapper() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        startInForeground(ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        return START_NOT_STICKY
    }
}
