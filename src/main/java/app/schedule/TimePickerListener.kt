/*
 * On click, combines the picker's hour and minute with the calendar day of baseMillis read in UTC,
 * and passes onPicked that wall-clock time as an instant in the given zone.
 */
package app.schedule

import android.view.View
import com.google.android.material.timepicker.MaterialTimePicker
import java.util.TimeZone

class TimePickerListener(
    private val onPicked: (Long) -> Unit,
    private val baseMillis: Long,
    private val timePicker: MaterialTimePicker,
    private val zone: TimeZone,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val hour = timePicker.hour
        val minute = timePicker.minute
        val utc = TimeUtils.UTC
        // Reading in UTC keeps a UTC-midnight day on its own date; in a UTC-5 zone it would read
        // as 19:00 on the previous day.
        val utcBase = java.util.Calendar.getInstance(utc).apply { timeInMillis = baseMillis }
        val combined = java.util.Calendar.getInstance(zone).apply {
            // clear() zeroes seconds and milliseconds, so the result falls exactly on the picked
            // minute.
            clear()
            set(
                utcBase.get(java.util.Calendar.YEAR),
                utcBase.get(java.util.Calendar.MONTH),
                utcBase.get(java.util.Calendar.DAY_OF_MONTH),
                hour,
                minute
            )
        }
        onPicked(combined.timeInMillis)
    }
}
