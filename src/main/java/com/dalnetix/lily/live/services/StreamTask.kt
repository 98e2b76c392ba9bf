/*
 * Wraps one numbered recorder-service action as a function object that can be held and run later;
 * invoking it runs the branch for that number and returns whatever the branch produces.
 */
package com.dalnetix.lily.live.services

import android.content.Context
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.PowerManager
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ManageYouTubeVideo
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.services.BaseLiveViewModel.Companion.startActivityWithExtras

/** Deferred recorder-service actions, selected by [action]. */
class StreamTask(val service: DefaultRecorderService, val action: Int) : () -> Any? {
    /**
     * Codes 1, 3, 7 and 8, and any code outside 0 to 10, all just stop the broadcast.
     */
    override fun invoke(): Any? {
        return when (action) {
        // Shows the error toast before stopping the broadcast; code 5 does the same.
        0 -> return service.run { ToastHelper.showToast(this, getString(R.string.error_message)); onBroadcastStopped() }
        1 -> return service.onBroadcastStopped()
        2 -> return service.onBroadcastStarted()
        3 -> return service.onBroadcastStopped()
        4 -> return service.onBroadcastStarted()
        5 -> return service.run { ToastHelper.showToast(this, getString(R.string.error_message)); onBroadcastStopped() }
        // Returns a reader sized to the service's screen fields that holds at most one RGBA_8888
        // image at a time.
        6 -> return service.run { ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1) }
        7 -> return service.onBroadcastStopped()
        8 -> return service.onBroadcastStopped()
        9 -> return service.run { getSystemService(Context.POWER_SERVICE) as PowerManager }
        // Stops the broadcast and the service, then opens the video manager screen with the extra
        // "tab" set to "2", and returns Unit.
        10 -> return (service.run { onBroadcastStopped(); stopSelf(); this }.let {
            startActivityWithExtras(it, ManageYouTubeVideo::class.java) { "tab" to "2" }
            Unit
        })
        else -> return service.onBroadcastStopped()
    } }
}
