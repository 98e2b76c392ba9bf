package com.dalnetix.lily.live.services

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import app.bubble.overlay.DeviceReading
import com.dalnetix.lily.live.model.StreamAlert

/**
 * What the live's dashboard watches besides the stream itself: the scene's times, the device's
 * heat and battery, the newest viewer alert and the recent upload rate; [pendingListeners] are told
 * of every change.
 */
class LiveMonitor(private val service: LiveStreamService) {

    /** Listeners by key; a key used again replaces its listener. */
    val pendingListeners = LinkedHashMap<Any, (Any?) -> Unit>()

    /** The newest viewer alert (follow, sub, gift...), null while none came. */
    var currentAlert: StreamAlert? = null
        set(value) {
            field = value
            updateListener()
        }

    /** elapsedRealtime when the current scene began; 0 before the live. */
    var sceneStart = 0L

    /** elapsedRealtime when a timed waiting scene ends; 0 when it waits for a tap. */
    var waitingUntil = 0L

    /** The upload rate of the last samples, in kbps, oldest first (at most [HISTORY_SIZE]). */
    val messageBuffer = History()

    class History {
        val items = ArrayList<Int>()
    }

    /** Keeps one upload-rate sample. */
    fun addSample(kbps: Int) {
        synchronized(messageBuffer) {
            messageBuffer.items.add(kbps)
            while (messageBuffer.items.size > HISTORY_SIZE) messageBuffer.items.removeAt(0)
        }
    }

    /** Elapsed ms of the current scene and ms left of a timed waiting scene (-1 without limit). */
    val appTimes: Pair<Long, Long>
        get() {
            val now = SystemClock.elapsedRealtime()
            val elapsed = if (sceneStart == 0L) 0L else now - sceneStart
            val remaining = if (waitingUntil == 0L) -1L else (waitingUntil - now).coerceAtLeast(0L)
            return Pair(elapsed, remaining)
        }

    /** The device's heat (PowerManager's thermal status), battery level and charging, or null. */
    val thermalStatus: DeviceReading?
        get() {
            val battery = service.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null
            val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val thermal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (service.getSystemService(Context.POWER_SERVICE) as PowerManager).currentThermalStatus
            } else -1
            return DeviceReading(
                thermal,
                if (level >= 0 && scale > 0) level * 100 / scale else -1,
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL,
            )
        }

    /** Tells every listener of the monitor's state. */
    fun updateListener() {
        for (listener in pendingListeners.values.toList()) listener(this)
    }

    companion object {
        const val HISTORY_SIZE = 30
    }
}
