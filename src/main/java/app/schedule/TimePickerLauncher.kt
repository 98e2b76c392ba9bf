/*
 * Shows a keyboard-input Material time picker preset to a given or rounded current time in the
 * given zone. On confirm, a listener converts the choice against the invocation's millis and hands
 * it to the callback.
 */
package app.schedule

import androidx.fragment.app.FragmentManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar
import java.util.TimeZone

class TimePickerLauncher(
    val fragmentManager: FragmentManager,
    val timeZone: TimeZone,
    val is24Hour: Boolean,
    val initialMillis: Long?,
    val callback: (Long) -> Unit,
) : (Long) -> Unit {

    override fun invoke(sourceMillis: Long) {
        // Showing the dialog after the state is saved would throw, so the request is silently
        // dropped.
        if (fragmentManager.isStateSaved) {
            return
        }

        // Without an initial value, the current time is rounded with roundUpToQuarterHour in the
        // same zone.
        val baseMillis = initialMillis ?: TimeUtils.roundUpToQuarterHour(
            timeMs = System.currentTimeMillis(),
            tz = timeZone,
        )
        val calendar = Calendar.getInstance(timeZone).apply {
            timeInMillis = baseMillis
        }
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(if (is24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .build()
        // The listener gets sourceMillis, not baseMillis, so the preset hour and minute may come
        // from a different instant than the one the pick is applied to.
        picker.addOnPositiveButtonClickListener(
            TimePickerListener(
                onPicked = callback,
                baseMillis = sourceMillis,
                timePicker = picker,
                zone = timeZone,
            ),
        )
        picker.show(fragmentManager, "sched_time")
    }
}
