package app.bubble.overlay

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * The game live's device-health console: each [refresh] reads the device (the heat status last
 * told, [thermalStatus], with the battery level and whether it charges) and hands the reading to
 * [onReading] (app.live.dialog2.LiveActionDispatcher kind 7 over the health watch, which peeks a
 * warning). ThermalStatusListener tells it of each heat change.
 */
class ChoiceClickListener(private val context: Context, private val onReading: (Any?) -> Any?) {
    /** PowerManager's thermal status; 0 (none) until one is told. */
    @JvmField
    var thermalStatus: Int = 0

    fun refresh() {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // An unknown level is -1, which the health watch never counts as low.
        val pct = if (level >= 0 && scale > 0) level * 100 / scale else -1
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        onReading(DeviceReading(thermalStatus, pct, charging))
    }
}
