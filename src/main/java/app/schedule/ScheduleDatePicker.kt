package app.schedule

import android.content.Context
import android.text.format.DateFormat
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.TimeZone

object ScheduleDatePicker {

    fun showDatePicker(
        manager: FragmentManager,
        context: Context,
        zone: TimeZone,
        baseMillis: Long,
        initialMillis: Long?,
        onPicked: (Long) -> Unit,
    ) {
        // Showing a dialog after the state is saved would throw, so the picker is simply not
        // shown.
        if (manager.isStateSaved) return
        val is24HourFormat = DateFormat.is24HourFormat(context)
        // The date picker selects UTC midnight of the calendar day in the given zone.
        val local = Calendar.getInstance(zone).apply { timeInMillis = baseMillis }
        // For example, late on 5 March in UTC-5, the picker selects 5 March 00:00 UTC, even though
        // that instant is still 6 March or 4 March elsewhere.
        val utcDay = Calendar.getInstance(TimeUtils.UTC).apply {
            clear()
            set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        }
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(utcDay.timeInMillis)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    // Only allow today and later days.
                    .setValidator(DateValidatorPointForward.now())
                    .build()
            )
            .build()

        // The picked day goes to TimePickerLauncher with the zone, the 24-hour setting and the
        // initial time, which continues the flow.
        picker.addOnPositiveButtonClickListener(
            TimePickerLauncher(manager, zone, is24HourFormat, initialMillis, onPicked)::invoke
        )
        picker.show(manager, "sched_date")
    }
}
